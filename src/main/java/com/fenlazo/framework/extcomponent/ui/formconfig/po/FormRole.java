/*
 * Plain bean pairing a role name with a raw collection of pages; setters store the given
 * references without checks or copies.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.po;

import java.util.Collection;

public class FormRole {
	private String	roleName;

	private Collection	pages;

	public Collection getPages() {
		return pages;
	}

	public void setPages(Collection pages) {
		this.pages = pages;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}
