/*
 * Lists general runtime settings (enum packages, logging, memory and multi-instance limits) as
 * enum constants with key, default, required flag and type. Every constructor applies the same
 * rule: a key containing "path" becomes FOLDER, and any other key stays TEXT. Unlike the other
 * property enums here, a default alone does not make an entry optional, because the
 * key-and-default constructor marks it required.
 */
package com.fennolin.bpms.configuration.properties;

import com.fennolin.bpms.configuration.ConfigMetaData;
import com.fennolin.bpms.configuration.PropertyItem;
import com.fennolin.bpms.configuration.PropertyType;

public enum GeneralConfig implements PropertyItem {

	/**
	 * ENUM_PACKAGES is the only constant marked required; the rest pass false.
	 */
	ENUM_PACKAGES("general.enum.packages", "com.fennolin.demo.enums", true),
	/**
	 * The key "log.path" contains "path", so this entry is typed FOLDER; its default is the
	 * relative text "config/log4j.properties".
	 */
	LOG_PATH("log.path", "config/log4j.properties", false),
	LOAD_DEFAULT_CONFIG("load.default.log.config", "false", false),
	STACK_URL("stack.url", "http://203.0.113.15/?qa=", false),
	ROOT_LOGGER_LEVEL("root.logger.level", "", false),
	HEROUR_LOGGER_LEVELS("herour.logger.levels", "['ERROR', 'WARN']", false),
	JSON_PROCESS_MEMORY_MAX_SIZE("JsonProcessMemory.maximum.size", "10000000", false),
	WORKING_MEMORY_MAX_SIZE("WorkingMemory.maximum.size", "5000000", false),
	MULTIINSTANCE_MAXIMUM_SIZE("Multiinstance.maximum.size", "50", false);

	private String key;
	private String defaultVal;
	private boolean isRequired;
	private boolean isDirty = false;
	private PropertyType type = PropertyType.TEXT;

	private GeneralConfig(String key) {

		this.key = key;
		isRequired = true;

		if (key.contains("path"))
			type = PropertyType.FOLDER;
	}

	private GeneralConfig(String key, boolean isRequired) {

		this.key = key;
		this.isRequired = isRequired;

		if (key.contains("path"))
			type = PropertyType.FOLDER;
	}

	private GeneralConfig(String key, String defaultVal) {

		this.key = key;
		this.defaultVal = defaultVal;
		isRequired = true;

		if (key.contains("path"))
			type = PropertyType.FOLDER;
	}

	private GeneralConfig(String key, String defaultVal, boolean isRequired) {

		this.key = key;
		this.defaultVal = defaultVal;
		this.isRequired = isRequired;

		if (key.contains("path"))
			type = PropertyType.FOLDER;
	}

	@Override
	public ConfigMetaData getMetaData() {
		return new ConfigMetaData("IpmsConfig.yml", "config", "General Settings");
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public boolean isRequired() {
		return isRequired;
	}

	@Override
	public String getDefaultValue() {
		return defaultVal;
	}

	@Override
	public boolean isDirty() {
		return isDirty;
	}

	/**
	 * Non-null marks the constant dirty and null clears it; the flag lives on the shared enum
	 * constant.
	 */
	@Override
	public void onPropertyChanged(String newValue) {
		if (newValue != null)
			isDirty = true;
		else
			isDirty = false;
	}

	@Override
	public PropertyType getType() {
		return type;
	}

}
