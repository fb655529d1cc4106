/*
 * Serializable bean that links a user's receive choice for one system to that user's general
 * settings object; every other field is a raw string.
 */
package com.fenlazo.sx.wap.user_config.pojo;

/**
 * 用户对某一业务系统(sysId)的接收设置；type 1 短信，2 WAP PUSH，3 彩信；status 为 "1" 表示接收
 */
public class SxWapUserDetailConfig implements java.io.Serializable {

	private String id;
	/**
	 * Reference to the owning general settings; userId is held separately, and this class does not
	 * keep the two in step.
	 */
	private SxWapUserConfig sxWapUserConfig;
	private String userId;
	/**
	 * Channel code as text; any value is accepted.
	 */
	private String type;
	private String sysId;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public SxWapUserConfig getSxWapUserConfig() {
		return sxWapUserConfig;
	}

	public void setSxWapUserConfig(SxWapUserConfig sxWapUserConfig) {
		this.sxWapUserConfig = sxWapUserConfig;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSysId() {
		return sysId;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
