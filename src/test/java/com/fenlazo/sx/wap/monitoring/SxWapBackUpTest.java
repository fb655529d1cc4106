package com.fenlazo.sx.wap.monitoring;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.sx.wap.backup.util.SxWapBackUpUtil;
import com.fenlazo.sx.wap.monitoring.pojo.SxWapMonitoring;
import com.fenlazo.test.ApplicationTestCase;
import com.wxyy.send.config.pojo.WxyySendInfo;
import com.wxyy.send.config.service.WxyySendConfigService;

public class SxWapBackUpTest extends ApplicationTestCase {

    private static int rows(String file) throws Exception {
        try (FileInputStream in = new FileInputStream(new File("target", file + FrameworkUtil.getDateStringByPattern("yyyyMMdd") + ".xls"))) {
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
        assertEquals(1 + ((java.util.List) sent.findAll(SxWapMonitoring.class)).size(), rows("Monitoring"));
        assertEquals(2, rows("SendInfo"));
    }
}
