/*
 * Logs the item to the audit log first, then inserts it as a row that starts with a fresh dashless
 * UUID, followed by the item's column values.
 */
package com.fenlazo.framework.basecomponent.services.log;

import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.JdbcTemplate;

import com.fenlazo.framework.basecomponent.Framework;

/**
 * Stores audit entries in sys_audit_log (and writes them to the "audit" log);
 * a failure to store one never fails the caller.
 */
public class LogUtil {

    private static final Log log = LogFactory.getLog("audit");

    public static void record(LogItem item) {
        log.info(item);
        try {
            Object[] values = item.columnValues();
            // The id plus the nine column values fill the ten placeholders in order.
            Object[] row = new Object[values.length + 1];
            row[0] = UUID.randomUUID().toString().replace("-", "");
            System.arraycopy(values, 0, row, 1, values.length);
            ((JdbcTemplate) Framework.getEngine().getContainer().getComponent("jdbcTemplate")).update(
                    "insert into sys_audit_log (id, module, object_ids, operation, address, description,"
                            + " operator_id, operator_name, op_type, log_time) values (?,?,?,?,?,?,?,?,?,?)", row);
        } catch (RuntimeException e) {
            // Only runtime exceptions are caught, e.g. a failed insert or an engine not yet set;
            // the item has already reached the log above.
            log.error("audit entry not stored: " + item, e);
        }
    }
}
