package com.fenlazo.framework.extcomponent.shortcut.pojo;

import java.io.Serializable;

/**
 * A user's shortcut to a function module (BizModule). functionUrl is not stored: the service fills
 * it (and the name) from the module when it lists a user's shortcuts.
 */
public class BusinessShortcut implements Serializable {

    private String id;

    private String userId;

    private String functionId;

    private String functionName;

    private String functionUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }
}
