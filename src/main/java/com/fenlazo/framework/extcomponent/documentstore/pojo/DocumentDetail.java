/*
 * Wraps either a process instance or an archived document record and builds the sign-off page URL
 * for whichever is set. The URL carries the process id and, when a business workitem exists for
 * that process, its business id as well.
 */
package com.fenlazo.framework.extcomponent.documentstore.pojo;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.workflowadapter.pojo.BusinessWorkitem;
import com.fenlazo.framework.extcomponent.workflowadapter.services.BusinessWorkitemService;
import com.fenlazo.workflow.engine.instance.pojo.InstProcess;

public class DocumentDetail {
	private InstProcess instProcess;
	private OaDocumentstore oaDocumentstore;
	private String baseUrl;
		
	/**
	 * Resolved from the framework container whenever a DocumentDetail is constructed, so the
	 * engine and its container must already be available.
	 */
	private BusinessWorkitemService businessWorkitemService = (BusinessWorkitemService)Framework.getEngine().getContainer().getComponent("businessWorkitemService");
	
	/**
	 * @param	baseUrl	签批的时候签批界面url
	 */
	public DocumentDetail(String baseUrl){
		this.baseUrl = baseUrl;
	}
	
	public InstProcess getInstProcess() {
		return instProcess;
	}

	public void setInstProcess(InstProcess instProcess) {
		this.instProcess = instProcess;
	}

	public void setOaDocumentstore(OaDocumentstore oaDocumentstore) {
		this.oaDocumentstore = oaDocumentstore;
	}

	public OaDocumentstore getOaDocumentstore() {
		return oaDocumentstore;
	}
	
	/**
	 *  加批（修改文档）的时候的url
	 * @return	加批的url
	 */
	public String getProcessUrl(){
		// The process instance takes priority when both are set. When neither is set, the id stays
		// null and StringBuffer writes the text null into the URL.
		String instProcessId = null;
		if(instProcess != null){
			instProcessId = instProcess.getInstProcessId();
		}
		else if(oaDocumentstore != null){
			instProcessId = oaDocumentstore.getInstProcessId();
		}
		// Every parameter is added with a leading ampersand, so baseUrl should already hold a
		// query string. For example, base ...?a=1 with id P1 gives
		// ...?a=1&roleName=view&instProcessId=P1.
		StringBuffer processUrl = new StringBuffer(baseUrl);
		processUrl.append("&roleName=").append("view");
		processUrl.append("&instProcessId=").append(instProcessId);
		BusinessWorkitem workitem = businessWorkitemService.findBusinessWorkitemByInstProcessId(instProcessId);
		// With no matching workitem, the businessId parameter is left out rather than added empty.
		if(workitem != null){
    		processUrl.append("&businessId=").append(workitem.getBusinessId());
    	}
		return processUrl.toString();		
	}

}
