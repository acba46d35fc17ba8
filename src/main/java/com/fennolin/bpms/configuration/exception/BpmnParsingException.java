/*
 * Checked exception that carries a message and, through its second constructor, an underlying
 * cause.
 */
package com.fennolin.bpms.configuration.exception;

public class BpmnParsingException extends Exception {

	public BpmnParsingException(String message) {
		super(message);
	}

	public BpmnParsingException(String message, Throwable cause) {
		super(message, cause);
	}

}
