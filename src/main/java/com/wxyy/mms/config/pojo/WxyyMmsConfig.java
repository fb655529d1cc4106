/*
 * Holds one business system's MMS settings as a serializable bean: id, VCorpId, VSpId and
 * CChargeType, each a String with a plain getter and setter.
 */
package com.wxyy.mms.config.pojo;

/**
 * 业务系统的彩信设置
 */
public class WxyyMmsConfig implements java.io.Serializable {

	private String id;
	private String VCorpId;
	private String VSpId;
	private String CChargeType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVCorpId() {
		return VCorpId;
	}

	public void setVCorpId(String VCorpId) {
		this.VCorpId = VCorpId;
	}

	public String getVSpId() {
		return VSpId;
	}

	public void setVSpId(String VSpId) {
		this.VSpId = VSpId;
	}

	public String getCChargeType() {
		return CChargeType;
	}

	public void setCChargeType(String CChargeType) {
		this.CChargeType = CChargeType;
	}

}
