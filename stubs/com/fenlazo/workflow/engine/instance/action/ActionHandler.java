/*
 * Stand-in for the workflow engine client (com.fenlazo.workflow.*), which no registry serves.
 * Only the members the application calls; the engine state lives in the application database
 * (tables WFMS_*, mapped in src/main/resources/mappings/workflow.hbm.xml).
 */
package com.fenlazo.workflow.engine.instance.action;

/**
 * A hook the engine runs on a process event, given the execution context.
 */
public interface ActionHandler {

    void execute(ExecutionContext executionContext);
}
