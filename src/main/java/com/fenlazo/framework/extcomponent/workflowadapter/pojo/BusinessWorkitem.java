package com.fenlazo.framework.extcomponent.workflowadapter.pojo;

import com.fenlazo.framework.basecomponent.exception.util.ExceptionUtil;

import java.sql.Timestamp;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 可执行的工作项实体对象
 */

public class BusinessWorkitem implements Cloneable, Comparable {

    /**
     * Per-instance logger named after the runtime class; here only clone uses it.
     */
    private final Log log = LogFactory.getLog(getClass());

    /** 主键 */
    private String id;

    private String title;
    /** 关联的业务表单ID */
    private String businessId;
    /** 创建时间 */
    private Timestamp createdTime;
    /** 参与者 */
    private String participant;

    /** 当前流程实例ID */
    private String instProcessId;

    /** 显示指定命令的URL地址 */
    private String processUrl;

    /** 所属业务实体类 */
    private String entityClassName;

    /** 所属模块 */
    private String moduleName;

    //模块资源文件名称
    private String moduleResName;

    /** quartz 开始时间 */
    private String fromTime;

    /** quartz 结束时间 */
    private String toTime;

    private String workflowTemplate;

    /**
     * 流程办理类型
     * 0: 从待办事宜产生
     * 1：从代阅产生
     */
    private String scope;

    /**
     * 克隆本个实例
     * 
     * @return
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy, so the clone shares the same mutable createdTime
        // Timestamp with this item.
        BusinessWorkitem cloneBizWorkitem = null;
        try {
            // This class implements Cloneable, so super.clone does not throw here.
            cloneBizWorkitem = (BusinessWorkitem) super.clone();
        } catch (CloneNotSupportedException e) {
            // If it ever did, the failure goes to ExceptionUtil and null is returned.
            ExceptionUtil.processException(e,log,"Eway_00_00_0061");
        }
        return cloneBizWorkitem;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object object) {

        // The argument must be a BusinessWorkitem, otherwise a ClassCastException is thrown.
        BusinessWorkitem businessWorkitem = (BusinessWorkitem) object;

        // Newest first: this at 09:00 and the other at 10:00 gives 1, so the 10:00 item sorts
        // ahead. createdTime must be set on both items.
        if (this.createdTime.before(businessWorkitem.getCreatedTime())) {
            return 1;
        }
        else if (this.createdTime.after(businessWorkitem.getCreatedTime())) {
            return -1;
        }
        else {
            return 0;
        }
    }

    /**
     * @return Returns the id.
     */
    public String getId() {
        return id;
    }

    /**
     * @param id
     *                The id to set.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return Returns the title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title
     *                The title to set.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return Returns the businessId.
     */
    public String getBusinessId() {
        return businessId;
    }

    /**
     * @param businessId
     *                The businessId to set.
     */
    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    /**
     * @return Returns the createdTime.
     */
    public Timestamp getCreatedTime() {
        return createdTime;
    }

    /**
     * @param createdTime
     *                The createdTime to set.
     */
    public void setCreatedTime(Timestamp createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * @return Returns the instProcessId.
     */
    public String getInstProcessId() {
        return instProcessId;
    }

    /**
     * @param instProcessId
     *                The instProcessId to set.
     */
    public void setInstProcessId(String instProcessId) {
        this.instProcessId = instProcessId;
    }

    /**
     * @return Returns the processUrl.
     */
    public String getProcessUrl() {
        return processUrl;
    }

    /**
     * @param processUrl
     *                The processUrl to set.
     */
    public void setProcessUrl(String processUrl) {
        this.processUrl = processUrl;
    }

    /**
     * @return Returns the entityClassName.
     */
    public String getEntityClassName() {
        return entityClassName;
    }

    /**
     * @param entityClassName
     *                The entityClassName to set.
     */
    public void setEntityClassName(String entityClassName) {
        this.entityClassName = entityClassName;
    }

    /**
     * @return Returns the moduleName.
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * @param moduleName
     *                The moduleName to set.
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * @return Returns the fromTime.
     */
    public String getFromTime() {
        return fromTime;
    }

    /**
     * @param fromTime
     *                The fromTime to set.
     */
    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    /**
     * @return Returns the toTime.
     */
    public String getToTime() {
        return toTime;
    }

    /**
     * @param toTime
     *                The toTime to set.
     */
    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    /**
     * @return Returns the participant.
     */
    public String getParticipant() {
        return participant;
    }

    /**
     * @param participant
     *                The participant to set.
     */
    public void setParticipant(String participant) {
        this.participant = participant;
    }

    /**
     * @return Returns the workflowTemplate.
     */
    public String getWorkflowTemplate() {
        return workflowTemplate;
    }

    /**
     * @param workflowTemplate
     *                The workflowTemplate to set.
     */
    public void setWorkflowTemplate(String workflowTemplate) {
        this.workflowTemplate = workflowTemplate;
    }

    /**
     * @return Returns the moduleResName.
     */
    public String getModuleResName() {
        return moduleResName;
    }

    /**
     * @param moduleResName The moduleResName to set.
     */
    public void setModuleResName(String moduleResName) {
        this.moduleResName = moduleResName;
    }

    /**
     * scope
     * @return the scope
     */

    public String getScope() {
        return scope;
    }

    /**
     * @param scope the scope to set
     */

    public void setScope(String scope) {
        this.scope = scope;
    }
}
