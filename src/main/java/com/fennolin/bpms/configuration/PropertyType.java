/*
 * Lists the kinds of value a property item declares through getType.
 */
package com.fennolin.bpms.configuration;

public enum PropertyType {
	TEXT,
	PASSWORD,
	FILE,
	FOLDER,
	NUMBER,
	HIDDEN,
	BOOLEAN,
	ENUM;
	
}
