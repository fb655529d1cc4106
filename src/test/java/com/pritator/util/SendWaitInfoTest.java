/*
 * Runs one pass of SendWaitInfo over the waiting-message table against a gateway on port 8020. It
 * also checks that the sender thread of a SendWaitServlet stops when the servlet is destroyed. The
 * first test creates the tables if needed, clears them, gives corp1 an SMS code and a WAP-push
 * code, and inserts six waiting rows, each with a matching send-info row. After the pass it reads
 * each waiting row's retry count and each send-info row's status.
 */
package com.pritator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;
import org.springframework.mock.web.MockServletConfig;

import com.fenlazo.stubs.SsmmsStandIn;
import com.fenlazo.sx.wap.monitoring.util.Base64EncryptServiceImp;

/**
 * The pending SMS/MMS/WAP-push sender against the gateway stand-in, on the database its settings
 * name (wap.monitoring.wxpt.*).
 */
public class SendWaitInfoTest {

    @Test
    public void dueMessagesAreSentAndFailuresCountDown() throws Exception {
        SsmmsStandIn gateway = new SsmmsStandIn(8020, "wap-sms");
        gateway.start();
        Connection conn = DriverManager.getConnection(WirelessConfig.getString("wap.monitoring.wxpt.url"),
                WirelessConfig.getString("wap.monitoring.wxpt.userName"),
                Base64EncryptServiceImp.decodeString(WirelessConfig.getString("wap.monitoring.wxpt.password")));
        try {
            Statement st = conn.createStatement();
            // create table if not exists keeps an existing table, and the deletes below then start
            // every run from empty tables.
            st.executeUpdate("create table if not exists wxyy_wait_info (id varchar(64) primary key, c_type varchar(2), v_send_id varchar(64), v_title varchar(200), v_msg varchar(4000), v_send_info_id varchar(64), c_memo varchar(4000), c_times varchar(4), v_dest varchar(2000), v_user_id varchar(64), v_corp_id varchar(64), v_send_date varchar(19))");
            st.executeUpdate("create table if not exists wxyy_send_info (id varchar(64) primary key, v_corp_id varchar(64), v_dest varchar(2000), c_type varchar(2), v_msg varchar(4000), c_status varchar(20), d_update_date varchar(30), c_memo varchar(4000))");
            for (String t : new String[] {"wxyy_sms_config", "wxyy_wp_config"}) {
                st.executeUpdate("create table if not exists " + t + " (id varchar(64) primary key, v_corp_id varchar(64), v_sp_code varchar(64))");
            }
            st.executeUpdate("create table if not exists wxyy_mms_config (id varchar(64) primary key, v_corp_id varchar(64), v_sp_id varchar(64), v_vasp_id varchar(64))");
            for (String t : new String[] {"wxyy_wait_info", "wxyy_send_info", "wxyy_sms_config", "wxyy_wp_config", "wxyy_mms_config"}) {
                st.executeUpdate("delete from " + t);
            }
            st.executeUpdate("insert into wxyy_sms_config (id, v_corp_id, v_sp_code) values ('t', 'corp1', '10658')");
            st.executeUpdate("insert into wxyy_wp_config (id, v_corp_id, v_sp_code) values ('t', 'corp1', '10659')");
            // Row fields: id, type (type 2 goes out as sendWapPush), send-info id, retry count,
            // destination, due time and corp.
            String[][] rows = {
                {"w1", "1", "s1", "3", "13800000001", "2000-01-01 00:00:00", "corp1"}, // sent
                {"w2", "2", "s2", "3", "13800000002", "2000-01-01 00:00:00", "corp1"}, // WAP push sent
                {"w3", "1", "s3", "2", "", "2000-01-01 00:00:00", "corp1"}, // refused: no number
                {"w4", "1", "s4", "1", "", "2000-01-01 00:00:00", "corp1"}, // refused on its last try
                {"w5", "1", "s5", "3", "13800000005", "2999-01-01 00:00:00", "corp1"}, // not yet due
                {"w6", "1", "s6", "3", "13800000006", "2000-01-01 00:00:00", "corp9"}}; // no code for its corp
            for (String[] r : rows) {
                st.executeUpdate("insert into wxyy_wait_info (id, c_type, v_msg, v_send_info_id, c_memo, c_times, v_dest, v_send_date, v_corp_id) values ('"
                        + r[0] + "', '" + r[1] + "', 'msg " + r[0] + "', '" + r[2] + "', 'memo', '" + r[3] + "', '" + r[4] + "', '" + r[5] + "', '" + r[6] + "')");
                st.executeUpdate("insert into wxyy_send_info (id, c_status, c_memo) values ('" + r[2] + "', '0', 'memo')");
            }
            new SendWaitInfo().handleWait();
            // Only w1 and w2 reach the gateway: w3 and w4 have no number, w5 is not yet due, and
            // w6's corp has no code.
            assertEquals(2, gateway.sent.size());
            assertEquals("13800000001", gateway.sent.get(0)[1]);
            assertEquals("sendWapPush", gateway.sent.get(1)[0]);
            // A sent row is deleted, which column shows as -. A refused row's count drops by one,
            // as w3 going from 2 to 1 and w4 from 1 to 0 show. Rows that were not tried keep 3.
            assertEquals("-,-,1,0,3,3", column(st, "select c_times from wxyy_wait_info where id = ?", "w1,w2,w3,w4,w5,w6"));
            // Sent rows get 100000000, and w4, refused on its last try, gets 00000001. w3, which
            // still has a try left, and the untried rows stay 0.
            assertEquals("100000000,100000000,0,00000001,0,0", column(st, "select c_status from wxyy_send_info where id = ?", "s1,s2,s3,s4,s5,s6"));
        } finally {
            conn.close();
            gateway.stop();
        }
    }

    /** The sender thread that SendWaitServlet starts ends when the servlet is destroyed (an undeploy). */
    @Test
    public void theSenderStopsWithItsServlet() throws Exception {
        // init is expected to start a SendWaitThread. The thread is found among all live threads
        // by its class.
        SendWaitServlet servlet = new SendWaitServlet();
        servlet.init(new MockServletConfig());
        Thread sender = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof SendWaitThread) {
                sender = thread;
            }
        }
        // Waits up to ten seconds (100 × 100 ms) for the thread to reach a timed wait, so that
        // destroy arrives while the thread sleeps between passes.
        for (int i = 0; i < 100 && sender.getState() != Thread.State.TIMED_WAITING; i++) {
            Thread.sleep(100);
        }
        servlet.destroy();
        // join waits at most five seconds; isAlive then tells whether the thread ended within that
        // time.
        sender.join(5000);
        assertFalse(sender.isAlive());
    }

    /**
     * Runs the query once for each id, replacing the ? with the quoted id as text. Joins the first
     * column of each result with commas and writes - where no row exists.
     */
    private static String column(Statement st, String sql, String ids) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String id : ids.split(",")) {
            ResultSet rs = st.executeQuery(sql.replace("?", "'" + id + "'"));
            sb.append(sb.length() > 0 ? "," : "").append(rs.next() ? rs.getString(1) : "-");
        }
        return sb.toString();
    }
}
