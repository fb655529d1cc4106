package com.fenlazo.framework.basecomponent.services.message.im.gocom;

import com.fenlazo.framework.basecomponent.services.message.im.ImServerClient;

/**
 * The GoCom setting goCom.enabled of config.properties.
 */
public class GoComDataModel {

    public static boolean goComEnabled = ImServerClient.config().getBoolean("goCom.enabled");
}
