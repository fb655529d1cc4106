/*
 * Fills the monitor database's config table with five sites, runs one monitor pass and reads back
 * monitorresult. The test expects one result for each active site, marked by '1' in the last
 * column. Each result holds the status code received and whether it matched the expected code in
 * the fourth value. An inactive site is never requested.
 */
package com.pritator.monitor;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.fenlazo.stubs.WebSitesStandIn;

/**
 * The URL monitor against the stand-in sites, on the monitor database its settings name: each active
 * site is checked and its outcome stored.
 */
public class MonitorWapTest {

    @Test
    public void eachActiveSiteIsChecked() throws Exception {
        WebSitesStandIn sites = new WebSitesStandIn(8019);
        sites.start();
        Connection conn = DriverManager.getConnection(MonitorConfig.getString("wap.monitoring.wxpt.url"),
                MonitorConfig.getString("wap.monitoring.wxpt.userName"), MonitorConfig.getString("wap.monitoring.wxpt.password"));
        try {
            Statement st = conn.createStatement();
            st.executeUpdate("delete from config");
            st.executeUpdate("delete from monitorresult");
            // The fourth value is the expected status and the last one is the active flag. The
            // empty values play no part in this test.
            st.executeUpdate("insert into config values ('t1', 'http://127.0.0.1:8019/site/home', '', 200, '', 'up', '1')");
            st.executeUpdate("insert into config values ('t2', 'http://127.0.0.1:8019/site/down', '', 200, '', 'down', '1')");
            // t2 and t3 request the same page, which answers 503, so their outcomes differ only
            // through the expected code.
            st.executeUpdate("insert into config values ('t3', 'http://127.0.0.1:8019/site/down', '', 503, '', 'expects 503', '1')");
            st.executeUpdate("insert into config values ('t4', 'http://127.0.0.1:8019/site/off', '', 200, '', 'off', '0')");
            st.executeUpdate("insert into config values ('t5', 'http://127.0.0.1:1/site', '', 200, '', 'no server', '1')");
            new MonitorWap().monitor();
            assertEquals(false, sites.requests.contains("/site/off"));
            Map<String, String> outcomes = new HashMap<String, String>();
            ResultSet rs = st.executeQuery("select configid, status, result from monitorresult");
            while (rs.next()) {
                outcomes.put(rs.getString(1), rs.getString(2) + " " + rs.getString(3));
            }
            // Four results from five rows, because t4 is inactive.
            assertEquals(4, outcomes.size());
            assertEquals("200 成功", outcomes.get("t1"));
            assertEquals("503 成功", outcomes.get("t3"));
            assertEquals("503 失败", outcomes.get("t2"));
            // Nothing listens on port 1, so the status is 0 and only that prefix of the outcome is
            // fixed.
            assertEquals(true, outcomes.get("t5").startsWith("0 "));
        } finally {
            conn.close();
            sites.stop();
        }
    }
}
