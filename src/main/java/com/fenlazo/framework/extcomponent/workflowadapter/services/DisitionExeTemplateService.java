/*
 * Picks the execution template, as a TemplateInfo, for one participant in a process instance.
 */
package com.fenlazo.framework.extcomponent.workflowadapter.services;

import com.fenlazo.workflow.model.TemplateInfo;

/**
 * 流程执行模板分分发器
 * 同一流程中的每一个任务节点上，并行环境中，每一个子任务使用一个独立的模板
 * 该接口用于分发每个子任务对应的执行模板
 */
public interface DisitionExeTemplateService {
	
 public TemplateInfo disitionExeTemplate(String procInstId,String participant);

}
