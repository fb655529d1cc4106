/*
 * Unchecked exception thrown by copyDatavalues when a selected value's key or trimmed value
 * already exists in the target.
 */
package com.fenlazo.framework.extcomponent.datadictionary.services;

/**
 * @description: 字典值所属key重复异常
 *
 */
public class DatavalueKeyExistException extends RuntimeException
{
	public DatavalueKeyExistException(String msg) {
		super(msg);
	}
	
	public DatavalueKeyExistException() {
		super();
	}

}
