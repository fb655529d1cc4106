/*
 * Checked WapException subtype whose no-argument constructor uses its class name plus "!" as the
 * message.
 */
package com.fenlazo.wap.exception.sub;

import com.fenlazo.wap.exception.WapException;

public class NotFoundProjectException extends WapException {
	
	public NotFoundProjectException(){
		super("NotFoundProjectException!");
	}
	
	public NotFoundProjectException(String message){
		super(message);
	}
	
}
