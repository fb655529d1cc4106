/*
 * Returns null when no row matches or rtxId is null, otherwise the int column as text.
 */
package com.fenlazo.framework.basecomponent.services.message.im.rtx;

import com.fenlazo.framework.basecomponent.services.message.im.ImServerClient;

/**
 * Reads a user's RTX id from orgmodel_user.rtxId.
 */
public class RtxSynchronizeServiceImpl implements RtxSynchronizeService {

    public String getRtxIdOfUser(String userId) {
        return ImServerClient.getRtxId("orgmodel_user", userId);
    }
}
