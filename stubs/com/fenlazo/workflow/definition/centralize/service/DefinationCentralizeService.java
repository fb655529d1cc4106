/*
 * Stand-in for the workflow engine client (com.fenlazo.workflow.*), which no registry serves.
 * Only the members the application calls; the engine state lives in the application database
 * (tables WFMS_*, mapped in src/main/resources/mappings/workflow.hbm.xml).
 */
package com.fenlazo.workflow.definition.centralize.service;

import com.fenlazo.workflow.framework.common.EngineDatabase;
import com.fenlazo.workflow.model.DefinationCentralize;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;

/**
 * Process templates assigned to principals (bean "definationCentralizeService").
 */
public class DefinationCentralizeService {

    /** The entries assigned to the principal. */
    public List getDefinationCentralizeByPrincipalId(String principalId) {
        return EngineDatabase.getJdbcTemplate().query(
                        "select ID, PRINCIPAL_ID, TEMPLATE_ID from WFMS_DEF_CENTRALIZE where PRINCIPAL_ID = ?",
                        new Object[] { principalId }, new RowMapper() {
                            public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                                DefinationCentralize entry = new DefinationCentralize();
                                entry.setId(rs.getString("ID"));
                                entry.setPrincipalId(rs.getString("PRINCIPAL_ID"));
                                entry.setTemplateId(rs.getString("TEMPLATE_ID"));
                                return entry;
                            }
                        });
    }

    public void deleteDefinationCentralize(String id) {
        EngineDatabase.getJdbcTemplate().update("delete from WFMS_DEF_CENTRALIZE where ID = ?", new Object[] { id });
    }
}
