/*
 * Tests userConfigSave and userConfigSearchSearch of the /sx namespace. A save carries the time
 * settings as sxWapUserConfig fields, plus arrays of phones, user agents and screen sizes, with
 * isbinding naming the bound phone. The stored phones are read back through
 * wxyyUserBindPhoneService. The last test runs each save inside inView, one Hibernate session with
 * flushing off, to check that a second save updates the settings already stored.
 */
package com.fenlazo.sx.wap.user_config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.sx.wap.user_config.action.SxWapUserConfigAction;
import com.fenlazo.sx.wap.user_config.action.SxWapUserConfigSearchAction;
import com.fenlazo.sx.wap.user_config.service.SxWapUserConfigService;
import com.fenlazo.test.ApplicationTestCase;
import com.fenlazo.wap.security.bind.pojo.WxyyUserBindPhone;
import com.fenlazo.wap.security.bind.service.WxyyUserBindPhoneService;

public class SxWapUserConfigTest extends ApplicationTestCase {

    @Test
    public void mySettingsAndPhonesAreSavedAndAnotherUsersPhoneIsRefused() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("custom", "true");
        request.addParameter("week", "true");
        request.addParameter("sxWapUserConfig.beginDate", "8");
        request.addParameter("sxWapUserConfig.endDate", "18");
        // The three arrays are sent with equal length, one entry per phone.
        request.addParameter("mobilephone", new String[] {"13812340001", "13812340002"});
        request.addParameter("ua", new String[] {"NokiaN95", "MotoV3"});
        request.addParameter("screenSize", new String[] {"240x320", "176x220"});
        // Only the phone named in isbinding is expected to be stored with isbinding "yes"; every
        // other phone gets "no".
        request.addParameter("isbinding", "13812340002");
        SxWapUserConfigAction mine = (SxWapUserConfigAction) runAction("/sx", "userConfigSave", request).getAction();
        // A save without conflicts leaves errMsg as an empty string, not null.
        assertEquals("", mine.getErrMsg());
        List<WxyyUserBindPhone> phones = ((WxyyUserBindPhoneService) bean("wxyyUserBindPhoneService"))
                .getWxyyUserBindPhonesByUsername("admin");
        assertEquals(2, phones.size());
        for (WxyyUserBindPhone p : phones) {
            assertEquals(p.getMobilephone().equals("13812340002") ? "yes" : "no", p.getIsbinding());
        }

        request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("loginname", "admin");
        SxWapUserConfigSearchAction admin = (SxWapUserConfigSearchAction) runAction("/sx", "userConfigSearchSearch", request).getAction();
        assertEquals("8", admin.getSxWapUserConfig().getBeginDate());
        // The search returns the saved settings, with the week flag given as the text "true".
        assertEquals("true", admin.getWeek());

        WxyyUserBindPhone other = new WxyyUserBindPhone();
        other.setUsername("someone");
        other.setMobilephone("13812349999");
        ((WxyyUserBindPhoneService) bean("wxyyUserBindPhoneService")).saveEntity(other);
        request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("mobilephone", "13812349999");
        request.addParameter("ua", "x");
        request.addParameter("screenSize", "x");
        mine = (SxWapUserConfigAction) runAction("/sx", "userConfigSave", request).getAction();
        assertTrue(mine.getErrMsg().contains("someone"));
    }

    @Test
    public void aPhoneSentWithoutUserAgentOrScreenSizeIsStillBound() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("mobilephone", "13812340003");
        // Only a phone is sent, with no ua or screenSize, and it must still be stored as admin's
        // single phone.
        runAction("/sx", "userConfigSave", request);
        List<WxyyUserBindPhone> phones = ((WxyyUserBindPhoneService) bean("wxyyUserBindPhoneService"))
                .getWxyyUserBindPhonesByUsername("admin");
        assertEquals(1, phones.size());
        assertEquals("13812340003", phones.get(0).getMobilephone());
    }

    @Test
    public void aSecondSaveOfTheSettingsInARequestThatLoadedThemUpdatesThem() throws Exception {
        User user = new User();
        user.setName("cfguser");
        user.setLoginname("cfguser");
        ((OrganizationService) bean("organizationService")).saveUserOfGroup("00000001", user);
        for (String end : new String[] {"18", "20"}) {
            final MockHttpServletRequest request = new MockHttpServletRequest();
            login(request, "cfguser", "1234");
            request.addParameter("custom", "true");
            request.addParameter("sxWapUserConfig.beginDate", "8");
            request.addParameter("sxWapUserConfig.endDate", end);
            // Each save runs in its own inView session with automatic flushing off, as in a web
            // request, and the end date of the second save must be the one stored.
            inView(() -> runAction("/sx", "userConfigSave", request));
        }
        assertEquals("20", ((SxWapUserConfigService) bean("sxWapUserConfigService"))
                .getSxWapUserConfigByLoginName("cfguser").getEndDate());
    }
}
