/*
 * Checked base exception for this module; the no-argument constructor sets a fixed default
 * message.
 */
package com.fenlazo.wap.exception;

public class WapException extends Exception {

	public static final String Not_FOUNDPROJECT_EXCEPTION="pej";
	
	public WapException(){
		super("WapException!");
		}
	public WapException(String message){
		super(message);
		
	}
	
}
