package com.fennolin.bpms.configuration;

import com.fennolin.bpms.configuration.exception.InvalidConfigurationException;

import java.io.File;
import java.io.IOException;

/**
 * A configuration backed by a resource file, holding the values of its property items.
 *
 */
public interface Configuration<E extends PropertyItem> {
	/**
	 * The resource of this configuration will be solved. If the resource does not exist, a suitable file object for
	 * it will be created.
	 *
	 * After resolution, resource content will be loaded.
	 *
	 * If required keys are missing, {@link InvalidConfigurationException} will be thrown.
	 * @throws IOException
	 * @throws InvalidConfigurationException
	 */
	public void init() throws IOException, InvalidConfigurationException;

	/**
	 * Reloads the configuration from the source.
	 *
	 * @throws IOException URI resolves to incorrect resource.
	 * @throws InvalidConfigurationException The found configuration is invalid (or it does not contain all required
	 *                                       keys)
	 */
	public void reInit() throws IOException, InvalidConfigurationException;

	/**
	 * Getter for the given key. First of all, key's value will be checked. If there was no value for the key,
	 * the default value of the key will be returned.
	 * @param key The key whose value is about to be loaded.
	 * @return Value of the key, if specified, default value of the key (null if it is not specified) otherwise.
	 */
	public String getProperty(E key);

	/**
	 * Setter for the given key.
	 * After this operation, getProperty(key) will return value.
	 * Note that value will not be written to resource unless saveChanges() be called.
	 * If there was a change in key' value, fire a callback on the key to notify
	 * changes. 
	 * @param key The key which its value will be change.
	 * @param value The new value for the key.
	 */
	public void setProperty(E key, String value);

	/**
	 * Writes the current values to the resource.
	 */
	void saveChanges() throws IOException;

	/**
	 * Returns the file that values are loaded from and saved to. In DefaultConfiguration this is
	 * null when the first key's metadata names no resource or when the file could not be located
	 * or created. Callers should check for null before using it, since the constructor and reInit
	 * only print the lookup error instead of throwing it.
	 */
	public File getFile();

	/**
	 * Gets all keys associated with this configuration.
	 */
	E[] getKeys();

	/**
	 * Returns true if 'dirty', false otherwise.
	 * 
	 * Dirty configurations are those which have some unsaved value(s) at the time of this method call.
	 */
	boolean isDirty();

	/**
	 * Returns false if the key is required and has no value, true otherwise.
	 */
	boolean validateValue(E key);

	/**
	 * Returns id of the configuration in the form of a short and small string.
	 */
	String getIdentifier();
}
