/*
 * Stand-in for the workflow engine client (com.fenlazo.workflow.*), which no registry serves.
 * Only the members the application calls; the engine state lives in the application database
 * (tables WFMS_*, mapped in src/main/resources/mappings/workflow.hbm.xml).
 */
package com.fenlazo.workflow.engine.instance.action;

import com.fenlazo.workflow.model.WorkitemInfo;

import java.util.ArrayList;
import java.util.Collection;

/**
 * What an ActionHandler is told about the step being executed: the work items about to be
 * executed.
 */
public class ExecutionContext {

    private Collection<WorkitemInfo> toExecuteWorkitems = new ArrayList<WorkitemInfo>();

    public Collection<WorkitemInfo> getToExecuteWorkitems() {
        return toExecuteWorkitems;
    }

    public void setToExecuteWorkitems(Collection<WorkitemInfo> toExecuteWorkitems) {
        this.toExecuteWorkitems = toExecuteWorkitems;
    }
}
