/*
 * WebWork action whose execute only returns "success". It holds participantId and openBizFormUrl
 * as request properties for the result to use and supplies no navigation or tab panes.
 */
package com.fenlazo.framework.extcomponent.workflowadapter.action;

import com.fenlazo.framework.basecomponent.webwork.action.BaseAction;

import java.util.Collection;

public class SignInWorkitemFromRtxClient extends BaseAction{

	private String participantId; //存放处理环节所使用的用户ID
	private String openBizFormUrl;//要打开的url参数

	
	public String getNavigation() {
		return null;
	}

	public Collection getTabPanes() {
		return null;
	}

	public String getParticipantId() {
		return participantId;
	}
	public void setParticipantId(String participantId) {
		this.participantId = participantId;
	}
	public String getOpenBizFormUrl() {
		return openBizFormUrl;
	}
	public void setOpenBizFormUrl(String openBizFormUrl) {
		this.openBizFormUrl = openBizFormUrl;
	}

	@Override
	public String execute() throws Exception {
		return "success";
	}
	

}
