/*
 * Lists the meta-process persistence settings (connection, pool, tablespaces, naming prefixes,
 * entity packages) as enum constants with key, default, required flag and type. The constructor
 * picked by each constant fixes these. A key alone or a key with a type makes the entry required
 * with no default, a boolean sets the flag directly, and a default makes it optional TEXT. Only
 * USER and PASSWORD are required, so these two have no default to fall back on.
 */
package com.fennolin.bpms.configuration.properties;

import com.fennolin.bpms.configuration.ConfigMetaData;
import com.fennolin.bpms.configuration.PropertyItem;
import com.fennolin.bpms.configuration.PropertyType;

public enum MetaProcessPersistence implements PropertyItem {

	URL("url", "jdbc:oracle:thin:@//203.0.113.11:1521/oradb"),
	DATABASE_TYPE("databaseType", "oracle"),
	FIELD_NAME_PREFIX("fieldNamePrefix", "C_"),
	TEST_QUERY("testQuery", "select 1+1 from DUAL"),
	MAX_POOL_SIZE("maxPoolSize", "30"),
	TABLE_NAME_PREFIX("tableNamePrefix", "T_"),
	MAX_CACHE_SIZE_KB("maxCasheSizeKB", "10000"),
	INSERTING_USER_COL("insertingUserCol", "insertUser"),
	CONNECTION_CHARSET("connectionCharset", "?"),
	TEST_DELAY_SECOND("testDelaySecond", "1000"),
	/**
	 * Passes false, so this and QUERY_MAP_ADDRESS are optional with a null default, unlike the
	 * empty-string defaults of the tablespace keys.
	 */
	FIELD_TYPE_MAP_ADDERSS("fieldTypesMapAddress", false),
	QUERY_MAP_ADDRESS("queryMapAddress", false),
	DATABASE_NAME("databaseName", "midhco"),
	USER("user"),
	DEFALUT_TABLE_SPACE("defalutTableSpace", ""),
	INDEX_TABLE_SPACE("indexTableSpace", ""),
	LOB_TABLE_SPACE("lobTableSpace", ""),
	MIN_POOL_SIZE("minPoolSize", "1"),
	ENTITY_CLASS_IDENTIFIER("entityClassIdentifier", "identifier"),
	MAX_STATEMENTS("maxStatements", "10000"),
	UPDATING_USER_COL("updatingUserCol", "updateUser"),
	ACQUIRE_INCREMENT("acquireIncrement", "1"),
	/**
	 * The key-and-type constructor makes this entry required with a null default and the PASSWORD
	 * type.
	 */
	PASSWORD("password", PropertyType.PASSWORD),
	SESSION_TIME_OUT_SECOND("sessionTimeOutSecond", "3000"),
	DRIVER("driver", "oracle.jdbc.driver.OracleDriver"),
	KILL_CONNECTION_SP("killConnectionSp", "fanop.sp_kill_session"),
	INSERT_TIME("insertTime", "insertTime"),
	ENTITY_PACKAGE("entityPackages", "com.fennolin.bpms.persistance.model"),
	INITIAL_POOL_SIZE("initialPoolSize", "5"),
	UPDATE_TIME("updateTime", "updateTime"),
	INITIALIZATION_MODE("initializationMode", "update"),
	FK_PREFIX("FKPrefix", "F_"),
	SHOW_TRACE_COMMENTS("showTraceComments", "false"),
	PUT_SQL_KEY_IN_STATEMENT("putSqlKeyInStatement", "false"),
	SHOW_SQL("showSql", "false");

	private String key;
	private String defaultVal;
	private boolean isRequired;
	private boolean isDirty = false;
	private PropertyType type = PropertyType.TEXT;

	private MetaProcessPersistence(String key) {

		this.key = key;
		isRequired = true;
	}

	private MetaProcessPersistence(String key, PropertyType type) {

		this.key = key;
		isRequired = true;
		this.type = type;
	}

	/**
	 * Sets the flag as given and leaves the default null and the type TEXT.
	 */
	private MetaProcessPersistence(String key, boolean isRequired) {

		this.key = key;
		this.isRequired = isRequired;
	}

	private MetaProcessPersistence(String key, String defaultVal) {

		this.key = key;
		this.defaultVal = defaultVal;
		isRequired = false;
	}

	@Override
	public ConfigMetaData getMetaData() {
		return new ConfigMetaData("IpmsConfig.yml", "config", "Meta Persistence");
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
	 * Non-null marks the constant dirty and null clears it, without comparing to the old or
	 * default value.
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
