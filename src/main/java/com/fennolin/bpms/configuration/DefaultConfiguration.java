/*
 * Keeps a configuration's values in a java.util.Properties keyed by each item's getKey, and finds
 * its backing file from the metadata of the first constant of the item enum. The file is located,
 * and created with default values when missing, in the constructor and again in reInit and
 * changeProfile; init then loads it and checks required keys. Reads fall back to item defaults and
 * then replace ${name} references, looked up across the factory's cached configurations, system
 * properties and the environment. setProperty changes only memory until saveChanges writes the
 * file; items are notified through onPropertyChanged.
 */
package com.fennolin.bpms.configuration;

import com.fennolin.bpms.configuration.exception.InvalidConfigurationException;
import com.fennolin.bpms.configuration.exception.VariableNotInitializedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DefaultConfiguration<E extends PropertyItem> implements Configuration<E> {

	/**
	 * Group 2 holds the variable name; the lazy .+? makes "${a}${b}" yield "a" and "b" instead of
	 * one match spanning both.
	 */
	public static final String VARIABLE_REGEX = "(\\$\\{)(.+?)(\\})";
	public static final String PROFILE_SYSTEM_PROPERTY = "asaf.yama.profile";
	public static final String YAMA_PATH = System.getProperty("user.home") + File.separator + ".asaf";
	public static final String YAMA_RESOURCE_PATH = YAMA_PATH + File.separator + "resources";
	public static final String YAMA_CONFIG_PATH = YAMA_RESOURCE_PATH + File.separator + "config";


	/**
	 * Static and shared by every instance; each findFile call overwrites it, so it reflects only
	 * the most recent lookup.
	 */
	public static String profileDirectory;

	protected File propFile;
	protected Properties properties = new Properties();
	protected Class<E> clazz;
	public static String profile;
	/**
	 * Read once at class load; only the value "1" selects the layout under the user's home
	 * directory.
	 */
	public static String modeProperty = System.getProperty("asaf.yama.mode");

	protected DefaultConfiguration(Class<E> clazz) {
		this.clazz = clazz;

		profile = System.getProperty(DefaultConfiguration.PROFILE_SYSTEM_PROPERTY);
		try {
			// clazz must be an enum type with at least one constant, because the first constant's
			// metadata names the file; if the file cannot be found or created, propFile stays null
			// and init only validates.
			propFile = findFile(getKeys()[0].getMetaData());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resolves the file path: in mode "1" it is YAMA_RESOURCE_PATH/dir/[profile/]fileName, so dir
	 * "config", profile "dev" and name "app.yml" give ~/.asaf/resources/config/dev/app.yml.
	 * Otherwise a classpath resource named fileName is used as is, without the profile folder,
	 * falling back to the same dir/profile layout under the classpath root. A null fileName yields
	 * a null file.
	 */
	private File findFile(ConfigMetaData configMetaData) throws FileNotFoundException {
		String fileName = configMetaData.getResourceName();
		String dir = configMetaData.getResourceDir();

		File file = null;
		String profileAddress = "";
		profile = System.getProperty(DefaultConfiguration.PROFILE_SYSTEM_PROPERTY);
		if (profile != null)
			profileAddress = profile + File.separator;

		if (modeProperty != null && modeProperty.equals("1") && fileName != null) {
			profileDirectory = DefaultConfiguration.YAMA_RESOURCE_PATH + File.separator + dir;
			file = new File(profileDirectory + File.separator + profileAddress + fileName);
		} else if (fileName != null) {
			try {
				URL fileURL = getClass().getClassLoader().getResource(fileName);
				profileDirectory = getClass().getClassLoader().getResource(".").getPath() + File.separator + dir;
				file = fileURL != null ? new File(fileURL.toURI()) :
						new File(profileDirectory + File.separator + profileAddress + fileName);
			} catch (Exception e) {
				//fall back to a path relative to the working directory
				file = new File("./" + dir + File.separator + profileAddress + fileName);
				profileDirectory = new File("./" + dir).getAbsolutePath();
			}
		}
		// A missing file gets its parent folders and the file created and is then filled with
		// defaults; if that fails, the error is tolerated only when every required item already
		// resolves to a non-empty value, which at construction time means a non-empty default.
		if (file != null && !file.exists()) {
			try {
				if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
				file.createNewFile();
				saveDefaultValues(file);
			} catch (IOException e) {
				try {
					validateRequiredFields();
				} catch (InvalidConfigurationException e1) {
					e.printStackTrace();
					e1.printStackTrace();
					throw new FileNotFoundException("Unable to create '" + file.getPath() + "'\nPlease create it manually !");
				}

			}
		}

		return file;
	}

	/**
	 * Defaults go into memory first, and then the overridable saveChanges(File) writes them, so a
	 * subclass controls the file format even during construction.
	 */
	private void saveDefaultValues(File file) throws IOException {
		E[] keys = getKeys();
		for (E key : keys) {
			if (key.getDefaultValue() != null)
				properties.setProperty(key.getKey(), key.getDefaultValue());
		}
		saveChanges(file);
	}

	/**
	 * Collects every failing key so that one exception reports them all, for example "Some
	 * properties is missing in '/x/app.yml': url, user, " with a trailing separator.
	 */
	public void validateRequiredFields() throws InvalidConfigurationException {
		List<E> invalidFields = new ArrayList<>();
		E[] keys = getKeys();
		for (E key : keys)
			if (!validateValue(key))
				invalidFields.add(key);
		if (invalidFields.size() > 0) {
			StringBuilder invalids = new StringBuilder("Some properties is missing in '").append(propFile).append("': ");
			for (E key : invalidFields) invalids.append(key.getKey()).append(", ");
			throw new InvalidConfigurationException(invalids.toString());
		}
	}

	@Override
	public void init() throws InvalidConfigurationException, IOException {
		if (propFile != null && propFile.exists())
			try (FileInputStream in = new FileInputStream(propFile)) {
				properties.load(in);
			}
		validateRequiredFields();
	}

	@Override
	public void reInit() throws InvalidConfigurationException, IOException {
		// A fresh map plus a new findFile call picks up a changed profile property; if the lookup
		// throws, the previous propFile is kept.
		properties = new Properties();
		try {
			propFile = findFile(getKeys()[0].getMetaData());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		init();
	}

	/**
	 * Ignores only validation failures; I/O errors still propagate.
	 */
	public void initIgnoreValidation() throws IOException {
		try {
			init();
		} catch (InvalidConfigurationException e) {
			//ignore it
		}
	}
	public void reInitIgnoreValidation() throws IOException {
		try {
			reInit();
		} catch (InvalidConfigurationException e) {
			//ignore it
		}
	}
	/**
	 * Only points propFile at the current profile's file; values already in memory stay until
	 * reInit reloads them.
	 */
	public void changeProfile() {
		try {
			propFile = findFile(getKeys()[0].getMetaData());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	@Override
	public String getProperty(E item) {
		String value = properties.getProperty(item.getKey());
		// An empty stored value counts as unset, so the default wins over "", and variable filling
		// means the result can differ from the stored text.
		value = (value == null || value.isEmpty()) ? item.getDefaultValue() : value;
		return variableFilled(value);
	}

	@Override
	public void setProperty(E item, String newValue) {
		if (newValue == null) return;
		// Compares against the resolved value, so with default "8080" and nothing stored, setting
		// "8080" stores nothing and fires no callback; null values are ignored entirely.
		if (getProperty(item) != null && getProperty(item).equals(newValue))
			return;
		properties.setProperty(item.getKey(), newValue);
		item.onPropertyChanged(newValue);
	}

	protected void saveChanges(File file) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			properties.store(out, "Edited from " + this.getClass().getSimpleName());
		}
	}

	public Class<E> getPropertyItemClass() {
		return clazz;
	}

	@Override
	public void saveChanges() throws IOException {
		// After writing, every key's onPropertyChanged is called with null, whether or not its
		// value changed.
		saveChanges(propFile);
		E[] keys = getKeys();
		for (E key : keys) {
			key.onPropertyChanged(null);
		}
	}

	@Override
	public File getFile() {
		return propFile;
	}

	@Override
	public E[] getKeys() {
		// getEnumConstants returns null when clazz is not an enum.
		return clazz.getEnumConstants();
	}

	@Override
	public boolean isDirty() {
		// The configuration tracks no state of its own; dirtiness comes only from the items.
		E[] keys = getKeys();
		for (E key : keys) {
			if (key.isDirty()) return true;
		}
		return false;
	}

	@Override
	public boolean validateValue(E item) {
		// A required item passes only when its resolved value, with default and variables applied,
		// is non-null and non-empty.
		return !item.isRequired() || ((getProperty(item) != null) && !getProperty(item).isEmpty());
	}

	@Override
	public String getIdentifier() {
		return getKeys()[0].getMetaData().getTitle();
	}

	private String variableFilled(String value) {
		if (value == null || value.isEmpty()) return value;

		Pattern pattern = Pattern.compile(DefaultConfiguration.VARIABLE_REGEX);
		Matcher matcher = pattern.matcher(value);

		String val;
		// The matcher scans the original text while value is rewritten; each match replaces one
		// occurrence, so "${a}${a}" has both occurrences replaced.
		while (matcher.find()) {
			String var = matcher.group(2);
			val = null;
			try {
				val = readMemoryVariable(var);
				// Only the variable found is replaced; quoteReplacement keeps $ and \ in the value
				// literal. With home=/u, "${home}/x" becomes "/u/x" and "${x}:${home}" becomes
				// "${x}:/u". Unresolved variables stay in the text, and only a message is printed.
				value = value.replaceFirst(Pattern.quote(matcher.group()), Matcher.quoteReplacement(val));

			} catch (VariableNotInitializedException e) {
				// An unresolved variable only prints a message, and its ${...} text stays in the
				// returned value.
				System.out.println(e.getMessage());
			}
		}
		return value;
	}

	/**
	 * Searches validated configurations of the current profile, then raw ones only when no validated
	 * one yields a value. System properties and then environment variables are tried only when
	 * neither yields a value. The method throws if nothing is found.
	 */
	private String readMemoryVariable(String var) throws VariableNotInitializedException {
		String value = null;
		// The first configuration that has an item with this key wins, even if others share the
		// key, and the found value has already had its own ${...} references resolved by
		// getProperty; a matching item whose value is null lets the search go on.
		for (Configuration config : ConfigurationFactory.getInstances()) {
			for (PropertyItem item : config.getKeys()) {
				if (item.getKey().equals(var)) {
					value = config.getProperty(item);
					break;
				}
			}
			if (value != null) {
				break;
			}
		}
		if (value == null)
		for (Configuration config : ConfigurationFactory.getRawInstances()) {
			for (PropertyItem item : config.getKeys()) {
				if (item.getKey().equals(var)) {
					value = config.getProperty(item);
					break;
				}
			}
			if (value != null) {
				break;
			}
		}
		if (value == null) {
			value = System.getProperty(var);
		}
		if (value == null) {
			value = System.getenv(var);
		}
		if (value == null) {
			throw new VariableNotInitializedException("Variable '" + var + "' is not initialized");
		}
		return value;
	}
}
