/*
 * Holds one monitored site as a bean: id, url, preurl, an int status, keyset and description, each
 * with a plain getter and setter.
 */
package com.pritator.monitor;

/**
 * 一个被监测的网址(表 config 的一行)
 */
public class MonitorList {

	private String id;
	private String url;
	private String preurl;
	/**
	 * status is a primitive int, so an unset status is 0, not null.
	 */
	private int status;
	private String keyset;
	private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPreurl() {
		return preurl;
	}

	public void setPreurl(String preurl) {
		this.preurl = preurl;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getKeyset() {
		return keyset;
	}

	public void setKeyset(String keyset) {
		this.keyset = keyset;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
