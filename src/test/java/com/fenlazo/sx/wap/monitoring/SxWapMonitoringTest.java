/*
 * Tests the monitoring dashboard and the FTP upload helper. The dashboard test stores rows through
 * the sxWapMonitoringService bean, runs monitoringView, and reads the list and sound off the
 * action. The FTP test starts an FtpStandIn server on a free port with its own home folder,
 * uploads through FtpUtil, compares file sizes on disk, and stops the server in a finally block.
 */
package com.fenlazo.sx.wap.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.stubs.FtpStandIn;
import com.fenlazo.sx.wap.monitoring.action.SxWapMonitoringAction;
import com.fenlazo.sx.wap.monitoring.pojo.SxWapMonitoring;
import com.fenlazo.sx.wap.monitoring.service.SxWapMonitoringService;
import com.fenlazo.sx.wap.monitoring.util.FtpUtil;
import com.fenlazo.test.ApplicationTestCase;

public class SxWapMonitoringTest extends ApplicationTestCase {

    /**
     * Every other service column is fixed to "--" and the creation time is the moment of the call,
     * so rows differ only in site, WAP status and flag.
     */
    private static void result(String site, String wap, String flag) {
        SxWapMonitoring m = new SxWapMonitoring();
        m.setProjectName(site);
        m.setSmsServices("--");
        m.setMmsServices("--");
        m.setWappushServices("--");
        m.setWapServices(wap);
        m.setCreateDate(new Date());
        m.setFlag(flag);
        ((SxWapMonitoringService) bean("sxWapMonitoringService")).saveEntity(m);
    }

    @Test
    public void theDashboardShowsTheLastRoundAndSoundsTheWarning() throws Exception {
        result("up", "nomal", "1");
        result("down", "warning", "1");
        result("old", "warning", "0");
        result("unchecked", "--", "1");
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        SxWapMonitoringAction action = (SxWapMonitoringAction) runAction("/sx", "monitoringView", request).getAction();
        List shown = action.getMonitoringList();
        // Four rows are stored and two are expected back; the flag "0" row and the row whose WAP
        // status is "--" are the two that differ from the others.
        assertEquals(2, shown.size());
        // One shown row in a warning state is enough for the action to set its sound to "warning".
        assertEquals("warning", action.getSound());
    }

    @Test
    public void theExportIsUploadedToTheFtpServerAndAnEmptyFileIsNot() throws Exception {
        File home = new File("target/ftp-test");
        int port;
        // Binding port 0 lets the operating system choose a free port, and closing the socket at
        // once leaves that port for the FTP server to take.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        FtpStandIn ftp = new FtpStandIn(port, "wxpt", "wxpt", home);
        ftp.start();
        try {
            File log = File.createTempFile("wxpt_Auditlog_", ".txt");
            try (FileWriter w = new FileWriter(log)) {
                w.write("2026-12-16 10:00:00,admin,13900000000,127.0.0.1,oa,访问服务,成功,\r\n");
            }
            FtpUtil client = new FtpUtil();
            client.connectServer("127.0.0.1", port, "wxpt", "wxpt", "");
            assertEquals("上传文件成功!", client.upload(log.getPath(), "audit.txt"));
            // A path that does not exist is uploaded to check that the helper returns its
            // empty-file message rather than the success message.
            assertEquals("上传文件为空!", client.upload(new File(home, "missing.txt").getPath(), "missing.txt"));
            client.closeServer();
            assertEquals(log.length(), new File(home, "audit.txt").length());
            assertTrue(log.delete());
        } finally {
            ftp.stop();
        }
    }
}
