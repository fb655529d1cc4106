/*
 * Checked WapException subtype whose no-argument constructor uses its own class name followed by
 * "!" as the message.
 */
package com.fenlazo.wap.exception.sub;

import com.fenlazo.wap.exception.WapException;

public class NotGetRemoteDataHttpInvokerException extends WapException {
	
	public NotGetRemoteDataHttpInvokerException(){
		super("NotGetRemoteDataHttpInvokerException!");
	}
	
	public NotGetRemoteDataHttpInvokerException(String message){
		super(message);
	}
	
}
