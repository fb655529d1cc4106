/*
 * Saves a monitored site through the monitoringConfigSave action of the /sx namespace, logged in
 * as admin, and checks that the action reports success and that the first entry of its configs
 * list carries the saved name.
 */
package com.fenlazo.sx.wap.monitoring;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.sx.wap.monitoring.action.SxWapMonitoringConfigAction;
import com.fenlazo.sx.wap.monitoring.pojo.SxWapMonitoringConfig;
import com.fenlazo.test.ApplicationTestCase;
import com.opensymphony.xwork.ActionProxy;

public class SxWapMonitoringConfigTest extends ApplicationTestCase {

    @Test
    public void aSavedSiteIsListed() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("config.name", "portal");
        request.addParameter("config.url", "http://127.0.0.1:1/");
        request.addParameter("config.mark", "1");
        // The config. prefix on each parameter makes xwork bind the values onto the action's
        // config property before the save runs.
        ActionProxy proxy = runAction("/sx", "monitoringConfigSave", request);
        assertEquals("success", proxy.getInvocation().getResultCode());
        // The list is read off the executed action itself, so it reflects what the action held
        // after the save.
        List configs = ((SxWapMonitoringConfigAction) proxy.getAction()).getConfigs();
        assertEquals("portal", ((SxWapMonitoringConfig) configs.get(0)).getName());
    }
}
