package com.fenlazo.framework.basecomponent.dao.hibernate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.h2.api.Trigger;

/**
 * H2 trigger after the delete of a principal's row (id in the first column): deletes the grants
 * (sec_permission) that pointed at it. principal_id points into the users', groups' and roles'
 * tables alike, so no foreign key can take them; the seed (dbscript/build.xml) creates it on
 * orgmodel_user, whose rows the directory sync deletes by SQL.
 */
public class PrincipalGrantsDeleteTrigger implements Trigger {

    public void init(Connection conn, String schemaName, String triggerName, String tableName, boolean before,
            int type) {
    }

    public void fire(Connection conn, Object[] oldRow, Object[] newRow) throws SQLException {
        PreparedStatement delete = conn.prepareStatement("delete from sec_permission where principal_id=?");
        try {
            delete.setObject(1, oldRow[0]);
            delete.executeUpdate();
        } finally {
            delete.close();
        }
    }

    public void close() {
    }

    public void remove() {
    }
}
