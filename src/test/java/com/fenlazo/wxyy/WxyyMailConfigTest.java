/*
 * Checks the mail-config lookups by login name and by clash, and the extra-mailbox actions,
 * against the application context set up by ApplicationTestCase.
 */
package com.fenlazo.wxyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.test.ApplicationTestCase;
import com.fenlazo.wxyy.mail.config.pojo.WxyyMailConfig;
import com.fenlazo.wxyy.mail.config.service.WxyyMailConfigService;
import com.fenlazo.wxyy.more.mail.config.action.WxyyMoreMailConfigAction;

public class WxyyMailConfigTest extends ApplicationTestCase {

    @Test
    public void theMailAccountOfAUserIsFoundByHisLoginName() {
        WxyyMailConfigService service = (WxyyMailConfigService) bean("wxyyMailConfigService");
        WxyyMailConfig config = new WxyyMailConfig();
        config.setUserid("mailuser");
        config.setMailname("mailuser@example.com");
        config.setPassword("secret");
        service.saveWxyyMailConfig(config);
        assertEquals("mailuser@example.com", service.getWxyyMailConfigByUserid("mailuser").getMailname());
        // A login name with no saved config yields null.
        assertNull(service.getWxyyMailConfigByUserid("nobody"));
        // a second account of the same user or mailbox clashes; the record itself does not
        assertEquals(1, service.getWxyyMailConfigById("new", "mailuser", "other@example.com").size());
        assertEquals(1, service.getWxyyMailConfigById("new", "other", "mailuser@example.com").size());
        // For the record's own id the result is null, not an empty list, so callers must test for
        // null.
        assertNull(service.getWxyyMailConfigById(config.getId(), "mailuser", "mailuser@example.com"));
    }

    @Test
    public void extraMailboxesAreAddedAndListed() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        WxyyMoreMailConfigAction form = (WxyyMoreMailConfigAction) runAction("/wxyy", "moreMailAdds", request).getAction();
        // The add form offers two entries in its mark list before anything is saved.
        assertEquals(2, form.getMoreMarkList().size());
        for (String box : new String[] {"a@example.com", "b@example.com"}) {
            request = new MockHttpServletRequest();
            login(request, "admin", "admin");
            // Each save is its own request with its own login, as the actions expect.
            request.addParameter("wxyyMoreMailConfig.userid", "admin");
            request.addParameter("wxyyMoreMailConfig.mailName", box);
            runAction("/wxyy", "moreMailSave", request);
        }
        request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        WxyyMoreMailConfigAction list = (WxyyMoreMailConfigAction) runAction("/wxyy", "moreMailList", request).getAction();
        // Two saves give two listed configs, so each save adds exactly one record.
        assertEquals(2, list.getWxyyMoreMailConfigs().size());
    }
}
