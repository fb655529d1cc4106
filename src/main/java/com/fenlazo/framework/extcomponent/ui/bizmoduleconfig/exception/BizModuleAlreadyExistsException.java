/*
 * Checked base exception for duplicate modules; its subclasses tell a clashing name from a
 * clashing resName.
 */
package com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.exception;

public class BizModuleAlreadyExistsException extends Exception {
	public BizModuleAlreadyExistsException(String msg) {
		super(msg);
	}

	public BizModuleAlreadyExistsException() {
		super();
	}
}
