package com.fennolin.bpms.configuration;

/**
 * Where a configuration is stored and how it is titled: built by each PropertyItem's getMetaData.
 */
public class ConfigMetaData {

	private String resourceName;
	private String resourceDir;
	private String title;

	public ConfigMetaData(String resourceName, String resourceDir, String title) {
		this.resourceName = resourceName;
		this.resourceDir = resourceDir;
		this.title = title;
	}

	public String getResourceName() {
		return resourceName;
	}

	public String getResourceDir() {
		return resourceDir;
	}

	public String getTitle() {
		return title;
	}

}
