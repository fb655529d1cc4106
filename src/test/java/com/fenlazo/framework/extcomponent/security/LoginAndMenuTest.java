/*
 * Checks login and the /ui menu actions against the seeded data. Each test logs a user in on a
 * fresh mock request with the inherited login helper. It then runs an action through runAction and
 * checks the result code, the action's fields or what the action left in the session. The security
 * context is held per thread, so logout clears it after every test; otherwise one test's login
 * would carry into the next.
 */
package com.fenlazo.framework.extcomponent.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.acegisecurity.BadCredentialsException;
import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.FunctionDetails;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.action.MenuControllerAction;
import com.fenlazo.test.ApplicationTestCase;
import com.opensymphony.xwork.ActionProxy;

public class LoginAndMenuTest extends ApplicationTestCase {

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    @Test
    public void seededAdminLogsInAndSeesTheTopLevelModules() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        ActionProxy proxy = runAction("/ui", "getMenu", request);
        assertEquals("success", proxy.getInvocation().getResultCode());
        List names = new ArrayList();
        for (Object function : ((MenuControllerAction) proxy.getAction()).getFunctionDetailses()) {
            names.add(((FunctionDetails) function).getName());
        }
        // The seeded admin sees exactly these two top-level modules, so adding a top-level module
        // to the seed data changes this count.
        assertEquals(2, names.size());
        assertTrue(names.contains("system"));
        assertTrue(names.contains("personalwork"));
    }

    @Test
    public void theWorkbenchRightIsTheViewRightOfPersonalWork() throws Exception {
        String clerk = AuthorizationTest.newUser("benchclerk");
        // Before any grant, the menu stores the right as FALSE; the attribute is not left unset.
        assertEquals(Boolean.FALSE, workbenchRight("benchclerk", "1234"));
        // Each resIdList entry pairs a module id with the right to grant, here function_view on
        // the personal-work module.
        AuthorizationTest.servlet("type", "function", "principalId", clerk,
                "resIdList", AuthorizationTest.PERSONAL_WORK + ":function_view,null");
        assertEquals(Boolean.TRUE, workbenchRight("benchclerk", "1234"));
        assertEquals(Boolean.TRUE, workbenchRight("admin", "admin"));
    }

    /** The workbench right that the menu leaves in the session. */
    private static Object workbenchRight(String loginName, String password) throws Exception {
        // Each call makes a new request and so a new session, so the attribute read back can only
        // come from this menu run.
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, loginName, password);
        runAction("/ui", "getMenu", request);
        return request.getSession().getAttribute("hasWorkbenchAuth");
    }

    @Test
    public void wrongPasswordAndUnknownUserAreRefused() {
        // A known user with a wrong password and an unknown login name must both raise
        // BadCredentialsException. Any other exception escapes and fails the test.
        for (String[] credentials : new String[][] {{"admin", "wrong"}, {"nobody", "admin"}}) {
            try {
                login(new MockHttpServletRequest(), credentials[0], credentials[1]);
                fail("logged in as " + credentials[0]);
            } catch (BadCredentialsException refused) {
                // refused, as the login form is
            }
        }
    }

    @Test
    public void aModuleWithChildrenOpensItsTreeAndALeafItsUrl() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        // The id of a module that has children yields the tree frame URL, which carries that same
        // id.
        request.addParameter("id", "00000000000000000000000000000010");
        MenuControllerAction menu = (MenuControllerAction) runAction("/ui", "menuController", request).getAction();
        assertEquals("/ui/treeFrame.jsp?id=00000000000000000000000000000010", menu.getUrl());
        // A new request and login are needed because the first request already holds an id
        // parameter. A leaf module yields its own action URL with its moduleName appended.
        request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("id", "00000000000000000000000000000013");
        menu = (MenuControllerAction) runAction("/ui", "menuController", request).getAction();
        assertEquals("/personalwork/listPersonalMessage.action?moduleName=personalwork", menu.getUrl());
    }
}
