package com.fennolin.bpms.configuration.exception;

/**
 * Checked exception thrown when required keys of a configuration have no value.
 */
public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(String message) {
		super(message);
	}

}
