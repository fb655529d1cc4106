/*
 * Thrown when saving or updating a module whose name another resource already uses.
 */
package com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.exception;

public class NameAlreadyExistsException extends BizModuleAlreadyExistsException {
	/**
	 *  功能描述：模块名称已经存在时，异常的处理类
	 */
	public NameAlreadyExistsException(String msg) {
		super(msg);
	}

	public NameAlreadyExistsException() {
		super();
	}
}
