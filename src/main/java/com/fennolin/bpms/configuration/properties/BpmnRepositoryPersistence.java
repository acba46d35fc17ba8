/*
 * Lists connection, pool and naming settings for the BPMN repository store as enum constants with
 * key, default, required flag and type. Most constants take a plain default and so are optional
 * TEXT entries. The two map-address keys are optional with a null default, and PASSWORD keeps a
 * default but is typed PASSWORD. Each constant holds its own dirty flag, set by onPropertyChanged
 * and read by isDirty.
 */
package com.fennolin.bpms.configuration.properties;

import com.fennolin.bpms.configuration.ConfigMetaData;
import com.fennolin.bpms.configuration.PropertyItem;
import com.fennolin.bpms.configuration.PropertyType;

public enum BpmnRepositoryPersistence implements PropertyItem {
	/**
	 * Defaults are kept as text even for numbers and flags, so getDefaultValue returns "30" for
	 * MAX_POOL_SIZE and "false" for SHOW_SQL.
	 */
	URL("url", "jdbc:oracle:thin:@//203.0.113.11:1521/oradb")
	, DATABASE_TYPE("databaseType", "oracle")
	, FIELD_NAME_PREFIX("fieldNamePrefix", "CR_")
	, TEST_QUERY("testQuery", "select 1+1 from DUAL")
	, MAX_POOL_SIZE("maxPoolSize", "30")
	, TABLE_NAME_PREFIX("tableNamePrefix", "TR_")
	, MAX_CACHE_SIZE_KB("maxCasheSizeKB", "10000")
	, INSERTING_USER_COL("insertingUserCol", "insertUser")
	, CONNECTION_CHARSET("connectionCharset", "?")
	, TEST_DELAY_SECOND("testDelaySecond", "1000")
	, FIELD_TYPE_MAP_ADDERSS("fieldTypesMapAddress", false)
	, QUERY_MAP_ADDRESS("queryMapAddress", false)
	, DATABASE_NAME("databaseName", "midhco")
	, USER("user", "bpmnrepo")
	, MIN_POOL_SIZE("minPoolSize", "1")
	, ENTITY_CLASS_IDENTIFIER("entityClassIdentifier", "identifier")
	, MAX_STATEMENTS("maxStatements", "10000")
	, UPDATING_USER_COL("updatingUserCol", "updateUser")
	, ACQUIRE_INCREMENT("acquireIncrement", "1")
	, PASSWORD("password", "<password>", PropertyType.PASSWORD)
	, SESSION_TIME_OUT_SECOND("sessionTimeOutSecond", "3000")
	, DRIVER("driver", "oracle.jdbc.driver.OracleDriver")
	, INSERT_TIME("insertTime", "insertTime")
	, ENTITY_PACKAGE("entityPackages", "com.fennolin.ipmsbundle.persistence.model")
	, INITIAL_POOL_SIZE("initialPoolSize", "5")
	, UPDATE_TIME("updateTime", "updateTime")
	, INITIALIZATION_MODE("initializationMode", "update")
	, FK_PREFIX("FKPrefix", "F_")
	, SHOW_SQL("showSql", "false");

	private String key;
	private String defaultVal;
	private boolean isRequired;
	private boolean isDirty = false;
	private PropertyType type = PropertyType.TEXT;

	/**
	 * Required with no default, so getDefaultValue returns null and the type stays TEXT.
	 */
	private BpmnRepositoryPersistence(String key) {

		this.key = key;
		this.isRequired = true;
	}

	/**
	 * Required with no default, like the key-only form, but with an explicit type.
	 */
	private BpmnRepositoryPersistence(String key, PropertyType type) {

		this.key = key;
		this.isRequired = true;
		this.type = type;
	}

	/**
	 * Leaves the default null; FIELD_TYPE_MAP_ADDERSS and QUERY_MAP_ADDRESS pass false here,
	 * making them optional with no default value.
	 */
	private BpmnRepositoryPersistence(String key, boolean isRequired) {

		this.key = key;
		this.isRequired = isRequired;
	}

	/**
	 * Every constant with a default is optional, and TEXT unless the next constructor sets the type.
	 */
	private BpmnRepositoryPersistence(String key, String defaultVal) {

		this.key = key;
		this.defaultVal = defaultVal;
		this.isRequired = false;
	}

	/**
	 * Delegates first so the default and optional flag are set, then replaces the TEXT type;
	 * PASSWORD goes through here to become a PASSWORD entry.
	 */
	private BpmnRepositoryPersistence(String key, String defaultVal, PropertyType type) {

		this(key, defaultVal);
		this.type = type;
	}

	@Override
	public ConfigMetaData getMetaData() {
		return new ConfigMetaData("IpmsConfig.yml", "config", "Bpmn Repository Persistence");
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
	 * A non-null value marks the constant dirty and null clears it; no comparison with the
	 * previous value is made.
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
