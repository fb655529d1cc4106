package com.fenlazo.sx.wap.mobileterminal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.fenlazo.sx.wap.mobileterminal.pojo.SxWapMobileTerminal;
import com.fenlazo.sx.wap.mobileterminal.service.SxWapMobileTerminalService;
import com.fenlazo.test.ApplicationTestCase;

public class SxWapMobileTerminalServiceTest extends ApplicationTestCase {

    @Test
    public void aHandsetIsFoundByItsUserAgent() {
        SxWapMobileTerminalService handsets = (SxWapMobileTerminalService) bean("sxWapMobileTerminalService");
        SxWapMobileTerminal n95 = new SxWapMobileTerminal();
        n95.setMobileBrand("Nokia");
        n95.setMobileModel("N95");
        n95.setMobileUa("NokiaN95");
        handsets.saveSxWapMobileTerminal(n95);
        assertEquals("N95", handsets.getSxWapMobileTerminalByUA("NokiaN95").getMobileModel());
        assertEquals(null, handsets.getSxWapMobileTerminalByUA("MotoV3"));
    }
}
