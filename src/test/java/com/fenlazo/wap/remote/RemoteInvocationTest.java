/*
 * Sends request XML through RemoteServiceInvoker and checks that it is routed, by its sysid, to
 * the RemoteService registered for that corp id. A RemoteBusinessSystemStandIn listens on port
 * 18014 for the whole class, while nothing in the class listens on 18015, so a service registered
 * there cannot be reached. Each test registers corp ids of its own, so one test's log rows and
 * saved services do not meet another's.
 */
package com.fenlazo.wap.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.fenlazo.stubs.RemoteBusinessSystemStandIn;
import com.fenlazo.test.ApplicationTestCase;
import com.fenlazo.wap.logger.service.LoggerService;
import com.fenlazo.wap.remote.manage.RemoteServiceManager;
import com.fenlazo.wap.remote.manage.po.RemoteService;

public class RemoteInvocationTest extends ApplicationTestCase {

    private static RemoteBusinessSystemStandIn remote;

    @BeforeClass
    public static void startRemoteSystem() throws Exception {
        remote = new RemoteBusinessSystemStandIn(18014);
        remote.start();
    }

    @AfterClass
    public static void stopRemoteSystem() {
        remote.stop();
    }

    /**
     * Registers through the manager using the httpinvoker protocol; the object is returned so the
     * URL-change test can update it.
     */
    private static RemoteService register(String corpid, String url) {
        RemoteService service = new RemoteService();
        service.setCorpid(corpid);
        service.setCorpname(corpid + " system");
        service.setRemoteUrl(url);
        service.setRemoteProtocol("httpinvoker");
        ((RemoteServiceManager) bean("remoteServiceManager")).addRemoteService(service);
        return service;
    }

    /**
     * Builds a minimal request in which sysid is also the sysname and the user is always u1.
     * content is pasted in as is, so it must hold no markup.
     */
    private static String call(String sysid, String type, String content) {
        return ((RemoteServiceInvoker) bean("remoteServiceInvoker")).invokeRemoteService(
                "<request><sysid>" + sysid + "</sysid><sysname>" + sysid + "</sysname><userid>u1</userid><type>" + type
                        + "</type><content>" + content + "</content></request>");
    }

    @Test
    public void theRequestGoesToTheSystemRegisteredForItsSysid() {
        // Two creates and then a list: the list reply must hold each content as an item.
        register("oa", "http://127.0.0.1:18014/remoting/parser");
        call("oa", "create", "first");
        call("oa", "create", "second");
        String list = call("oa", "tasklist", "");
        assertTrue(list, list.contains(">first</item>") && list.contains(">second</item>"));
    }

    @Test
    public void anUnreachableOrUnregisteredSystemGivesErrorXmlAndALogRow() {
        register("down", "http://127.0.0.1:18015/remoting/parser");
        // A service that cannot be reached and a sysid with no service both give result error and
        // type error, and each writes exactly one log row under its sysid.
        for (String sysid : new String[] {"down", "unregistered"}) {
            String reply = call(sysid, "tasklist", "");
            assertTrue(reply, reply.contains("<result>error</result>") && reply.contains("<type>error</type>"));
            List rows = ((LoggerService) bean("loggerService")).findByOutQuery(
                    "from Logger a where a.VCorpid=?", new Object[] {sysid});
            assertEquals(1, rows.size());
        }
    }

    @Test
    public void aChangedUrlIsUsedAtOnceBecauseSavingClearsTheCache() {
        RemoteService service = register("moved", "http://127.0.0.1:18015/remoting/parser");
        // The first call goes to the unreachable URL and fails.
        assertTrue(call("moved", "tasklist", "").contains("<result>error</result>"));
        service.setRemoteUrl("http://127.0.0.1:18014/remoting/parser");
        ((RemoteServiceManager) bean("remoteServiceManager")).updateRemoteService(service);
        // A list element in the reply shows that the call reached the running server.
        assertTrue(call("moved", "tasklist", "").contains("<list"));
    }
}
