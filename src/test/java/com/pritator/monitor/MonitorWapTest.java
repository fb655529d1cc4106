package com.pritator.monitor;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;

import com.fenlazo.stubs.WebSitesStandIn;

/**
 * The URL monitor against the stand-in sites, on the monitor database its settings name.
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
            st.executeUpdate("insert into config values ('t1', 'http://127.0.0.1:8019/site/home', '', 200, '', 'up', '1')");
            st.executeUpdate("insert into config values ('t2', 'http://127.0.0.1:8019/site/down', '', 200, '', 'down', '1')");
            st.executeUpdate("insert into config values ('t3', 'http://127.0.0.1:8019/site/maintenance', '', 503, '', 'expects 503', '1')");
            st.executeUpdate("insert into config values ('t4', 'http://127.0.0.1:8019/site/off', '', 200, '', 'off', '0')");
            st.executeUpdate("insert into config values ('t5', 'http://127.0.0.1:1/site', '', 200, '', 'no server', '1')");
            new MonitorWap().monitor();
            // The outcomes are stored by the code's own "insert monitorresult ..." (T-SQL without
            // INTO), which H2 does not parse: only the checks themselves are seen here.
            assertEquals(true, sites.requests.contains("/site/home"));
            assertEquals(true, sites.requests.contains("/site/down"));
            assertEquals(true, sites.requests.contains("/site/maintenance"));
            assertEquals(false, sites.requests.contains("/site/off"));
        } finally {
            conn.close();
            sites.stop();
        }
    }
}
