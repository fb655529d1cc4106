package com.fenlazo.framework.extcomponent.workflowadapter.pojo;

import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.domain.BasicAclDomain;

/**
 * 业务实体类，方便权限组件整合至应用系统中
 * 是所有业务实体类的父类,其子类只能继承此类，若不想继承此类，
 * 就无法加入BusinessWorkitem，就无法对接工作流
 */
public abstract class BusinessPOJO extends BasicAclDomain {
    
    /**
     * 流程实例ID
     */
    protected String instProcessId;

    /** 当前任务行项目ID */
    protected String currentWorkitemId;
    
    /** 模板ID */
    protected String workflowTemplate;

    /**
     * Starts as null; since getTitle is abstract, each subclass decides whether this field backs
     * the title.
     */
    protected String title = null;

    /** 模块名字 */
    protected String businessModuleName;
    
    /**
     * Has no setter here; getEntityClassName is abstract, so each subclass supplies its own class
     * name.
     */
    protected String entityClassName;
    
    /**
     * 返回流程实例ID
     * @return
     */
    public String getInstProcessId(){
        return instProcessId;
    }
    
    /**
     * @param instProcessId The instProcessId to set.
     */
    public void setInstProcessId(String instProcessId){
        this.instProcessId = instProcessId;
    }
    
    /**
     * currentWorkitemId
     * 
     * @return the currentWorkitemId
     */

    public String getCurrentWorkitemId() {
        return currentWorkitemId;
    }

    /**
     * @param currentWorkitemId
     *                the currentWorkitemId to set
     */

    public void setCurrentWorkitemId(String currentWorkitemId) {
        this.currentWorkitemId = currentWorkitemId;
    }

    /**
     * workflowTemplate
     * 
     * @return the workflowTemplate
     */

    public String getWorkflowTemplate() {
        return workflowTemplate;
    }

    /**
     * @param workflowTemplate
     *                the workflowTemplate to set
     */

    public void setWorkflowTemplate(String workflowTemplate) {
        this.workflowTemplate = workflowTemplate;
    }

    /**
     * businessModuleName
     * 
     * @return the businessModuleName
     */

    public String getBusinessModuleName() {
        return businessModuleName;
    }

    /**
     * @param businessModuleName
     *                the businessModuleName to set
     */

    public void setBusinessModuleName(String businessModuleName) {
        this.businessModuleName = businessModuleName;
    }
      
    
    /**
     * @return Returns the entityClassName.
     */
    public abstract String getEntityClassName();
    
    public abstract String getTitle();

    /**
     * Each subclass supplies its key; BusinessService looks entities up by this id together with
     * their class.
     */
    public abstract String getId();
    
}
