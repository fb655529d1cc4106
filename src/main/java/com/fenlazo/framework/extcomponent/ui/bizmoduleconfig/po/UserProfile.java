/*
 * Stores one user's interface skin choice as a serializable bean of three String fields: an id,
 * the login name and the skin name.
 */
package com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po;

import java.io.Serializable;

/**
 * 
 * 功能描述：用户个人设置（界面皮肤）, one row per login name
 */
public class UserProfile implements Serializable {

	/**
	 * Nothing here fills the id; it stays null until a caller sets it.
	 */
	private String id;

	private String loginName; // 登录名

	private String skinName; // 皮肤名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getSkinName() {
		return skinName;
	}

	public void setSkinName(String skinName) {
		this.skinName = skinName;
	}
}
