/*
 * Checks the handset service and the /sx mobileTerminalView form. A saved terminal is found by its
 * exact user-agent string, and an unknown one gives null. The form's screen-size choices include
 * the size stored on the terminal being viewed.
 */
package com.fenlazo.sx.wap.mobileterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.framework.extcomponent.datadictionary.cache.KeyValueDetails;
import com.fenlazo.sx.wap.mobileterminal.action.SxWapMobileTerminalAction;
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
        // No terminal was saved with this user agent, so the lookup gives null rather than
        // throwing.
        assertEquals(null, handsets.getSxWapMobileTerminalByUA("MotoV3"));
    }

    @Test
    public void theHandsetFormOffersTheStoredScreenSize() throws Exception {
        SxWapMobileTerminal k750 = new SxWapMobileTerminal();
        k750.setMobileModel("K750");
        // The size is stored as text, and the form's choice keys are compared against it as
        // strings.
        k750.setScreenSize("176x220");
        ((SxWapMobileTerminalService) bean("sxWapMobileTerminalService")).saveSxWapMobileTerminal(k750);
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("id", k750.getId());
        SxWapMobileTerminalAction form = (SxWapMobileTerminalAction) runAction("/sx", "mobileTerminalView", request).getAction();
        List<String> sizes = new ArrayList<String>();
        // Collects the keys of the offered sizes. If the stored size is missing, the assertion
        // message lists them.
        for (KeyValueDetails size : form.getLstScreenSize()) {
            sizes.add(size.getKey());
        }
        assertTrue(sizes.toString(), sizes.contains(form.getSxWapMobileTerminal().getScreenSize()));
    }
}
