/*
 * Lists code-generation log entries and removes one. execute loads all entries, and removeModule
 * deletes the entry named by id, then reloads the list so the same view shows the result.
 */
package com.fenlazo.framework.extcomponent.codegenerate.action;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.webwork.action.BaseAction;
import com.fenlazo.framework.extcomponent.codegenerate.pojo.LogItemBean;
import com.fenlazo.framework.extcomponent.codegenerate.services.CodeGenerateLogService;
import com.fenlazo.framework.extcomponent.codegenerate.services.CodeGenerateService;

import java.util.Collection;
import java.util.List;

public class CodeGenerateLogAction extends BaseAction {
	private List<LogItemBean> allLogItem;
	private String id;
	/**
	 * This value is sent with the request and passed unchanged to deleteModule.
	 */
	private boolean deleteSourceCode;
	private CodeGenerateLogService codeGenerateLogService;
	private CodeGenerateService codeGenerateService;
	
	public String execute() throws Exception {
		allLogItem = codeGenerateLogService.getAllLogItem();
		return SUCCESS;
	}
	
	public String removeModule(){
		LogItemBean logItem = codeGenerateLogService.getLogItem(id);
		// The generated module is deleted only for an entry whose error description
		// FrameworkUtil.convertToNull turns into null, with deleteSourceCode passed on as sent.
		// The log entry itself is removed either way.
		if(FrameworkUtil.convertToNull(logItem.getErrorDescirption()) == null){
			codeGenerateService.deleteModule(logItem, deleteSourceCode);
		}
		codeGenerateLogService.deleteLogItem(logItem.getId());
		allLogItem = codeGenerateLogService.getAllLogItem();
		return SUCCESS;
	}

	/**
	 * No navigation or tab panes are supplied for this page.
	 */
	public String getNavigation() {
		return null;
	}

	public Collection getTabPanes() {
		return null;
	}

	public List<LogItemBean> getAllLogItem() {
		return allLogItem;
	}
	public void setAllLogItem(List<LogItemBean> allLogItem) {
		this.allLogItem = allLogItem;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setDeleteSourceCode(boolean deleteSourceCode) {
		this.deleteSourceCode = deleteSourceCode;
	}

	public void setCodeGenerateLogService(
			CodeGenerateLogService codeGenerateLogService) {
		this.codeGenerateLogService = codeGenerateLogService;
	}

	public void setCodeGenerateService(CodeGenerateService codeGenerateService) {
		this.codeGenerateService = codeGenerateService;
	}

}
