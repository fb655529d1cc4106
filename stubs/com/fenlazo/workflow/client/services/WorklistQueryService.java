/*
 * Stand-in for the workflow engine client (com.fenlazo.workflow.*), which no registry serves.
 * Only the members the application calls; the engine state lives in the application database
 * (tables WFMS_*, mapped in src/main/resources/mappings/workflow.hbm.xml).
 */
package com.fenlazo.workflow.client.services;

import com.fenlazo.workflow.engine.instance.pojo.WorkItem;
import com.fenlazo.workflow.model.WorkitemInfo;

import java.util.Collection;

/**
 * Work lists of a participant (bean "worklistQueryService").
 */
public class WorklistQueryService {

    /** The work items the user has read or completed, oldest first. */
    public Collection queryBeReadAndCompletedWorkitems(String userId) {
        return WorkitemRows.query("where w.ENTITYID = ? and w.STATE in (?, ?)", new Object[] { userId,
                        new Integer(WorkItem.STATE_READ), new Integer(WorkItem.STATE_COMPLETED) });
    }

    /**
     * The first work item of the process given to its initiator, or null when the process is
     * unknown or has none.
     */
    public WorkitemInfo queryInitiatorWorkItembyInstProcessId(String instProcessId) {
        return WorkitemRows.first("where w.INSTPROCESS_ID = ? and w.ENTITYID = p.INITIATOR",
                        new Object[] { instProcessId });
    }
}
