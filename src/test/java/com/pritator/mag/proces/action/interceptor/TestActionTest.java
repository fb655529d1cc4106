/*
 * Checks that the test action in /mag succeeds only while a remote system listens on port 8014.
 * With that system running, the result code is success; after it is stopped, the same request
 * fails with Spring's RemoteAccessException.
 */
package com.pritator.mag.proces.action.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.remoting.RemoteAccessException;

import com.fenlazo.stubs.RemoteBusinessSystemStandIn;
import com.fenlazo.test.ApplicationTestCase;

/**
 * The remoting test action: its parser calls the remote business system at mag.remoting.url.
 */
public class TestActionTest extends ApplicationTestCase {

    @Test
    public void theTestCallReachesTheRemoteSystemAndFailsWithoutIt() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        RemoteBusinessSystemStandIn remote = new RemoteBusinessSystemStandIn(8014);
        remote.start();
        try {
            assertEquals("success", runAction("/mag", "test", request).getInvocation().getResultCode());
        } finally {
            remote.stop();
        }
        try {
            runAction("/mag", "test", request);
            fail();
        } catch (RemoteAccessException expected) {
        }
    }
}
