package com.fenlazo.framework.extcomponent.workflowadapter.pojo;

import java.io.Serializable;

/**
 * 业务模块与工作流模板的对应关系: one row per module name; workflowTemplates holds the module's
 * workflow templates, several separated by commas.
 */
public class ModuleNameToWorkflowTemplate implements Serializable {

    private String id;

    /** 业务模块名称 (BizModule.name) */
    private String moduleName;

    /** 工作流模板, comma separated */
    private String workflowTemplates;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getWorkflowTemplates() {
        return workflowTemplates;
    }

    public void setWorkflowTemplates(String workflowTemplates) {
        this.workflowTemplates = workflowTemplates;
    }
}
