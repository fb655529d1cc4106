/*
 * Stand-in for the workflow engine client (com.fenlazo.workflow.*), which no registry serves.
 * Only the members the application calls; the engine state lives in the application database
 * (tables WFMS_*, mapped in src/main/resources/mappings/workflow.hbm.xml).
 */
package com.fenlazo.workflow.client.services;

import com.fenlazo.workflow.framework.common.EngineDatabase;
import com.fenlazo.workflow.model.PackageInfo;
import com.fenlazo.workflow.model.TemplateInfo;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * Process definitions: packages and templates (bean "processDefinitionService").
 */
public class ProcessDefinitionService {

    /** The form role of a template's first step when its definition names none. */
    public static final String DEFAULT_START_FORM_ROLE = "initiator";

    /** Name of the package the engine keeps when no other exists. */
    public static final String DEFAULT_PACKAGE_NAME = "default";

    private static final RowMapper TEMPLATE_MAPPER = new RowMapper() {
        public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            TemplateInfo template = new TemplateInfo();
            template.setId(rs.getString("ID"));
            template.setName(rs.getString("NAME"));
            template.setPackageId(rs.getString("PACKAGE_ID"));
            template.setDefinitionPath(rs.getString("DEF_PATH"));
            template.setStartFormRole(rs.getString("START_FORM_ROLE"));
            return template;
        }
    };

    /** All packages by name; the default package is created when there is none. */
    public Collection<PackageInfo> getAllPackages() {
        JdbcTemplate jdbc = EngineDatabase.getJdbcTemplate();
        if (jdbc.queryForInt("select count(*) from WFMS_PACKAGE") == 0) {
            jdbc.update("insert into WFMS_PACKAGE (ID, NAME) values (?, ?)", new Object[] { EngineDatabase.newId(),
                            DEFAULT_PACKAGE_NAME });
        }
        return jdbc.query("select ID, NAME from WFMS_PACKAGE order by NAME", new RowMapper() {
            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                PackageInfo info = new PackageInfo();
                info.setId(rs.getString("ID"));
                info.setName(rs.getString("NAME"));
                return info;
            }
        });
    }

    /**
     * Imports the definition file of a new module's process into the package, as the template
     * named after the module. A template of that name is replaced.
     */
    public void generateDefaultProcessDefForNewModule(String moduleName, String packageId, String defXmlPath) {
        if (defXmlPath == null || !new File(defXmlPath).isFile()) {
            throw new IllegalArgumentException("Workflow definition file not found: " + defXmlPath);
        }
        JdbcTemplate jdbc = EngineDatabase.getJdbcTemplate();
        jdbc.update("delete from WFMS_TEMPLATE where NAME = ?", new Object[] { moduleName });
        jdbc.update("insert into WFMS_TEMPLATE (ID, NAME, PACKAGE_ID, DEF_PATH, START_FORM_ROLE) values (?, ?, ?, ?, ?)",
                        new Object[] { EngineDatabase.newId(), moduleName, packageId, defXmlPath,
                                        DEFAULT_START_FORM_ROLE });
    }

    /** The template with this id, else the one with this name, else null. */
    public TemplateInfo getTemplateInfo(String idOrName) {
        List list = EngineDatabase.getJdbcTemplate().query(
                        "select * from WFMS_TEMPLATE where ID = ? or NAME = ? order by case when ID = ? then 0 else 1 end",
                        new Object[] { idOrName, idOrName, idOrName }, TEMPLATE_MAPPER);
        return list.isEmpty() ? null : (TemplateInfo) list.get(0);
    }

    /**
     * The form role of the business form: with a template id, the role of the template's first
     * step (a process about to start); otherwise the role of the given work item's step. Null when
     * the template or work item is unknown.
     */
    public String getCurrentFormRole(String workitemId, String instProcessId, String templateId) {
        if (templateId != null) {
            TemplateInfo template = getTemplateInfo(templateId);
            if (template == null) {
                return null;
            }
            return template.getStartFormRole() != null ? template.getStartFormRole() : DEFAULT_START_FORM_ROLE;
        }
        List roles = EngineDatabase.getJdbcTemplate().queryForList(
                        "select FORM_ROLE from WFMS_WORKITEM where ID = ? and (? is null or INSTPROCESS_ID = ?)",
                        new Object[] { workitemId, instProcessId, instProcessId }, String.class);
        return roles.isEmpty() ? null : (String) roles.get(0);
    }
}
