package com.fenlazo.framework.basecomponent.services.log;

import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;

/**
 * One entry of the audit log (table sys_audit_log): who did what to which
 * objects, from where and when. The organization's user change history
 * report reads it.
 */
public class LogItem {

    private String id;

    private final Timestamp logTime = new Timestamp(System.currentTimeMillis());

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

    /** The values of the table's columns after its id, in their order. */
    Object[] columnValues() {
        return new Object[] {module, objectIds, operation, address, description, operatorId, operatorName, opType,
                logTime};
    }

    public String toString() {
        return "[" + module + "] " + opType + " " + operation + " " + objectIds + " by " + operatorName + "("
                + operatorId + ") from " + address + ": " + description;
    }
}
