package com.fenlazo.framework.extcomponent.workflowadapter.services;

import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.framework.extcomponent.workflowadapter.pojo.ModuleNameToWorkflowTemplate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 模板与业务模块关联操作服务: one ModuleNameToWorkflowTemplate row per module name, its templates
 * separated by commas.
 */
public class WorkflowBindingServiceImpl extends BaseService implements WorkflowBindingService {

	/**
	 * Saves the mapping; an existing mapping of the same module is replaced, so that each module
	 * has one row.
	 */
	public void saveMappingRelations(ModuleNameToWorkflowTemplate mapping) {
		ModuleNameToWorkflowTemplate old = findMapping(mapping.getModuleName());
		if (old != null && !old.getId().equals(mapping.getId())) {
			old.setWorkflowTemplates(mapping.getWorkflowTemplates());
			saveEntity(old);
			mapping.setId(old.getId());
			return;
		}
		saveEntity(mapping);
	}

	/**
	 * The templates of the module as stored (comma separated), or null when the module has no
	 * mapping.
	 */
	public String getWorkflowTemplatesForModuleName(String moduleName) {
		ModuleNameToWorkflowTemplate mapping = findMapping(moduleName);
		return mapping == null ? null : mapping.getWorkflowTemplates();
	}

	/**
	 * The templates of the module one by one, trimmed; empty when the module has no mapping.
	 */
	public Collection<String> getWorkflowTemplateCollectionForModuleName(String moduleName) {
		Collection<String> templates = new ArrayList<String>();
		String value = getWorkflowTemplatesForModuleName(moduleName);
		if (value != null) {
			StringTokenizer tokens = new StringTokenizer(value, ",");
			while (tokens.hasMoreTokens()) {
				String template = tokens.nextToken().trim();
				if (template.length() > 0) {
					templates.add(template);
				}
			}
		}
		return templates;
	}

	public void deleteWorkflowTemplatesForModuleName(String moduleName) {
		List list = findByOutQuery("from ModuleNameToWorkflowTemplate m where m.moduleName=?", moduleName);
		for (Object mapping : list) {
			deleteEntity(mapping);
		}
	}

	private ModuleNameToWorkflowTemplate findMapping(String moduleName) {
		if (moduleName == null) {
			return null;
		}
		List list = findByOutQuery("from ModuleNameToWorkflowTemplate m where m.moduleName=?", moduleName);
		return list.isEmpty() ? null : (ModuleNameToWorkflowTemplate) list.get(0);
	}
}
