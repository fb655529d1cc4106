/*
 * Checked exception declared by the role save and update methods; optional message.
 */
package com.fenlazo.framework.extcomponent.organization.services;

public class RoleAlreadyExistsException extends Exception {
	public RoleAlreadyExistsException(String msg) {
		super(msg);
	}

	public RoleAlreadyExistsException() {
		super();
	}
}
