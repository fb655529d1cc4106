/*
 * Queries that return workflow WorkitemInfo collections: a paged flow trace for a process
 * instance, optionally narrowed by the current work item, and the work items at one activity.
 */
package com.fenlazo.framework.extcomponent.workflowadapter.services;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.workflow.model.WorkitemInfo;

import java.util.Collection;

public interface WorkflowAdapterService {

    public Collection<WorkitemInfo> getFlowTraceListByPage(String instProcessId, Page page);

    public Collection<WorkitemInfo> getWorkitemsOfCurrentActivity(
            String instProcessId, String activityId);
    
    public Collection<WorkitemInfo> getFlowTraceListByPage(String instProcessId, String currentWorkitemId, Page page);
}
