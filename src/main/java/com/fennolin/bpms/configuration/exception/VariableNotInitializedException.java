package com.fennolin.bpms.configuration.exception;

/**
 * Checked exception thrown when a ${name} variable has no value anywhere it is looked up.
 */
public class VariableNotInitializedException extends Exception {

	public VariableNotInitializedException(String message) {
		super(message);
	}

}
