/*
 * Checked WapException subtype whose no-argument constructor uses its class name plus "!" as the
 * message.
 */
package com.fenlazo.wap.exception.sub;

import com.fenlazo.wap.exception.WapException;

public class NotFoundUserException extends WapException {
	
	public NotFoundUserException(){
		super("NotFoundUserException!");
	}
	
	public NotFoundUserException(String message){
		super(message);
	}
	
}
