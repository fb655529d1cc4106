/*
 * Checked exception declared by saveChildGroup and updateGroup; an optional message.
 */
package com.fenlazo.framework.extcomponent.organization.services;

public class GroupAlreadyExistsException extends Exception {

	public GroupAlreadyExistsException(String msg) {
		super(msg);
	}

	public GroupAlreadyExistsException() {
		super();
	}
}
