/*
 * Holds one pass-read record as a serializable bean: who passed it to whom, the work item, process
 * instance and business document involved, a title, comments, a read state, an optional parent
 * record and a creation time. The state starts at STATE_UNREAD, and every other field starts null.
 */
package com.fenlazo.framework.extcomponent.workflowadapter.pojo;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 代阅记录: fromUserId passes the business document behind a work item to toUserId to read.
 * state is "0" while unread and "1" once read. parentId names the pass-read from which this one
 * was passed on, so a document's pass-reads form trees.
 */
public class PassReadObject implements Serializable {

    /**
     * States are stored as these strings; setState accepts any string, so the state stays within
     * the two values only when callers pass these constants.
     */
    public static final String STATE_UNREAD = "0";

    public static final String STATE_READ = "1";

    private String id;

    private String fromUserId;

    private String toUserId;

    private String workitemId;

    private String instProcessId;

    private String businessId;

    private String businessModule;

    private String title;

    private String comments;

    /**
     * A new record is unread without any setter call, but setState(null) replaces this default
     * with a value that matches neither constant.
     */
    private String state = STATE_UNREAD;

    /**
     * Starts null; nothing here checks that the id names an existing record or that following
     * parents never loops back.
     */
    private String parentId;

    /**
     * Not filled automatically: it stays null until a caller sets it.
     */
    private Timestamp createdTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getWorkitemId() {
        return workitemId;
    }

    public void setWorkitemId(String workitemId) {
        this.workitemId = workitemId;
    }

    public String getInstProcessId() {
        return instProcessId;
    }

    public void setInstProcessId(String instProcessId) {
        this.instProcessId = instProcessId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessModule() {
        return businessModule;
    }

    public void setBusinessModule(String businessModule) {
        this.businessModule = businessModule;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Timestamp getCreatedTime() {
        return createdTime;
    }

    /**
     * Stores the Timestamp reference itself, so changing that object afterwards changes this
     * record's time as well.
     */
    public void setCreatedTime(Timestamp createdTime) {
        this.createdTime = createdTime;
    }
}
