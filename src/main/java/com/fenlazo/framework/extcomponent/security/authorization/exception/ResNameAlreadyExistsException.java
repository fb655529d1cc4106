/*
 * Checked subtype of DataResourceAlreadyExistsException, which callers can catch on its own or
 * through that parent type.
 */
package com.fenlazo.framework.extcomponent.security.authorization.exception;

public class ResNameAlreadyExistsException extends DataResourceAlreadyExistsException {
	public ResNameAlreadyExistsException(String s) {
		super(s);
	}

	public ResNameAlreadyExistsException() {
		super();
	}
}
