/*
 * Serializable bean that carries one monitored site's record as plain strings through getters and
 * setters; it checks nothing, so any value, null included, is stored as given.
 */
package com.fenlazo.sx.wap.monitoring.pojo;

/**
 * 被监控的站点：地址 url，mark 为 "1" 时参与监控，flag 为 "1" 时异常以短信通知 phone
 */
public class SxWapMonitoringConfig implements java.io.Serializable {

	/**
	 * Record key; this class neither generates nor validates it.
	 */
	private String id;
	private String name;
	private String url;
	private String flag;
	private String phone;
	private String mark;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

}
