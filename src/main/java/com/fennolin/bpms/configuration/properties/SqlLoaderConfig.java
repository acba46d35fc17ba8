/*
 * Enumerates the properties of the Sql Loader Persistence section, each constant pairing a lookup
 * key with an optional default, a required flag and a property type. The constructor chosen fixes
 * the required flag: constants built from a key alone, or from a key and a type, get no default
 * and are required, while those given a default are optional. Every constant reports the same
 * metadata and carries a dirty flag that onPropertyChanged sets.
 */
package com.fennolin.bpms.configuration.properties;

import com.fennolin.bpms.configuration.ConfigMetaData;
import com.fennolin.bpms.configuration.PropertyItem;
import com.fennolin.bpms.configuration.PropertyType;

/**
 * 
 *  configuration properties for BPMS Engine
 *  
 */
public enum SqlLoaderConfig implements PropertyItem {

	URL("url" ,"jdbc:oracle:thin:@//203.0.113.10:1521/oradb"),

	DATABASE_TYPE("databaseType" ,"oracle"),

    TEST_QUERY("testQuery" ,"select 1+1 from DUAL"),

    MAX_POOL_SIZE("maxPoolSize" ,"30"),

    MAX_CACHE_SIZE_KB("maxCasheSizeKB" ,"10000"),

    CONNECTION_CHARSET("connectionCharset" ,"?"),

    TEST_DELAY_SECOND("testDelaySecond" ,"1000"),

    DATABASE_NAME("databaseName" ,"appdb"),

    ENABLE_CACHE("enableCache" ,"false"),

    /**
     * Built from a key only, so USER is required and has no default to fall back on.
     */
    USER("user"),

    MIN_POOL_SIZE("minPoolSize" ,"1"),

    MAX_STATEMENTS("maxStatements" ,"10000"),

    ACQUIRE_INCREMENT("acquireIncrement" ,"1"),

    /**
     * Required with no default; its PASSWORD type is the only thing that sets it apart from USER.
     */
    PASSWORD("password" ,PropertyType.PASSWORD),

    DRIVER("driver" ,"oracle.jdbc.driver.OracleDriver"),
    
    INITIAL_POOL_SIZE("initialPoolSize" ,"5"),

	/**
	 * Also required with no default, and typed FILE rather than TEXT.
	 */
	CACHE_QUERY_MAP_ADDRESS("cacheQueryMapAddress" ,PropertyType.FILE),

	ALIVE_DURATION_TIME("aliveDurationTime" ,"10000"),

	PERIOD_TIME_FOR_CHECK_ALIVENESS("periodTimeForCheckAliveness" ,"50"),

	MAX_NUMBER_OF_RECORDS_PER_QUERY("maxNumberOfRecordsPerQuery" ,"100000"),

	IDLE_DURATION_TIME("idleDurationTime" ,"10000"),

	DELETING_STRATEGY("deletingStrategy" ,"FIFO"),

    ;
    private String key;
    private String defaultVal;
    private boolean isRequired;
    /**
     * Each enum constant is a single JVM-wide instance, so this flag is shared by every holder of
     * the constant.
     */
    private boolean isDirty = false;
    /**
     * Stays TEXT unless the key-and-type constructor replaces it.
     */
    private PropertyType type = PropertyType.TEXT;

    SqlLoaderConfig(String key) {
        this.key = key;
        this.isRequired = true;
    }

    SqlLoaderConfig(String key, PropertyType type) {
        this.key = key;
        this.isRequired = true;
        this.type = type;
    }

    SqlLoaderConfig(String key, String defaultVal) {
        this.key = key;
        this.defaultVal = defaultVal;
        this.isRequired = false;
    }

    /**
     * (non-Javadoc)
     *
     * @see com.fennolin.bpms.configuration.PropertyItem#getMetaData()
     */
    @Override
    public ConfigMetaData getMetaData() {
        // Builds a new object on every call, but with the same three values for every constant.
        return new ConfigMetaData("IpmsConfig.yml", "config", "Sql Loader Persistence");
    }

    /**
     * (non-Javadoc)
     *
     * @see com.fennolin.bpms.configuration.PropertyItem#getKey()
     */
    @Override
    public String getKey() {
        return key;
    }

    /**
     * (non-Javadoc)
     *
     * @see com.fennolin.bpms.configuration.PropertyItem#isRequired()
     */
    @Override
    public boolean isRequired() {
        return isRequired;
    }

    /**
     * (non-Javadoc)
     *
     * @see com.fennolin.bpms.configuration.PropertyItem#getDefaultValue()
     */
    @Override
    public String getDefaultValue() {
        return defaultVal;
    }

    /**
     * (non-Javadoc)
     *
     * @see com.fennolin.bpms.configuration.PropertyItem#isDirty()
     */
    @Override
    public boolean isDirty() {
        return isDirty;
    }

    /**
     * (non-Javadoc)
     *
     * @see com.fennolin.bpms.configuration.PropertyItem#onPropertyChanged(java.lang.String)
     */
    @Override
    public void onPropertyChanged(String newValue) {
        // Any non-null value, even one equal to the default, marks the item dirty; only null
        // clears the flag.
        if (newValue != null)
            isDirty = true;
        else
            isDirty = false;
    }

    /**
     * (non-Javadoc)
     *
     * @see com.fennolin.bpms.configuration.PropertyItem#getType()
     */
    @Override
    public PropertyType getType() {
        return type;
    }
}
