/*
 * Tests statementsExportPrint. With a templatename, the action puts a map of report parameters
 * into the request attribute theMap and returns reportBeanDatasource; without one it returns
 * success. The second test saves a user through the organization action, builds the userLogger
 * map, and passes that map straight to PrintPDFServlet, then reads the file the servlet redirects
 * to.
 */
package com.fenlazo.sx.wap.statements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

import com.fenlazo.framework.extcomponent.print.PrintPDFServlet;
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
        // The userpath value is the root group id wrapped in % signs, the form a SQL LIKE pattern
        // takes.
        assertEquals("%00000001%", theMap.get("userpath"));
        assertEquals("userList", theMap.get("template_name"));
        assertEquals("jdbc", theMap.get("conn_type"));

        request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        // A request with no templatename returns success, which the test name treats as showing
        // the form.
        assertEquals("success", runAction("/sx", "statementsExportPrint", request).getInvocation().getResultCode());
    }

    @Test
    public void theUserChangeHistoryListsTheDepartmentsAuditedChanges() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("groupId", "00000001");
        request.addParameter("user.loginname", "historied");
        request.addParameter("user.name", "Historied");
        request.addParameter("user.weight", "1");
        // Saving a user in the root group first gives the department a change for the history
        // report to list.
        assertEquals("success", runAction("/organization", "saveUserOfGroup", request).getInvocation().getResultCode());

        request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("templatename", "userLogger");
        request.addParameter("groupid", "00000001");
        request.addParameter("groupname", "组织机构");
        runAction("/sx", "statementsExportPrint", request);
        Map theMap = (Map) request.getAttribute("theMap");
        // The map the action built is reused with print_type set to 8, and the output is then read
        // as UTF-8 text.
        theMap.put("print_type", "8");

        File webapp = new File("src/main/webapp").getAbsoluteFile();
        // The servlet's context is rooted at the real webapp folder, and its redirect URL is
        // resolved against that same folder below.
        MockServletContext context = new MockServletContext("file:" + webapp, new FileSystemResourceLoader());
        PrintPDFServlet servlet = new PrintPDFServlet();
        servlet.init(new MockServletConfig(context));
        MockHttpServletRequest print = new MockHttpServletRequest(context, "GET", "/printPDFServlet");
        print.setAttribute("theMap", theMap);
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.doGet(print, response);
        // The output file is deleted in finally, so repeated runs do not collect report files
        // under the webapp folder.
        File csv = new File(webapp, response.getRedirectedUrl());
        try {
            assertTrue(new String(Files.readAllBytes(csv.toPath()), "UTF-8").contains("Historied"));
        } finally {
            csv.delete();
        }
    }
}
