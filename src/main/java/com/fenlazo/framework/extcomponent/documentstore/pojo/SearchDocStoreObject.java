/*
 * Carries four optional text filters, all null until set. Nothing is validated, so a start later
 * than the end, or a malformed time, passes through unchanged.
 */
package com.fenlazo.framework.extcomponent.documentstore.pojo;

import java.io.Serializable;

/**
 * Query parameters of the to-do and completed archive lists; times are "yyyy-MM-dd".
 */
public class SearchDocStoreObject implements Serializable {

    private String processName;
    private String businessTitle;
    /**
     * Text rather than a date type, so no parsing or range check happens here.
     */
    private String startTime;
    private String endTime;

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getBusinessTitle() {
        return businessTitle;
    }

    public void setBusinessTitle(String businessTitle) {
        this.businessTitle = businessTitle;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

}
