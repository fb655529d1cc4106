/*
 * Checked exception raised when a data resource clashes with an existing one, with or without a
 * message.
 */
package com.fenlazo.framework.extcomponent.security.authorization.exception;

public class DataResourceAlreadyExistsException extends Exception {
	public DataResourceAlreadyExistsException(String s) {
		super(s);
	}

	public DataResourceAlreadyExistsException() {
		super();
	}
}
