/*
 * Plain bean recording one user-to-phone binding; every field, including the binding flag and
 * time, is a string with no format check.
 */
package com.fenlazo.wap.security.bind.pojo;

/**
 * 用户与手机号码的绑定（isbinding 为 yes/no，bindtime 为 yyyy-MM-dd HH:mm:ss）
 */
public class WxyyUserBindPhone {

	private String id;
	private String username;
	/**
	 * Mobile number; this class does not enforce any match between it and username.
	 */
	private String mobilephone;
	/**
	 * Phone user agent string as stored.
	 */
	private String ua;
	private String isbinding;
	private String bindtime;
	/**
	 * Screen size text; no width or height is parsed from it here.
	 */
	private String screenSize;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getUa() {
		return ua;
	}

	public void setUa(String ua) {
		this.ua = ua;
	}

	public String getIsbinding() {
		return isbinding;
	}

	public void setIsbinding(String isbinding) {
		this.isbinding = isbinding;
	}

	public String getBindtime() {
		return bindtime;
	}

	public void setBindtime(String bindtime) {
		this.bindtime = bindtime;
	}

	public String getScreenSize() {
		return screenSize;
	}

	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

}
