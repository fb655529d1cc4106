/*
 * Holds one opinion's step name, handler, text and handling time, stored as given with no checks.
 */
package com.fenlazo.mobile.model.bo.content;

/**
 * 一条处理意见：环节、处理人、意见、处理时间
 */
public class OpinionModel {

	private String flowname;
	private String dealer;
	private String opinionContent;
	/**
	 * dealTime is a String, so any date format comes from the code that fills it.
	 */
	private String dealTime;

	public String getFlowname() {
		return flowname;
	}

	public void setFlowname(String flowname) {
		this.flowname = flowname;
	}

	public String getDealer() {
		return dealer;
	}

	public void setDealer(String dealer) {
		this.dealer = dealer;
	}

	public String getOpinionContent() {
		return opinionContent;
	}

	public void setOpinionContent(String opinionContent) {
		this.opinionContent = opinionContent;
	}

	public String getDealTime() {
		return dealTime;
	}

	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}

}
