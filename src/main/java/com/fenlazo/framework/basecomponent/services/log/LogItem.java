package com.fenlazo.framework.basecomponent.services.log;

import javax.servlet.http.HttpServletRequest;

/**
 * One entry of the audit log: who did what to which objects, from where.
 */
public class LogItem {

    private final String module;
    private final String objectIds;
    private final String operation;
    private final String address;
    private final String description;
    private final String operatorId;
    private final String operatorName;
    private final String opType;

    public LogItem(String module, String objectIds, String operation, HttpServletRequest request,
            String description, String operatorId, String operatorName, String opType) {
        this.module = module;
        this.objectIds = objectIds;
        this.operation = operation;
        this.address = request == null ? null : request.getRemoteAddr();
        this.description = description;
        this.operatorId = operatorId;
        this.operatorName = operatorName;
        this.opType = opType;
    }

    public String toString() {
        return "[" + module + "] " + opType + " " + operation + " " + objectIds + " by " + operatorName + "("
                + operatorId + ") from " + address + ": " + description;
    }
}
