/*
 * Holds one message waiting to be sent as a serializable bean of eleven String fields with plain
 * getters and setters.
 */
package com.wxyy.wait.config.pojo;

/**
 * 一条待发送的消息
 */
public class WxyyWaitInfo implements java.io.Serializable {

	private String id;
	private String CType;
	private String VSendId;
	private String VTitle;
	private String VMsg;
	/**
	 * Several field names match those of WxyySendInfo (CType, VSendId, VTitle, VMsg, VDest,
	 * VUserId, VCorpId, CMemo), but nothing here copies values between the two classes.
	 */
	private String VSendInfoId;
	private String CMemo;
	/**
	 * CTimes is a String like every other field; this class uses no numeric type.
	 */
	private String CTimes;
	private String VDest;
	private String VUserId;
	private String VCorpId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCType() {
		return CType;
	}

	public void setCType(String CType) {
		this.CType = CType;
	}

	public String getVSendId() {
		return VSendId;
	}

	public void setVSendId(String VSendId) {
		this.VSendId = VSendId;
	}

	public String getVTitle() {
		return VTitle;
	}

	public void setVTitle(String VTitle) {
		this.VTitle = VTitle;
	}

	public String getVMsg() {
		return VMsg;
	}

	public void setVMsg(String VMsg) {
		this.VMsg = VMsg;
	}

	public String getVSendInfoId() {
		return VSendInfoId;
	}

	public void setVSendInfoId(String VSendInfoId) {
		this.VSendInfoId = VSendInfoId;
	}

	public String getCMemo() {
		return CMemo;
	}

	public void setCMemo(String CMemo) {
		this.CMemo = CMemo;
	}

	public String getCTimes() {
		return CTimes;
	}

	public void setCTimes(String CTimes) {
		this.CTimes = CTimes;
	}

	public String getVDest() {
		return VDest;
	}

	public void setVDest(String VDest) {
		this.VDest = VDest;
	}

	public String getVUserId() {
		return VUserId;
	}

	public void setVUserId(String VUserId) {
		this.VUserId = VUserId;
	}

	public String getVCorpId() {
		return VCorpId;
	}

	public void setVCorpId(String VCorpId) {
		this.VCorpId = VCorpId;
	}

}
