package com.fenlazo.framework.basecomponent.services.config;

/**
 * The settings of config.properties in the folder of the EWAY_HOME system
 * property; "ewayhome" is that folder itself.
 */
public class ConfigServiceImpl implements ConfigService {

    private StaticConfigService config() {
        return StaticConfigService.getSystemConfig();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        if ("ewayhome".equals(key)) {
            return System.getProperty("EWAY_HOME", defaultValue);
        }
        return config().getString(key, defaultValue);
    }

    public String[] getStringArray(String key) {
        return config().getConfig().getStringArray(key);
    }
}
