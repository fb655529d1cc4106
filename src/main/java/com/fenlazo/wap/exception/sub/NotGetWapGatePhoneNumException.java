/*
 * Checked WapException subtype whose no-argument constructor uses its own class name followed by
 * "!" as the message.
 */
package com.fenlazo.wap.exception.sub;

import com.fenlazo.wap.exception.WapException;

public class NotGetWapGatePhoneNumException extends WapException {

	public NotGetWapGatePhoneNumException(){
		super("NotGetWapGatePhoneNumException!");
	}
	
	public NotGetWapGatePhoneNumException(String message){
		super(message);
	}
	
}
