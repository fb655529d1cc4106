/*
 * Serializable bean for one external service endpoint, held as strings with getters and setters
 * and no validation.
 */
package com.fenlazo.synchronization.address.pojo;

/**
 * 同步地址：一个外部系统服务(key、name)的访问地址
 */
public class BwzySynchronizationAddress implements java.io.Serializable {

	private String id;
	/**
	 * Lookup key of the service; this class does not check that it is unique.
	 */
	private String key;
	private String name;
	/**
	 * Endpoint address as given; it is not parsed as a URL here.
	 */
	private String address;
	private String remark;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
