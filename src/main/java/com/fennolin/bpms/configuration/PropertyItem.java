/*
 * Describes one configuration key: its name, required flag, default, type, change callback and
 * file metadata.
 */
package com.fennolin.bpms.configuration;

public interface PropertyItem {

	public String getKey();

	public boolean isRequired();

	public boolean isDirty();

	public String getDefaultValue();

	void onPropertyChanged(String newValue);

	PropertyType getType();

	ConfigMetaData getMetaData();

}
