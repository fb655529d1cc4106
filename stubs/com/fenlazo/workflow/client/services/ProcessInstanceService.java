/*
 * Stand-in for the workflow engine client (com.fenlazo.workflow.*), which no registry serves.
 * Only the members the application calls; the engine state lives in the application database
 * (tables WFMS_*, mapped in src/main/resources/mappings/workflow.hbm.xml).
 */
package com.fenlazo.workflow.client.services;

import com.fenlazo.workflow.model.WorkitemInfo;

/**
 * Reads process instances and their work items (bean "processInstanceService").
 */
public class ProcessInstanceService {

    /** The work item with this id, or null when the id is null or unknown. */
    public WorkitemInfo getWorkitemInfoById(String workitemId) {
        if (workitemId == null) {
            return null;
        }
        return WorkitemRows.first("where w.ID = ?", new Object[] { workitemId });
    }
}
