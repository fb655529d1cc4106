/*
 * Fills the datasource fields once, when the class initializes. For each key, a system property
 * comes first, then the file, then a built-in default. A missing file leaves only system
 * properties and defaults, and a read failure fails class initialization.
 */
package com.fenlazo.framework.basecomponent.common;

import java.io.InputStream;
import java.util.Properties;

/**
 * The datasource settings, read from runtimeParam.properties on the class
 * path; a system property of the same name overrides a value.
 */
public class FrameworkConstant {

    public static String DATASOURCE_USERNAME;

    public static String DATASOURCE_PASSWORD;

    public static String DATASOURCE_DRIVER;

    public static String DATASOURCE_URL;

    /** The database type: oracle, mssql, db2/nt, sybase, ... */
    public static String DATASOURCE_SCHEMA;

    static {
        Properties props = new Properties();
        try {
            InputStream in = FrameworkConstant.class.getResourceAsStream("/runtimeParam.properties");
            // getResourceAsStream gives null when the file is absent, so loading is skipped rather
            // than failing.
            if (in != null) {
                props.load(in);
                in.close();
            }
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        DATASOURCE_USERNAME = value(props, "bizfocus.database.username", "sa");
        DATASOURCE_PASSWORD = value(props, "bizfocus.database.password", "");
        DATASOURCE_DRIVER = value(props, "bizfocus.database.driver", "org.h2.Driver");
        DATASOURCE_URL = value(props, "bizfocus.database.url", "");
        DATASOURCE_SCHEMA = value(props, "bizfocus.database.schema", "oracle");
    }

    private static String value(Properties props, String key, String def) {
        // For example, with -Dbizfocus.database.schema=db2/nt set, the schema is db2/nt whatever
        // the file holds.
        return System.getProperty(key, props.getProperty(key, def));
    }
}
