/*
 * Checks that RequestXmlGenerator turns a WapCommonAction and the current servlet request into
 * request XML. The action's sysid and type become elements and detail comes out false, while the
 * other URL parameters become filter params, repeated values joined with |. The generator reads
 * the request through ServletActionContext, so the test installs a fresh ActionContext and clear()
 * drops it after each test.
 */
package com.fenlazo.wap.core;

import static org.junit.Assert.assertEquals;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.test.ApplicationTestCase;
import com.fenlazo.wap.action.WapCommonAction;
import com.opensymphony.webwork.ServletActionContext;
import com.opensymphony.xwork.ActionContext;

public class RequestXmlGeneratorTest extends ApplicationTestCase {

    @After
    public void clear() {
        // Drops the context bound to this thread so that it does not leak into later tests.
        ActionContext.setContext(null);
    }

    @Test
    public void theActionAndTheOtherUrlParametersMakeTheRequestXml() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/wap/common.action");
        request.addParameter("sysid", "oa");
        request.addParameter("state", "open");
        // state gets two values, which the XML is expected to hold joined as open|closed.
        request.addParameter("state", "closed");
        request.addParameter("year", "2009");
        request.getSession().setAttribute("tokenId", "T1");
        // ServletActionContext.setRequest stores the request in the current ActionContext, so a
        // context has to exist before it is called.
        ActionContext.setContext(new ActionContext(new java.util.HashMap()));
        ServletActionContext.setRequest(request);
        WapCommonAction action = new WapCommonAction();
        action.setSysid("oa");
        action.setType("tasklist");
        action.setUserid("u1");
        Document xml = DocumentHelper.parseText(
                ((RequestXmlGenerator) bean("requestXmlGenerator")).generateRequestXml(action));
        assertEquals("tasklist", xml.valueOf("/request/type"));
        assertEquals("oa", xml.valueOf("/request/sysid"));
        assertEquals("false", xml.valueOf("/request/detail"));
        assertEquals("open|closed", xml.valueOf("//filter/param[@name='state']/@value"));
        assertEquals("2009", xml.valueOf("//filter/param[@name='year']/@value"));
        // sysid is both an action field and a URL parameter; it comes out only as an element and
        // never as a filter param.
        assertEquals(0, xml.selectNodes("//filter/param[@name='sysid']").size());
    }
}
