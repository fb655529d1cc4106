/*
 * Checked subtype of DataResourceAlreadyExistsException that updateDataResource throws when a
 * changed name is already taken.
 */
package com.fenlazo.framework.extcomponent.security.authorization.exception;

public class NameAlreadyExistsException extends DataResourceAlreadyExistsException {
	public NameAlreadyExistsException(String s) {
		super(s);
	}

	public NameAlreadyExistsException() {
		super();
	}
}
