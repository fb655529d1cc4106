/*
 * Plain holder for a grant action: a principal, the principal's type and a role, each a string
 * that is null until its setter is called.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

/**
 * 文件名:GrantEventAction.java
 * 功能: 授权事件Action
 */


public class GrantEventAction {

	/**获取授权人*/
	public String getPrincipal() {
		return principal;
	}

	/**设置授权人*/
	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	/**获取授权人类型*/
	public String getPrincipal_type() {
		return principal_type;
	}

	/**设置授权人类型*/
	public void setPrincipal_type(String principal_type) {
		this.principal_type = principal_type;
	}

	/**获取授权的角色*/
	public String getRole() {
		return role;
	}

	/**设置授权的角色*/
	public void setRole(String role) {
		this.role = role;
	}
	
	private String principal = null;
	
	private String principal_type = null;
	
	private String role = null;
}
