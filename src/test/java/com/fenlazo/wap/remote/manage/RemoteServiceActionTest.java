/*
 * Runs the remote-service admin actions remoteServiceSave, remoteServiceView, remoteServiceList
 * and remoteServiceDelete as a logged-in admin. It checks the stored URL, the protocol choices the
 * view offers, the listing and the removal. run builds a fresh logged-in request for each call and
 * returns the action so its properties can be read afterwards, and logout clears the security
 * context after each test.
 */
package com.fenlazo.wap.remote.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.test.ApplicationTestCase;
import com.fenlazo.framework.extcomponent.datadictionary.cache.KeyValueDetails;
import com.fenlazo.wap.remote.manage.action.RemoteServiceAction;
import com.fenlazo.wap.remote.manage.po.RemoteService;

public class RemoteServiceActionTest extends ApplicationTestCase {

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    private static RemoteServiceAction run(String action, String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return (RemoteServiceAction) runAction("/wap", action, request).getAction();
    }

    @Test
    public void savedServicesAreListedViewedAndDeleted() throws Exception {
        // Saved in the order regb, rega; the listing check below expects them next to each other
        // as "rega regb".
        for (String corpid : new String[] {"regb", "rega"}) {
            run("remoteServiceSave", "remoteService.corpid", corpid, "remoteService.corpname", corpid + " system",
                    "remoteService.remoteUrl", "http://127.0.0.1:1/" + corpid, "remoteService.iswar", "0");
        }
        // Looked up by corp id to get the generated id that the view and delete actions take.
        RemoteService a = ((RemoteServiceManager) bean("remoteServiceManager")).getRemoteServiceByCorpid("rega");
        assertEquals("http://127.0.0.1:1/rega", run("remoteServiceView", "id", a.getId()).getRemoteService().getRemoteUrl());
        // the seeded protocols are the two that the invoker tells apart
        StringBuilder protocols = new StringBuilder();
        // The protocol list holds KeyValueDetails entries; each key is appended with a space,
        // giving "httpinvoker axis ".
        for (Object protocol : run("remoteServiceView", "id", a.getId()).getLstRemoteProtocol()) {
            protocols.append(((KeyValueDetails) protocol).getKey()).append(' ');
        }
        assertEquals("httpinvoker axis ", protocols.toString());
        StringBuilder corpids = new StringBuilder();
        for (Object listed : run("remoteServiceList").getLstRemoteservices()) {
            corpids.append(((RemoteService) listed).getCorpid()).append(' ');
        }
        // indexOf is used because the listing may also hold services saved by other tests.
        assertTrue(corpids.toString(), corpids.indexOf("rega regb") >= 0);

        // arryRemoteserviceId carries the id to delete; afterwards the lookup by corp id returns
        // null.
        run("remoteServiceDelete", "arryRemoteserviceId", a.getId());
        assertNull(((RemoteServiceManager) bean("remoteServiceManager")).getRemoteServiceByCorpid("rega"));
    }
}
