/*
 * Checked WapException subtype whose no-argument constructor uses its class name plus "!" as the
 * message.
 */
package com.fenlazo.wap.exception.sub;

import com.fenlazo.wap.exception.WapException;

public class NotGetWapGateDataException extends WapException {

	public NotGetWapGateDataException(){
		super("NotGetWapGateDataException!");
	}
	
	public NotGetWapGateDataException(String message){
		super(message);
	}
	
}
