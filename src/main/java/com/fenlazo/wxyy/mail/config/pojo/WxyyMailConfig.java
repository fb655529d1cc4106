/*
 * Holds one user's mailbox account as a serializable bean: record id, owning userid, mailbox name
 * and password, each a String with a plain getter and setter.
 */
package com.fenlazo.wxyy.mail.config.pojo;

/**
 * 用户的邮箱帐号设置
 */
public class WxyyMailConfig implements java.io.Serializable {

	private String id;
	/**
	 * Nothing in this class stops several records from sharing one userid.
	 */
	private String userid;
	private String mailname;
	private String password;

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

	public String getMailname() {
		return mailname;
	}

	public void setMailname(String mailname) {
		this.mailname = mailname;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
