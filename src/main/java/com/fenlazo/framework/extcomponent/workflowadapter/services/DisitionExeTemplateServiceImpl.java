package com.fenlazo.framework.extcomponent.workflowadapter.services;

import com.fenlazo.workflow.client.services.ProcessDefinitionService;
import com.fenlazo.workflow.model.TemplateInfo;

/**
 * 流程执行模板分发器. The only caller (PagePermissionFilter) passes the user id and the module's
 * default template when a process is about to start: with no parallel subtasks yet, every
 * participant executes that template itself. The template is looked up in the workflow engine by
 * id or name; a template the engine does not know is returned by the given id as is.
 */
public class DisitionExeTemplateServiceImpl implements DisitionExeTemplateService {

	private ProcessDefinitionService processDefinitionService;

	public void setProcessDefinitionService(ProcessDefinitionService processDefinitionService) {
		this.processDefinitionService = processDefinitionService;
	}

	/**
	 * @param procInstId the participant's id, as the caller passes it
	 * @param participant the default template (id or name) of the module
	 */
	public TemplateInfo disitionExeTemplate(String procInstId, String participant) {
		String template = participant;
		if (template == null) {
			return null;
		}
		TemplateInfo info = processDefinitionService.getTemplateInfo(template);
		if (info == null) {
			info = new TemplateInfo();
			info.setId(template);
			info.setName(template);
		}
		return info;
	}
}
