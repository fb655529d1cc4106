/*
 * Drives the code generator's module editor through the "/codegenerate" actions as admin and
 * checks the results against the module tree that TreeServlet renders. The single test looks up
 * the top-level "personalwork" module and adds a child under it. It then checks that a second save
 * with the same name is refused, reads the child back and checks its parent. Last, it deletes the
 * child and confirms the tree no longer shows it. The thread's Acegi security context is cleared
 * after every test, so the admin login does not carry over into other tests.
 */
package com.fenlazo.framework.extcomponent.codegenerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fenlazo.framework.extcomponent.codegenerate.action.BizModleTreeForCodeGenAction;
import com.fenlazo.framework.extcomponent.tree.TreeServlet;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;
import com.fenlazo.test.ApplicationTestCase;
import com.opensymphony.xwork.ActionProxy;

/** J9: the module editor of the code generator and its tree. */
public class BizModuleTreeForCodeGenTest extends ApplicationTestCase {

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    /**
     * Builds a request logged in as admin and reads params as name/value pairs, so params must
     * have an even length; an odd count makes params[i + 1] throw ArrayIndexOutOfBoundsException.
     * For example ("parentBizModuleId", "") adds one parameter with an empty value.
     */
    private static ActionProxy run(String name, String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return runAction("/codegenerate", name, request);
    }

    /**
     * Calls TreeServlet directly with the generator's tree kind and a node id, and returns the
     * response body so the test can search it for module titles.
     */
    private static String tree(String id) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/treeServlet");
        request.addParameter("kind", "com.fenlazo.framework.extcomponent.codegenerate.util.BizModuleTreeForCodeGen");
        request.addParameter("id", id);
        MockHttpServletResponse response = new MockHttpServletResponse();
        new TreeServlet().service(request, response);
        return response.getContentAsString();
    }

    @Test
    public void modulesAreAddedRefusedWhenDuplicatedAndShownInTheTree() throws Exception {
        // An empty parentBizModuleId lists the top-level modules; personal stays null if none of
        // them is named "personalwork".
        BizModleTreeForCodeGenAction top = (BizModleTreeForCodeGenAction) run("listChildBizModules",
                "parentBizModuleId", "").getAction();
        String personal = null;
        for (Object module : top.getBizModules()) {
            if ("personalwork".equals(((BizModule) module).getName())) {
                personal = ((BizModule) module).getId();
            }
        }
        assertEquals("success", run("saveBizModule", "parentBizModuleId", personal, "bizModule.name", "cgNotes",
                "bizModule.resName", "Notes", "bizModule.priority", "1").getInvocation().getResultCode());
        // Same name under the same parent, though with a different resName, so the save must
        // answer "input" with a field error on "name".
        ActionProxy twice = run("saveBizModule", "parentBizModuleId", personal, "bizModule.name", "cgNotes",
                "bizModule.resName", "Other notes");
        assertEquals("input", twice.getInvocation().getResultCode());
        assertTrue(((BizModleTreeForCodeGenAction) twice.getAction()).getFieldErrors().containsKey("name"));

        BizModule notes = null;
        for (Object module : ((BizModleTreeForCodeGenAction) run("listChildBizModules", "parentBizModuleId", personal)
                .getAction()).getBizModules()) {
            if ("cgNotes".equals(((BizModule) module).getName())) {
                notes = (BizModule) module;
            }
        }
        assertTrue(tree(personal).contains("Notes"));
        // getBizModule loads the saved child by id and must report personal as its parent.
        assertEquals(personal, ((BizModleTreeForCodeGenAction) run("getBizModule", "id", notes.getId()).getAction())
                .getParentBizModuleId());

        // The id list is semicolon-terminated, one id per entry.
        run("deleteChildBizModules", "parentBizModuleId", personal, "bizModuleIdList", notes.getId() + ";");
        assertFalse(tree(personal).contains("Notes"));
    }
}
