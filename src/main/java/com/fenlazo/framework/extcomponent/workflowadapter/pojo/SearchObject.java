package com.fenlazo.framework.extcomponent.workflowadapter.pojo;

/**
 * 通用的工作项查询条件: the user, a time range (yyyy-MM-dd) and a title fragment. A null or empty
 * value means no restriction.
 */
public class SearchObject {

    private String userId;

    private String fromTime;

    private String toTime;

    private String title;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
