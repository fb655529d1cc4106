/*
 * Stand-in for the workflow engine client (com.fenlazo.workflow.*), which no registry serves.
 * Only the members the application calls; the engine state lives in the application database
 * (tables WFMS_*, mapped in src/main/resources/mappings/workflow.hbm.xml).
 */
package com.fenlazo.workflow.model;

import java.io.Serializable;

/**
 * A work item as the client sees it: one row of WFMS_WORKITEM with the data of its process
 * instance.
 */
public class WorkitemInfo implements Serializable {

    private String instWorkitemId;

    private String instProcessId;

    private String processName;

    private String businessId;

    private String businessTitle;

    private String processUrl;

    private String moduleId;

    private String participantId;

    public String getInstWorkitemId() {
        return instWorkitemId;
    }

    public void setInstWorkitemId(String instWorkitemId) {
        this.instWorkitemId = instWorkitemId;
    }

    public String getInstProcessId() {
        return instProcessId;
    }

    public void setInstProcessId(String instProcessId) {
        this.instProcessId = instProcessId;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessTitle() {
        return businessTitle;
    }

    public void setBusinessTitle(String businessTitle) {
        this.businessTitle = businessTitle;
    }

    public String getProcessUrl() {
        return processUrl;
    }

    public void setProcessUrl(String processUrl) {
        this.processUrl = processUrl;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }
}
