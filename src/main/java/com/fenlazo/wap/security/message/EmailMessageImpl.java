/*
 * Implements IEmailMessage with a sendMessage that does no work and always returns false.
 */
package com.fenlazo.wap.security.message;

public class EmailMessageImpl implements IEmailMessage {

	public boolean sendMessage() {
		return false;
	}
}
