/*
 * Holds the single process thread-pool size setting as an enum constant exposing its key, default,
 * required flag, type and dirty state.
 */
package com.fennolin.bpms.configuration.properties;

import com.fennolin.bpms.configuration.ConfigMetaData;
import com.fennolin.bpms.configuration.PropertyItem;
import com.fennolin.bpms.configuration.PropertyType;

public enum DaivaConfig implements PropertyItem {

	/**
	 * Goes through the default-taking constructor, so it is optional with default "50", then the
	 * type is raised from TEXT to NUMBER.
	 */
	THREAD_POOL_SIZE("ProcessThreadManager_threadPoolSize", "50", PropertyType.NUMBER);

	private String key;
	private String defaultVal;
	/**
	 * This initializer is overwritten by every constructor; type has no initializer, and each
	 * constructor sets it.
	 */
	private boolean isRequired = false;
	private boolean isDirty = false;
	private PropertyType type;

	private DaivaConfig(String key) {
		this.key = key;
		isRequired = true;
		type = PropertyType.TEXT;
	}

	private DaivaConfig(String key, String defaultVal) {
		this.key = key;
		this.defaultVal = defaultVal;
		isRequired = false;
		type = PropertyType.TEXT;
	}

	/**
	 * Chains to the key-only constructor, so the entry is required with a null default before the
	 * type is replaced.
	 */
	private DaivaConfig(String key, PropertyType type) {
		this(key);
		this.type = type;
	}

	private DaivaConfig(String key, String defaultVal, PropertyType type) {
		this(key, defaultVal);
		this.type = type;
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
	public boolean isDirty() {
		return isDirty;
	}

	@Override
	public String getDefaultValue() {
		return defaultVal;
	}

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

	@Override
	public ConfigMetaData getMetaData() {
		return new ConfigMetaData("IpmsConfig.yml", "config", "Daiva Configuration");
	}

}
