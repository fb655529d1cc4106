package com.fenlazo.sx.wap.statements;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.test.ApplicationTestCase;
import com.opensymphony.xwork.ActionProxy;

public class StatementsActionTest extends ApplicationTestCase {

    @Test
    public void aReportGoesToThePrintServletWithItsParametersAndNoTemplateShowsTheForm() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("templatename", "userList");
        ActionProxy proxy = runAction("/sx", "statementsExportPrint", request);
        assertEquals("reportBeanDatasource", proxy.getInvocation().getResultCode());
        Map theMap = (Map) request.getAttribute("theMap");
        assertEquals("%00000001%", theMap.get("userpath"));
        assertEquals("userList", theMap.get("template_name"));
        assertEquals("jdbc", theMap.get("conn_type"));

        request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        assertEquals("success", runAction("/sx", "statementsExportPrint", request).getInvocation().getResultCode());
    }
}
