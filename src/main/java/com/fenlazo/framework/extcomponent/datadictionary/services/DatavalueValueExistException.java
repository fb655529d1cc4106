/*
 * Unchecked exception thrown by saveDatavalue and updateDatavalue when the trimmed value already
 * exists in the category and level group.
 */
package com.fenlazo.framework.extcomponent.datadictionary.services;

/**
 * @description: 字典值重复异常
 *
 */
public class DatavalueValueExistException extends RuntimeException
{
	public DatavalueValueExistException(String msg) {
		super(msg);
	}
	
	public DatavalueValueExistException() {
		super();
	}

}
