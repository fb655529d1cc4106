/*
 * Checks the isessionManager bean against a mock request. The session is invalid until a
 * wapUsername is stored, empty values are dropped while an empty key is kept, and the session id
 * comes from the servlet session until setSession supplies one.
 */
package com.pritator.mag.proces.action.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.test.ApplicationTestCase;
import com.opensymphony.webwork.ServletActionContext;
import com.opensymphony.webwork.dispatcher.SessionMap;
import com.opensymphony.xwork.ActionContext;

/**
 * The session facade of the MAG actions (bean isessionManager), on the request of the running action.
 */
public class SessionServiceImplTest extends ApplicationTestCase {

    @Test
    public void attributesAreKeptWithoutEmptiesAndTheSessionIsValidOnceAWapUserIsSet() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // The bean reads the request and the session from WebWork's thread-bound contexts. No
        // action runs here, so both are set by hand, in the way a running action would set them,
        // before the bean is used.
        ActionContext.setContext(new ActionContext(new HashMap()));
        ServletActionContext.setRequest(request);
        ActionContext.getContext().setSession(new SessionMap(request));
        ISessionService sessions = (ISessionService) bean("isessionManager");
        assertFalse(sessions.isSessionValid());
        Map<String, String> values = new HashMap<String, String>();
        values.put("wapUsername", "admin");
        values.put("tokenId", "");
        values.put("", "x");
        sessions.sessionAttributes(values);
        assertTrue(sessions.isSessionValid());
        assertNull(sessions.getAttribute("tokenId"));
        assertEquals("", sessions.getAttribute(""));
        assertEquals(request.getSession().getId(), sessions.getSessionId());
        Map<String, String> id = new HashMap<String, String>();
        id.put("id", "S1");
        sessions.setSession(id);
        // Once an id has been set, it is returned and the argument is not used.
        assertEquals("S1", sessions.getSessionId("ignored"));
    }
}
