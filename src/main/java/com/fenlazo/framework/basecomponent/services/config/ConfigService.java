/*
 * Reads a setting as one text value, with an optional default, or as an array.
 */
package com.fenlazo.framework.basecomponent.services.config;

/**
 * The system settings ($EWAY_HOME/conf/config.properties).
 */
public interface ConfigService {

    String getString(String key);

    String getString(String key, String defaultValue);

    String[] getStringArray(String key);
}
