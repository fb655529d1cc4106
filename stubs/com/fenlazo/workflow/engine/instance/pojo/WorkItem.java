/*
 * Stand-in for the workflow engine client (com.fenlazo.workflow.*), which no registry serves.
 * Only the members the application calls; the engine state lives in the application database
 * (tables WFMS_*, mapped in src/main/resources/mappings/workflow.hbm.xml).
 */
package com.fenlazo.workflow.engine.instance.pojo;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * A work item (table WFMS_WORKITEM): one step of a process instance given to one participant
 * (entityId). state: 1 = to do, 2 = read, 4 = completed. formRole is the pagemeta role the
 * business form takes in this step.
 */
public class WorkItem implements Serializable {

    public static final int STATE_TODO = 1;

    public static final int STATE_READ = 2;

    public static final int STATE_COMPLETED = 4;

    private String id;

    private InstProcess instProcess;

    private String entityId;

    private String businessId;

    private String levelGroupId;

    private String moduleId;

    private String name;

    private String formRole;

    private String processUrl;

    private Integer state;

    private Timestamp created;

    private Timestamp completed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public InstProcess getInstProcess() {
        return instProcess;
    }

    public void setInstProcess(InstProcess instProcess) {
        this.instProcess = instProcess;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getLevelGroupId() {
        return levelGroupId;
    }

    public void setLevelGroupId(String levelGroupId) {
        this.levelGroupId = levelGroupId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormRole() {
        return formRole;
    }

    public void setFormRole(String formRole) {
        this.formRole = formRole;
    }

    public String getProcessUrl() {
        return processUrl;
    }

    public void setProcessUrl(String processUrl) {
        this.processUrl = processUrl;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Timestamp getCreated() {
        return created;
    }

    public void setCreated(Timestamp created) {
        this.created = created;
    }

    public Timestamp getCompleted() {
        return completed;
    }

    public void setCompleted(Timestamp completed) {
        this.completed = completed;
    }
}
