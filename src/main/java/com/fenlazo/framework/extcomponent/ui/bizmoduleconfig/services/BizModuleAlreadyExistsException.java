/*
 * Checked exception; the service methods declare the same-named type from the exception package
 * instead.
 */
package com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services;

/**
 * 
 * 功能描述：系统已存在异常
 */

public class BizModuleAlreadyExistsException extends Exception {
	
	public BizModuleAlreadyExistsException(String msg) {
		super(msg);
	}

	public BizModuleAlreadyExistsException() {
		super();
	}
}
