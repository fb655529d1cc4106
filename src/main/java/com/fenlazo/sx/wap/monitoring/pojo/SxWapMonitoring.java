/*
 * Serializable record of one monitoring result: an id, the corporation and project it belongs to,
 * a status for each service kind, its creation time, a flag and two extra text fields. All values
 * are stored as given, with no checks or conversion.
 */
package com.fenlazo.sx.wap.monitoring.pojo;

/**
 * 一次站点监控的结果：各项业务(短信、彩信、WAP PUSH、WAP)的状态；flag 为 "1" 表示最近一轮的结果
 */
public class SxWapMonitoring implements java.io.Serializable {

	private String id;
	private String corpId;
	private String projectName;
	/**
	 * Because the first two letters are upper case, JavaBeans introspection keeps the property
	 * name as VSpCode rather than lower-casing it, so any mapping or expression must refer to
	 * VSpCode.
	 */
	private String VSpCode;
	/**
	 * Each service status is free text; nothing here limits its values.
	 */
	private String smsServices;
	private String mmsServices;
	private String wappushServices;
	private String wapServices;
	/**
	 * createDate is a mutable java.util.Date; the setter stores the caller's object and the getter
	 * returns that same object.
	 */
	private java.util.Date createDate;
	private String flag;
	private String element1;
	private String element2;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCorpId() {
		return corpId;
	}

	public void setCorpId(String corpId) {
		this.corpId = corpId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getVSpCode() {
		return VSpCode;
	}

	public void setVSpCode(String VSpCode) {
		this.VSpCode = VSpCode;
	}

	public String getSmsServices() {
		return smsServices;
	}

	public void setSmsServices(String smsServices) {
		this.smsServices = smsServices;
	}

	public String getMmsServices() {
		return mmsServices;
	}

	public void setMmsServices(String mmsServices) {
		this.mmsServices = mmsServices;
	}

	public String getWappushServices() {
		return wappushServices;
	}

	public void setWappushServices(String wappushServices) {
		this.wappushServices = wappushServices;
	}

	public String getWapServices() {
		return wapServices;
	}

	public void setWapServices(String wapServices) {
		this.wapServices = wapServices;
	}

	public java.util.Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(java.util.Date createDate) {
		this.createDate = createDate;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getElement1() {
		return element1;
	}

	public void setElement1(String element1) {
		this.element1 = element1;
	}

	public String getElement2() {
		return element2;
	}

	public void setElement2(String element2) {
		this.element2 = element2;
	}

}
