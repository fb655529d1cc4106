/*
 * Holds one sent-message record as a serializable bean of thirteen String fields with plain
 * getters and setters. WxyySendConfigServiceImpl looks these records up by DSendDate and by id.
 */
package com.wxyy.send.config.pojo;

/**
 * 一条已发送的消息(短信、彩信、WAP PUSH)
 */
public class WxyySendInfo implements java.io.Serializable {

	private String id;
	private String VCorpId;
	private String VUserId;
	private String VDest;
	private String VSendId;
	private String CType;
	private String VTitle;
	private String VMsg;
	private String CStatus;
	/**
	 * DSendDate is a String, so the date filter compares it as text. Values must share one
	 * zero-padded year-month-day form for that comparison to follow date order.
	 */
	private String DSendDate;
	private String DUpdateDate;
	/**
	 * Unlike the prefixed fields, this one is named sendseqId, so its accessors are getSendseqId
	 * and setSendseqId.
	 */
	private String sendseqId;
	private String CMemo;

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

	public String getVUserId() {
		return VUserId;
	}

	public void setVUserId(String VUserId) {
		this.VUserId = VUserId;
	}

	public String getVDest() {
		return VDest;
	}

	public void setVDest(String VDest) {
		this.VDest = VDest;
	}

	public String getVSendId() {
		return VSendId;
	}

	public void setVSendId(String VSendId) {
		this.VSendId = VSendId;
	}

	public String getCType() {
		return CType;
	}

	public void setCType(String CType) {
		this.CType = CType;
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

	public String getCStatus() {
		return CStatus;
	}

	public void setCStatus(String CStatus) {
		this.CStatus = CStatus;
	}

	public String getDSendDate() {
		return DSendDate;
	}

	public void setDSendDate(String DSendDate) {
		this.DSendDate = DSendDate;
	}

	public String getDUpdateDate() {
		return DUpdateDate;
	}

	public void setDUpdateDate(String DUpdateDate) {
		this.DUpdateDate = DUpdateDate;
	}

	public String getSendseqId() {
		return sendseqId;
	}

	public void setSendseqId(String sendseqId) {
		this.sendseqId = sendseqId;
	}

	public String getCMemo() {
		return CMemo;
	}

	public void setCMemo(String CMemo) {
		this.CMemo = CMemo;
	}

}
