/*
 * Holds goCom.enabled, read once at class load and read by GoComAdapterServiceImp.isDupl.
 */
package com.fenlazo.framework.basecomponent.services.message.im.gocom;

import com.fenlazo.framework.basecomponent.services.config.StaticConfigService;

/**
 * The GoCom setting goCom.enabled of config.properties.
 */
public class GoComDataModel {

    public static boolean goComEnabled = StaticConfigService.getSystemConfig().getBoolean("goCom.enabled");
}
