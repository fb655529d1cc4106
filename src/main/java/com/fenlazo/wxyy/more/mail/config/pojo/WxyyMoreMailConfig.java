/*
 * Holds one additional mailbox of a user as a serializable bean with id, userid, mailName,
 * password and a free-text mark, each a String with a plain getter and setter.
 */
package com.fenlazo.wxyy.more.mail.config.pojo;

/**
 * 用户的附加邮箱
 */
public class WxyyMoreMailConfig implements java.io.Serializable {

	private String id;
	private String userid;
	/**
	 * Named mailName here but mailname in WxyyMailConfig, so the bean property names differ
	 * between the two classes.
	 */
	private String mailName;
	private String password;
	private String mark;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getMailName() {
		return mailName;
	}

	public void setMailName(String mailName) {
		this.mailName = mailName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

}
