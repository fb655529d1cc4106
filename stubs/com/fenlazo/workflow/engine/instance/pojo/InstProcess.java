/*
 * Stand-in for the workflow engine client (com.fenlazo.workflow.*), which no registry serves.
 * Only the members the application calls; the engine state lives in the application database
 * (tables WFMS_*, mapped in src/main/resources/mappings/workflow.hbm.xml).
 */
package com.fenlazo.workflow.engine.instance.pojo;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * A process instance (table WFMS_INSTPROCESS). id and instProcessId hold the same value.
 * state: 3 = running, 4 = completed.
 */
public class InstProcess implements Serializable {

    public static final int STATE_RUNNING = 3;

    public static final int STATE_COMPLETED = 4;

    private String id;

    private String instProcessId;

    private String name;

    private String businessTitle;

    private String businessId;

    private String templateId;

    private String levelGroupId;

    private String initiator;

    private Integer state;

    private Timestamp started;

    private Timestamp completed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInstProcessId() {
        return instProcessId;
    }

    public void setInstProcessId(String instProcessId) {
        this.instProcessId = instProcessId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBusinessTitle() {
        return businessTitle;
    }

    public void setBusinessTitle(String businessTitle) {
        this.businessTitle = businessTitle;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getLevelGroupId() {
        return levelGroupId;
    }

    public void setLevelGroupId(String levelGroupId) {
        this.levelGroupId = levelGroupId;
    }

    public String getInitiator() {
        return initiator;
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Timestamp getStarted() {
        return started;
    }

    public void setStarted(Timestamp started) {
        this.started = started;
    }

    public Timestamp getCompleted() {
        return completed;
    }

    public void setCompleted(Timestamp completed) {
        this.completed = completed;
    }
}
