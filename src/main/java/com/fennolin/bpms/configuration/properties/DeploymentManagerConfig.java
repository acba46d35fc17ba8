/*
 * Declares deployment-manager settings (source and output paths, package names, server URIs,
 * deploy switches) as enum constants with key, default, required flag and type. The constructors
 * without a type argument derive it from the key: any key containing the lowercase text "path"
 * becomes FOLDER, otherwise it stays TEXT. The constructors that take a type skip that check, so
 * FILE or FOLDER comes only from the argument.
 */
package com.fennolin.bpms.configuration.properties;

import com.fennolin.bpms.configuration.ConfigMetaData;
import com.fennolin.bpms.configuration.PropertyItem;
import com.fennolin.bpms.configuration.PropertyType;

public enum DeploymentManagerConfig implements PropertyItem {

	/**
	 * Example of the key rule: PATH_JAR goes through the two-argument constructor, finds "path" in
	 * "path.jar" and so becomes an optional FOLDER, while FILE_SERVER_URI has no "path" and stays
	 * TEXT.
	 */
	PATH_OBJECT("path.object", "", PropertyType.FOLDER),
	PATH_OPERATION("path.operation", "", PropertyType.FOLDER),
	PATH_JAR("path.jar", ""),
	UI_PATH("path.ui"),
	PACKAGE_NAME("packageName", "com.fennolin.midhco.process"),
	/**
	 * The third argument sets the required flag, so this entry is required yet still has a default
	 * of a single space, not an empty string.
	 */
	PATH_BPMN("path.bpmn", " ", true),
	PATH_OPERATION_SOURCE("path.operation.source", ""),
	OPERATION_DEFAULT_PACKAGE_NAME("operation.default.package", ""),
	BPMN_FILE_ENCODING("bpmn.file.encoding", "UTF8"),
	ENTITY_MODELER_PATH("path.modeler", "", PropertyType.FILE),
	DEPLOY_NEW_VERSION("deploy.new.version", "1"),
	REQUEST_JSON_LOGGER("request.json.logger", "", PropertyType.FOLDER),
	FILE_SERVER_URI("fileserver.uri", "http://203.0.113.12:8080/fileServer"),
	SEARCH_SERVER_URI("searchserver.uri", "http://203.0.113.13:8080/report/dvc/mts/dvExec/"),
	/**
	 * The four-argument constructor sets the required flag and type directly, so here the entry is
	 * required and typed FILE regardless of its "path" key.
	 */
	PATH_REFRENCE_POM("path.refrence.pom", "", true, PropertyType.FILE),
	GENERATE_UI_OUTPUT("generate.ui.output", "1"),
	PLATFORM_NOTIFICATIONS_RSS("rss.notifications.url", "http://203.0.113.14:9090/changeLog/rss"),
	PATH_DEPLOYMENT_POM("path.deployment.pom", "", false, PropertyType.FILE),
	AUTO_DEPLOY("auto.deploy", "true"),
	WORKING_DIRECTORY("working.directory", "", PropertyType.FOLDER),
	CLI_REST_SERVER_URI("cli.rest.uri", "http://localhost:8020/connector_restfull/daiva");

	private String key;
	private String defaultVal;
	private boolean isRequired;
	private boolean isDirty = false;
	private PropertyType type = PropertyType.TEXT;

	private DeploymentManagerConfig(String key) {

		this.key = key;
		isRequired = true;

		// The check is case-sensitive, so a key such as "Path.x" would stay TEXT.
		if (key.contains("path"))
			type = PropertyType.FOLDER;

	}

	private DeploymentManagerConfig(String key, String defaultVal) {

		this(key, defaultVal, false);

	}

	/**
	 * The show argument becomes the required flag.
	 */
	private DeploymentManagerConfig(String key, String defaultVal, boolean show) {

		this.key = key;
		this.defaultVal = defaultVal;
		isRequired = show;

		if (key.contains("path"))
			type = PropertyType.FOLDER;
	}

	private DeploymentManagerConfig(String key, String defaultVal, PropertyType type) {

		this.key = key;
		this.defaultVal = defaultVal;
		isRequired = false;
		this.type = type;
	}

	private DeploymentManagerConfig(String key, String defaultVal, boolean isRequired, PropertyType type) {

		this.key = key;
		this.defaultVal = defaultVal;
		this.isRequired = isRequired;
		this.type = type;
	}

	@Override
	public ConfigMetaData getMetaData() {
		return new ConfigMetaData("IpmsConfig.yml", "config", "Deployment Manager");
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
