/*
 * Defines master-database connection, pool, tablespace and entity-mapping settings as enum
 * constants, each exposing key, default, required flag, type and dirty state. The constructors
 * chain so that each layer sets one thing in turn. The key-only form marks the entry required,
 * adding a default clears that flag, and adding a type or an always-show flag then overrides the
 * type or the flag. getMetaData files every constant under the same file and the "Master DB
 * Settings" label.
 */
package com.fennolin.bpms.configuration.properties;

import com.fennolin.bpms.configuration.ConfigMetaData;
import com.fennolin.bpms.configuration.PropertyItem;
import com.fennolin.bpms.configuration.PropertyType;

/**
 * Every constant has a default, so none is required. All are TEXT but PASSWORD, which is masked.
 */
public enum MasterPersistenceConfig implements PropertyItem {

	/**
	 * Defaults are plain strings; list values such as ENTITY_PACKAGE and ENTITY_CLASSES are single
	 * comma-separated strings, the latter joined from literals at compile time.
	 */
	URL("url", "jdbc:oracle:thin:@//203.0.113.11:1521/oradb")
	, DATABASE_TYPE("databaseType", "oracle")
	, USER("user", "fansec")
	, PASSWORD("password", "<password>", PropertyType.PASSWORD)
	, FIELD_NAME_PREFIX("fieldNamePrefix", "C_")
	, TEST_QUERY("testQuery", "select 1+1 from DUAL")
	, MAX_POOL_SIZE("maxPoolSize", "40")
	, TABLE_NAME_PREFIX("tableNamePrefix", "M_")
	, MAX_CACHE_SIZE_KB("maxCasheSizeKB", "10000")
	, INSERTING_USER_COL("insertingUserCol", "insertUser")
	, CONNECTION_CHARSET("connectionCharset", "?")
	, TEST_DELAY_SECOND("testDelaySecond", "1000")
	, DATABASE_NAME("databaseName", "midhco")
	, MIN_POOL_SIZE("minPoolSize", "1")
	, ENTITY_CLASS_IDENTIFIER("entityClassIdentifier", "identifier")
	, DEFALUT_TABLE_SPACE("defalutTableSpace", "")
	, INDEX_TABLE_SPACE("indexTableSpace", "")
	, LOB_TABLE_SPACE("lobTableSpace", "")
	, MAX_STATEMENTS("maxStatements", "10000")
	, UPDATING_USER_COL("updatingUserCol", "updateUser")
	, ACQUIRE_INCREMENT("acquireIncrement", "1")
	, SESSION_TIME_OUT_SECOND("sessionTimeOutSecond", "300")
	, DRIVER("driver", "oracle.jdbc.driver.OracleDriver")
	, KILL_CONNECTION_SP("killConnectionSp", "fanop.sp_kill_session")
	, INSERT_TIME("insertTime", "insertTime")
	, ENTITY_PACKAGE("entityPackages", "com.fennolin.bpms.master.model,com.fennolin.profilemanager.model")
	, INITIAL_POOL_SIZE("initialPoolSize", "1")
	, UPDATE_TIME("updateTime", "updateTime")
	, INITIALIZATION_MODE("initializationMode", "nothing")
	, FK_PREFIX("FKPrefix", "F_")
	, SHOW_TRACE_COMMENTS("showTraceComments", "false")
	, PUT_SQL_KEY_IN_STATEMENT("putSqlKeyInStatement", "false")
	, SHOW_SQL("showSql", "false")
	, ENTITY_CLASSES("entity.classes",
			"com.fennolin.bpms.master.model.org.OrganizationalUnit,"
					+ "com.fennolin.bpms.master.model.org.Person,"
					+ "com.fennolin.bpms.master.model.org.Post,"
					+ "com.fennolin.bpms.master.model.org.Role,"
					+ "com.fennolin.bpms.master.model.org.RolePerson,"
					+ "com.fennolin.bpms.master.model.org.UnitType,"
					+ "com.fennolin.bpms.master.model.security.TokenRequest,"
					+ "com.fennolin.bpms.master.model.multiLingual.Bundle,"
					+ "com.fennolin.bpms.master.model.multiLingual.EngineVersion,"
					+ "com.fennolin.profilemanager.model.ViewInfo,"
					+ "com.fennolin.profilemanager.model.UserProfile,"
					+ "com.fennolin.profilemanager.model.ForwardProcess"
					);

	private String key;
	private String defaultVal;
	private boolean isRequired;
	private boolean isDirty = false;
	private PropertyType type = PropertyType.TEXT;

	/**
	 * Required with no default; each other constructor starts here and then adjusts.
	 */
	private MasterPersistenceConfig(String key) {

		this.key = key;
		isRequired = true;

	}

	/**
	 * The flag must be cleared after this(key) runs, since that call sets it to true; any default,
	 * even the empty string used by the tablespace keys, leaves the entry optional.
	 */
	private MasterPersistenceConfig(String key, String defaultVal) {

		this(key);
		this.defaultVal = defaultVal;
		isRequired = false;

	}

	private MasterPersistenceConfig(String key, String defaultVal, PropertyType type) {

		this(key, defaultVal);
		this.type = type;

	}

	/**
	 * Reapplies the required flag after the chained call clears it, so an entry with a default can
	 * still be made required; the type stays TEXT.
	 */
	private MasterPersistenceConfig(String key, String defaultVal, boolean alwaysShow) {

		this(key, defaultVal);
		isRequired = alwaysShow;

	}

	@Override
	public ConfigMetaData getMetaData() {
		return new ConfigMetaData("IpmsConfig.yml", "config", "Master DB Settings");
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
	 * Any non-null value sets the dirty flag and null resets it; the flag is per constant and
	 * shared by every user of the enum.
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
