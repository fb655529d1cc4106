/*
 * Holds one business system's WAP PUSH settings as a serializable bean with the same four String
 * fields as WxyySmsConfig, kept in a separate class so each setting is stored on its own.
 */
package com.wxyy.wp.config.pojo;

/**
 * 业务系统的 WAP PUSH 设置
 */
public class WxyyWpConfig implements java.io.Serializable {

	private String id;
	private String VCorpId;
	private String VSpCode;
	private String VMsgFmt;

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

	public String getVSpCode() {
		return VSpCode;
	}

	public void setVSpCode(String VSpCode) {
		this.VSpCode = VSpCode;
	}

	public String getVMsgFmt() {
		return VMsgFmt;
	}

	public void setVMsgFmt(String VMsgFmt) {
		this.VMsgFmt = VMsgFmt;
	}

}
