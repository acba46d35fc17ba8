/*
 * Enumerates the language-bundle properties of the UI-Service section, each with a key, a default,
 * a required flag and a type. Most constructors derive the type from the key text, so a key
 * mentioning a path becomes FOLDER and one mentioning a file becomes FILE. The dirty flag and the
 * metadata work as in the other property enums.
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
public enum UIServiceConfig implements PropertyItem {
	/**
	 * The default begins with a comma, so splitting it on commas yields an empty entry before
	 * fa_IR.
	 */
	LANGUAGE_BUNDLE_LOCALES( "lang.bundle.locales" ,",fa_IR") ,
	/** language bundle names */
	LANGUAGE_BUNDLE_NAMES( "lang.bundle.names" ,"message-bundle,error-bundle") ,
	/** language bundle file extension */
	LANGUAGE_BUNDLE_FILE_EXTENSION( "lang.bundle.file.ext" ,"properties") ,
	/**
	 * Required despite having a default of one space; its key contains path, so it is typed
	 * FOLDER.
	 */
	DEVELOPER_LANGUAGE_BUNDLE_PATHS( "developer.language.bundle.paths" ," " ,true) ,
	/**
	 * Required; its key contains file, so it is typed FILE.
	 */
	PROCESS_LANGUAGE_BUNDLE_FILE( "process.language.bundle.file" ," " ,true) ,
	/**
	 * Optional with an empty default, and typed FOLDER from the path in its key.
	 */
	UI_LANGUAGE_BUNDLE_PATH( "ui.language.bundle.path" ,"") ,
	LANGUAGE_BUNDLE_SOURCE( "language.bundle.source" ,"ui") ,
	/**
	 * Passing false gives the same result as the two-argument constructor: optional and typed
	 * TEXT.
	 */
	LANGUAGE_BUNDLE_DEVELOPMENT_MODE( "language.bundle.development.mode" ,"true" ,false) ,
	;
	private String key;
	private String defaultVal;
	private boolean isRequired;
	private boolean isDirty = false;
	private PropertyType type = PropertyType.TEXT;

	UIServiceConfig(String key) {
		this.key = key;
		this.isRequired = true;
		// The path test runs first, so a key containing both words becomes FOLDER. The match is
		// case-sensitive on the raw key: lang.bundle.file.ext becomes FILE, while a key spelled
		// with Path would stay TEXT.
		if(key.contains("path"))
			this.type=PropertyType.FOLDER;
		else if(key.contains("file"))
			this.type=PropertyType.FILE;
	}

	UIServiceConfig(String key, String defaultVal) {
		this.key = key;
		this.defaultVal = defaultVal;
		this.isRequired = false;
		if(key.contains("path"))
			this.type=PropertyType.FOLDER;
		else if(key.contains("file"))
			this.type=PropertyType.FILE;
	}

	UIServiceConfig(String key, String defaultVal , boolean isRequired) {
		// Delegating first keeps the key-based type inference; only the required flag is
		// overridden afterwards.
		this(key , defaultVal);
		this.isRequired = isRequired;
	}

	/**
	 * An explicit type skips the key-based inference entirely.
	 */
	UIServiceConfig(String key, String defaultVal , PropertyType type) {
		this.key = key;
		this.defaultVal = defaultVal;
		this.isRequired = false;
		this.type=type;
	}

	/* (non-Javadoc)
	 * @see com.fennolin.bpms.configuration.PropertyItem#getMetaData()
	 */
	@Override
	public ConfigMetaData getMetaData() {
		return new ConfigMetaData("IpmsConfig.yml" ,"config" ,"UI-Service");
	}

	/* (non-Javadoc)
	 * @see com.fennolin.bpms.configuration.PropertyItem#getKey()
	 */
	@Override
	public String getKey() {
		return this.key;
	}

	/* (non-Javadoc)
	 * @see com.fennolin.bpms.configuration.PropertyItem#isRequired()
	 */
	@Override
	public boolean isRequired() {
		return this.isRequired;
	}

	/* (non-Javadoc)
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
