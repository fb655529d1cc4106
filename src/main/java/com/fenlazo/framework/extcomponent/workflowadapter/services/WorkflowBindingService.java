package com.fenlazo.framework.extcomponent.workflowadapter.services;

import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.framework.extcomponent.workflowadapter.pojo.ModuleNameToWorkflowTemplate;

import java.util.Collection;

/**
 * 模板与业务模块关联操作服务接口
 */
public interface WorkflowBindingService extends IService {

	/**
	 * 保存模板与业务模块关联mapping关系
	 * @param mapping
	 */	
	public void saveMappingRelations(ModuleNameToWorkflowTemplate mapping);
	
	/**
	 * 根据业务模块名称查找业务模块对应的工作流模板ID
	 * @param moduleName
	 * @return 工作流模板ID
	 */
	public String getWorkflowTemplatesForModuleName(String moduleName);
	
	/**
	 * 根据业务模块名称查找业务模块所有的对应的工作流模板ID
	 * @param moduleName
	 * @return 工作流模板IDs
	 */
	public Collection<String> getWorkflowTemplateCollectionForModuleName(String moduleName);
	
	/**
	 * 根据业务模块名称删除业务模块对应的工作流模板ID
	 */
    public void deleteWorkflowTemplatesForModuleName(String moduleName);

}
