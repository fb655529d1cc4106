/*
 * Stand-in for the workflow engine client (com.fenlazo.workflow.*), which no registry serves.
 * Only the members the application calls; the engine state lives in the application database
 * (tables WFMS_*, mapped in src/main/resources/mappings/workflow.hbm.xml).
 */
package com.fenlazo.workflow.client.services;

import com.fenlazo.workflow.framework.common.EngineDatabase;
import com.fenlazo.workflow.model.WorkitemInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;

/**
 * Reads work items joined with their process instance into WorkitemInfo objects.
 */
class WorkitemRows {

    static final String SELECT = "select w.ID, w.INSTPROCESS_ID, w.ENTITYID, w.BUSINESSID, w.MODULEID,"
                    + " w.PROCESS_URL, p.NAME, p.BUSINESS_TITLE, p.BUSINESSID as PROCESS_BUSINESSID"
                    + " from WFMS_WORKITEM w join WFMS_INSTPROCESS p on w.INSTPROCESS_ID = p.ID ";

    private static final RowMapper MAPPER = new RowMapper() {
        public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            WorkitemInfo info = new WorkitemInfo();
            info.setInstWorkitemId(rs.getString("ID"));
            info.setInstProcessId(rs.getString("INSTPROCESS_ID"));
            info.setParticipantId(rs.getString("ENTITYID"));
            String businessId = rs.getString("BUSINESSID");
            info.setBusinessId(businessId != null ? businessId : rs.getString("PROCESS_BUSINESSID"));
            info.setModuleId(rs.getString("MODULEID"));
            info.setProcessUrl(rs.getString("PROCESS_URL"));
            info.setProcessName(rs.getString("NAME"));
            info.setBusinessTitle(rs.getString("BUSINESS_TITLE"));
            return info;
        }
    };

    private WorkitemRows() {
    }

    /** The work items matching "where ..." (appended to the join), in creation order. */
    static List query(String where, Object[] args) {
        return EngineDatabase.getJdbcTemplate().query(SELECT + where + " order by w.CREATED, w.ID", args, MAPPER);
    }

    static WorkitemInfo first(String where, Object[] args) {
        List list = query(where, args);
        return list.isEmpty() ? null : (WorkitemInfo) list.get(0);
    }
}
