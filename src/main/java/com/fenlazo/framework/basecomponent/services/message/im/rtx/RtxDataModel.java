package com.fenlazo.framework.basecomponent.services.message.im.rtx;

import com.fenlazo.framework.basecomponent.services.config.StaticConfigService;

/**
 * The RTX settings of config.properties: rtx.enabled, rtx.syncorg (mirror
 * the organization) and rtx.remoteserver (reach RTX through a remote adapter).
 */
public class RtxDataModel {

    public static boolean RTX_ENABLED;

    public static boolean RTX_SYNCORG;

    public static boolean RTX_REMOTESERVER;

    static {
        StaticConfigService config = StaticConfigService.getSystemConfig();
        RTX_ENABLED = config.getBoolean("rtx.enabled");
        RTX_SYNCORG = config.getBoolean("rtx.syncorg");
        RTX_REMOTESERVER = config.getBoolean("rtx.remoteserver");
    }
}
