/*
 * Stand-in for the workflow engine client (com.fenlazo.workflow.*), which no registry serves.
 * Only the members the application calls; the engine state lives in the application database
 * (tables WFMS_*, mapped in src/main/resources/mappings/workflow.hbm.xml).
 */
package com.fenlazo.workflow.framework.common;

import com.fenlazo.framework.basecomponent.Framework;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The stand-in engine's access to its tables: the application's Spring bean "dataSource".
 */
public class EngineDatabase {

    private EngineDatabase() {
    }

    public static JdbcTemplate getJdbcTemplate() {
        DataSource dataSource = (DataSource) Framework.getEngine().getContainer().getComponent("dataSource");
        return new JdbcTemplate(dataSource);
    }

    /** A new 32-character id. */
    public static String newId() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }
}
