package com.fenlazo.framework.basecomponent.services.message.im.rtx;

/**
 * The RTX ids of the organization's users.
 */
public interface RtxSynchronizeService {

    String getRtxIdOfUser(String userId);
}
