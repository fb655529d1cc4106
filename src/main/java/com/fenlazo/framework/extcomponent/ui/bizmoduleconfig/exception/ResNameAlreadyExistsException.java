/*
 * Thrown when a module's resName is already used by another module under the same parent.
 */
package com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.exception;

public class ResNameAlreadyExistsException extends
		BizModuleAlreadyExistsException {
	/**
	 *  功能描述：模块英文名称已经存在时，异常的处理类
	 */
	public ResNameAlreadyExistsException(String msg) {
		super(msg);
	}

	public ResNameAlreadyExistsException() {
		super();
	}
}
