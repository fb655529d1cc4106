/*
 * Plain holder for a revoke action: a principal, the principal's type and a role, each a string
 * that is null until its setter is called.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

/**
 * 文件名:RevokeEventAction.java
 * 功能: 取消事件Action
 */

public class RevokeEventAction {

	/**获取取消人*/
	public String getPrincipal() {
		return principal;
	}

	/**设置取消人*/
	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	/**获取取消人类型*/
	public String getPrincipal_type() {
		return principal_type;
	}

	/**设置取消人类型*/
	public void setPrincipal_type(String principal_type) {
		this.principal_type = principal_type;
	}

	/**获取取消的角色*/
	public String getRole() {
		return role;
	}

	/**设置取消的角色*/
	public void setRole(String role) {
		this.role = role;
	}

	private String principal = null;
	
	private String principal_type = null;
	
	private String role = null;
}
