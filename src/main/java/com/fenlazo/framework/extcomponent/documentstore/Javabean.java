/*
 * Workflow action handler that, when run, takes the first workitem about to execute and passes it
 * to the document store service to be archived.
 */
package com.fenlazo.framework.extcomponent.documentstore;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.documentstore.service.OaDocumentstoreService;
import com.fenlazo.workflow.engine.instance.action.ActionHandler;
import com.fenlazo.workflow.engine.instance.action.ExecutionContext;
import com.fenlazo.workflow.model.WorkitemInfo;

import java.util.Collection;

/**
 * <p> Description: 用于工作流流转是否保存到公文档案</p>
 */
public class Javabean implements ActionHandler {

    /**
     * Looked up from the framework container whenever an instance is built, so
     * "oaDocumentstoreService" must already be registered.
     */
    OaDocumentstoreService oaDocumentstoreService = (OaDocumentstoreService) Framework.getEngine().getContainer().getComponent("oaDocumentstoreService");

    public Javabean() {
    }

    public void execute(ExecutionContext executionContext) {

        Collection<WorkitemInfo> workitemInfos = executionContext.getToExecuteWorkitems();

        if ((workitemInfos != null) && (!workitemInfos.isEmpty())) {
            // Only the first element in iteration order is archived; a null or empty collection
            // archives nothing.
            WorkitemInfo workInfo = (WorkitemInfo) workitemInfos.toArray()[0];
            //保存到档案中
            this.oaDocumentstoreService.saveDocument(workInfo);
        }


    }
}
