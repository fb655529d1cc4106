/*
 * Unchecked exception with an optional message; callers need not declare it.
 */
package com.fenlazo.framework.extcomponent.security.dao;

public class SQLWriteException extends RuntimeException {
	public SQLWriteException(String msg) {
		super(msg);
	}
	
	public SQLWriteException() {
		super();
	}

}
