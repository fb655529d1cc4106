/*
 * Runs SxWapBackUpUtil.writeToExcel on saved data and reads the workbooks it writes under target,
 * each named by a prefix plus today's yyyyMMdd. The first test checks that the monitoring workbook
 * has one row per stored monitoring record plus one, and that the send-info workbook has two rows.
 * The second test switches wap.backup.delflag on in the config file for one run, then checks that
 * the old log is deleted and the recent one kept.
 */
package com.fenlazo.sx.wap.monitoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.sx.wap.backup.util.SxWapBackUpUtil;
import com.fenlazo.sx.wap.monitoring.pojo.SxWapMonitoring;
import com.fenlazo.test.ApplicationTestCase;
import com.fenlazo.wap.logger.pojo.Logger;
import com.fenlazo.wap.logger.service.LoggerService;
import com.wxyy.send.config.pojo.WxyySendInfo;
import com.wxyy.send.config.service.WxyySendConfigService;

public class SxWapBackUpTest extends ApplicationTestCase {

    private static int rows(String file) throws Exception {
        // The name uses today's date, so the file has to be read on the same day the util wrote
        // it.
        try (FileInputStream in = new FileInputStream(new File("target", file + FrameworkUtil.getDateStringByPattern("yyyyMMdd") + ".xls"))) {
            // Counts the rows present on the first sheet.
            return new HSSFWorkbook(in).getSheetAt(0).getPhysicalNumberOfRows();
        }
    }

    @Test
    public void monitoringResultsAndOldMessagesGoToTheWorkbooks() throws Exception {
        SxWapMonitoring m = new SxWapMonitoring();
        m.setProjectName("site");
        m.setCreateDate(new Date());
        m.setFlag("1");
        ((WxyySendConfigService) bean("wxyySendConfigService")).saveEntity(m);
        WxyySendConfigService sent = (WxyySendConfigService) bean("wxyySendConfigService");
        WxyySendInfo old = new WxyySendInfo();
        old.setVMsg("old");
        old.setDSendDate("2020-01-01 10:00:00");
        sent.saveEntity(old);
        WxyySendInfo recent = new WxyySendInfo();
        recent.setVMsg("recent");
        recent.setDSendDate(FrameworkUtil.getDateStringByPattern("yyyy-MM-dd HH:mm:ss"));
        sent.saveEntity(recent);

        new SxWapBackUpUtil().writeToExcel();
        // Every stored monitoring record gives one row, including records from earlier runs, plus
        // one more row.
        assertEquals(1 + ((java.util.List) sent.findAll(SxWapMonitoring.class)).size(), rows("Monitoring"));
        // Two messages were saved that differ only in send date, and the workbook has two rows.
        assertEquals(2, rows("SendInfo"));
    }

    /** With deletion on, the logs older than the cutoff go and the recent ones stay. */
    @Test
    public void onlyTheOldLogsAreDeleted() throws Exception {
        LoggerService logs = (LoggerService) bean("loggerService");
        Logger old = new Logger();
        old.setDOperatetime(java.sql.Timestamp.valueOf("2020-01-01 10:00:00"));
        logs.saveLogger(old);
        Logger recent = new Logger();
        recent.setDOperatetime(new Date());
        logs.saveLogger(recent);
        // The util runs with the delete flag from this config file, so the file itself is edited
        // for the run.
        File config = new File(System.getProperty("EWAY_HOME"), "conf/config.properties");
        byte[] original = Files.readAllBytes(config.toPath());
        try {
            // ISO-8859-1 maps each byte to one character and back, so only the flag text changes
            // and every other byte stays as it was.
            Files.write(config.toPath(), new String(original, "ISO-8859-1")
                    .replace("wap.backup.delflag=0", "wap.backup.delflag=1").getBytes("ISO-8859-1"));
            new SxWapBackUpUtil().writeToExcel();
        } finally {
            // The original bytes are written back even if the run fails, so later tests see the
            // flag as it was.
            Files.write(config.toPath(), original);
        }
        // The old log is gone after the run, while the log saved with the current time is still
        // there.
        assertNull(logs.getLogger(old.getId()));
        assertNotNull(logs.getLogger(recent.getId()));
    }
}
