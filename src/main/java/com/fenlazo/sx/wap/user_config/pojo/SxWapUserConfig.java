/*
 * Serializable bean for one user's receive settings, stored field by field as strings with no
 * parsing or checking.
 */
package com.fenlazo.sx.wap.user_config.pojo;

/**
 * 用户的消息接收设置：不接收、接收时段、周末是否接收、是否发送
 */
public class SxWapUserConfig implements java.io.Serializable {

	private String id;
	private String userId;
	/**
	 * Start of the receive window, kept as raw text; this class does not enforce any format.
	 */
	private String beginDate;
	/**
	 * End of the receive window, in the same unparsed text form as beginDate.
	 */
	private String endDate;
	private String send;
	private String notReceive;
	/**
	 * Weekend choice held as text; this bean gives its value no meaning.
	 */
	private String week;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getSend() {
		return send;
	}

	public void setSend(String send) {
		this.send = send;
	}

	public String getNotReceive() {
		return notReceive;
	}

	public void setNotReceive(String notReceive) {
		this.notReceive = notReceive;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

}
