package com.fenlazo.framework.basecomponent.services.config;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;

/**
 * A properties file, one instance per path, read again when the file
 * changes. A missing file reads as empty and is created on save.
 */
public class StaticConfigService {

    private static final Map instances = new HashMap();

    private final PropertiesConfiguration config;

    private StaticConfigService(String filePath) {
        config = new PropertiesConfiguration();
        config.setEncoding("UTF-8");
        config.setFile(new File(filePath));
        try {
            if (config.getFile().exists()) {
                config.load();
            }
        } catch (ConfigurationException e) {
            throw new IllegalStateException(filePath, e);
        }
        config.setReloadingStrategy(new FileChangedReloadingStrategy());
    }

    public static synchronized StaticConfigService getInstance(String filePath) {
        StaticConfigService instance = (StaticConfigService) instances.get(filePath);
        if (instance == null) {
            instance = new StaticConfigService(filePath);
            instances.put(filePath, instance);
        }
        return instance;
    }

    /** The system settings: conf/config.properties in the folder of the EWAY_HOME system property. */
    public static StaticConfigService getSystemConfig() {
        return getInstance(System.getProperty("EWAY_HOME") + File.separator + "conf" + File.separator
                + "config.properties");
    }

    public PropertiesConfiguration getConfig() {
        return config;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    /** The value as text; an int or boolean added by addProperty reads as its text too. */
    public String getString(String key, String defaultValue) {
        Object value = config.getProperty(key);
        if (value instanceof List) {
            value = ((List) value).isEmpty() ? null : ((List) value).get(0);
        }
        return value == null ? defaultValue : String.valueOf(value);
    }

    public int getInt(String key) {
        return config.getInt(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        return config.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return config.getBoolean(key, false);
    }

    public void addProperty(String key, Object value) {
        config.addProperty(key, value);
    }

    public void clearProperty(String key) {
        config.clearProperty(key);
    }
}
