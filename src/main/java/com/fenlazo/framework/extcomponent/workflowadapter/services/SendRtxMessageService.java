/*
 * Contract for notifying a target user over RTX about a forwarded title, on behalf of a source
 * user.
 */
package com.fenlazo.framework.extcomponent.workflowadapter.services;

import com.fenlazo.framework.basecomponent.services.IService;

public interface SendRtxMessageService extends IService{

    public void doSendRtxMessage(String sourceUserId, String targetUserId,
            String forwardTitle);

}
