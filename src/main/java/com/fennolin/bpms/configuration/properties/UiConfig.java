/*
 * Enumerates the defaults used to build JSON forms and the generated UI script: JSON layout
 * templates, script snippets with placeholders, separators and row indices. Every constant is
 * given a default and so is optional. Unlike the other property enums, it keeps no type field and
 * reports every item as TEXT, while the metadata and the dirty flag behave the same way.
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
public enum UiConfig implements PropertyItem {
	
	TEMPLATE_FILE_URL( "templateFileUrl" ,"/JSONForm.html"),

	BPMN_PROPERTY_SEPARATOR( "bpmn.property.separator" ,";"),

	/**
	 * Entries are in Class.toString form, such as class java.lang.Integer for boxed and library
	 * types and bare names such as int for primitives, separated by a comma and a space.
	 */
	SIMPLE_FIELD_TYPES("simpleFieldTypes"
	        ,"class java.lang.Integer, class java.lang.String, class java.lang.Long, int, long, double, class java.lang.Double, class java.lang.Byte, byte, class java.lang.Float, float, class java.lang.Boolean, boolean, class java.lang.Short, short, class java.sql.Timestamp, class java.util.Date, class java.math.BigInteger, class java.math.BigDecimal"),

	/**
	 * This template and the container templates after it share one shape, an empty section as
	 * items plus empty options, and differ only in the type value.
	 */
	ARRAY_TEMPLATE( "arrayTemplate"
	        ,"{\"type\":\"array\",\"items\":{\"type\":\"section\",\"items\":[]}, \"options\":{}}"),

	TAB_ARRAY_TEMPLATE( "tabArrayTemplate"
	        ,"{\"type\":\"tabarray\",\"items\":{\"type\":\"section\",\"items\":[]}, \"options\":{}}"),

	TAB_GROUP_TEMPLATE( "tabGroupTemplate"
	        ,"{\"type\":\"tabGroup\",\"items\":{\"type\":\"section\",\"items\":[]}, \"options\":{}}"),

	WIZARD_TEMPLATE( "wizardTemplate"
	        ,"{\"type\":\"wizard\",\"items\":{\"type\":\"section\",\"items\":[]}, \"options\":{}}"),

	ACCORDION_GROUP_TEMPLATE( "accordionGroupTemplate"
	        ,"{\"type\":\"accordionGroup\",\"items\":{\"type\":\"section\",\"items\":[]}, \"options\":{}}"),

	TABLE_ARRAY_TEMPLATE( "tableArrayTemplate"
	        ,"{\"type\":\"tablearray\",\"items\":{\"type\":\"section\",\"items\":[]}, \"options\":{}}"),

	DATA_TABLE_TEMPLATE( "dataTableTemplate"
	        ,"{\"type\":\"dataTable\",\"items\":{\"type\":\"section\",\"items\":[]}, \"options\":{}}"),

	LIST_ARRAY_TEMPLATE( "listArrayTemplate"
	        ,"{\"type\":\"listarray\",\"items\":{\"type\":\"section\",\"items\":[]}, \"options\":{}}"),

	/**
	 * Unlike the container templates, items here is an empty array, and ${title} is a placeholder
	 * left for substitution.
	 */
	FIELDSET_TEMPLATE( "fieldSetTemplate"
	        ,"{\"type\":\"fieldset\",\"title\":\"${title}\",\"items\":[], \"options\":{}}"),

	MODAL_TEMPLATE( "modalTemplate"
	        ,"{\"type\":\"modal\",\"title\":\"${title}\",\"items\":[], \"options\":{}}"),

	SUBMIT_TEMPLATE( "submitTemplate" ,"{\"type\":\"submit\", \"title\": \"${title}\"}") ,

	/**
	 * The top-level key equals the COLLECTION_SCHEMA_KEYWORD default, _collection.
	 */
	COLLECTION_TEMPLATE( "collectionTemplate"
	        ,"{\"_collection\":{\"type\":\"array\",\"items\":{\"type\":\"object\",\"properties\":{}}}};") ,

	DEPENDENCY_CHAIN_TEMPLATE( "dependencyChainTemplate" ,"{\"dependencyChain\" : []}") ,

	DEPENDENCY_CHAIN_KEY( "dependency_chain_key" ,"dependencychain") ,

	/**
	 * A comma-separated list whose entries keep their leading spaces, such as the space before
	 * insertTime, and whose first entry ends in [].
	 */
	EXCLUDE_FIELDSET("excludeFieldSet", "specialProperties[], insertTime, updateTime, objectHashCode, size,"
	        + " version, serialVersionUID") ,

	/**
	 * Row indices kept as text: 0 for schema, then 1 for validation and 2 for style.
	 */
	SCHEMA_DEFINITION_ROW( "schema_definition_row" ,"0") ,
	VALIDATION_DEFINITION_ROW( "validation_definition_row" ,"1") ,
	STYLE_DEFINITION_ROW( "style_definition_row" ,"2") ,

	//html file for inserting uis
	UI_BASE_TEMPLATE_FILENAME( "ui_Base_Template_File_Name" ,"uiBaseTemplate.html") ,

	/**
	 * The value is a script line comment wrapping the ${INSERT_LOCATION} placeholder.
	 */
	UI_INSERT_LOCATION( "ui_insertLocation" ,"//${INSERT_LOCATION}") ,

	/**
	 * Both ${key} and ${schemaPlaceHolder} are placeholders; the second sits unquoted, so the
	 * schema goes in as a script literal.
	 */
	UI_SCHEMAPROVIDER_TEMPLATE( "ui_schemaProvider_template"
	        ,"schemaProvider.addSchema(\"${key}\", ${schemaPlaceHolder});") ,

	/**
	 * Three script statements joined by newlines, with the placeholders ${key}, ${P}, ${T} and
	 * ${DI}; formValue is not declared here and must come from the surrounding script.
	 */
	UI_SCHEMAPROVIDER_ADDFORM_TEMPLATE("ui_schemaProvider_addForm_template",
	        "var schemaName = \"${key}\";\n"
	                + "var formKey = new FormKey('${P}', '${T}', '${DI}');\n"
	                + "commandController.handleCommand(Commands.ADDFORM, schemaName, formKey, formValue);") ,

	PREFIX_SEPARATOR( "prefix_separator" ,".") ,
	FIELDS_PREFIX( "fields_prefix" ,"@") ,
	COLLECTION_SCHEMA_KEYWORD( "collectionSchemaKeyword" ,"_collection") ,

	;
	private String key;
	private String defaultVal;
	private boolean isRequired;
	/**
	 * Shared by every holder of the constant, since each enum constant exists once.
	 */
	private boolean isDirty = false;

	/**
	 * A key alone makes an item required with no default.
	 */
	UiConfig(String key) {
		this.key = key;
		this.isRequired = true;
	}

	UiConfig(String key, String defaultVal) {
		this.key = key;
		this.defaultVal = defaultVal;
		this.isRequired = false;
	}

	/* (non-Javadoc)
	 * @see com.fennolin.bpms.configuration.PropertyItem#getMetaData()
	 */
	@Override
	public ConfigMetaData getMetaData() {
		return new ConfigMetaData("IpmsConfig.yml" ,"config" ,"UI Config");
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
        // Fixed rather than stored, so every item here is edited as plain text.
        return PropertyType.TEXT;
    }
}
