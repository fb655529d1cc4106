/*
 * Stand-in for the workflow engine client (com.fenlazo.workflow.*), which no registry serves.
 * Only the members the application calls; the engine state lives in the application database
 * (tables WFMS_*, mapped in src/main/resources/mappings/workflow.hbm.xml).
 */
package com.fenlazo.workflow.framework.common;

import com.fenlazo.framework.basecomponent.services.config.StaticConfigService;

/**
 * The engine's settings: a system property of the same name, otherwise the key in
 * $EWAY_HOME/conf/config.properties; null when neither is set.
 */
public class Config {

    public static String getString(String key) {
        String value = System.getProperty(key);
        if (value != null) {
            return value;
        }
        return StaticConfigService.getSystemConfig().getString(key);
    }
}
