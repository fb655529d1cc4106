/*
 * Exercises the /businessshortcut actions that save, list, view and delete a user's shortcuts to
 * modules. It also checks the module tree that a user with a single grant sees. run builds each
 * request on a servlet context rooted at src/main/webapp, logs in as admin and puts admin's User
 * in the session under loginUser. It then returns the action after it has run, so each call is its
 * own request and the calls share only the database. The tests assert exact list sizes, so they
 * expect admin to start with no shortcuts, and each test removes the shortcuts it made. The last
 * test creates a user and a grant and keeps them.
 */
package com.fenlazo.framework.extcomponent.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.List;

import org.acegisecurity.context.SecurityContextHolder;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.After;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.authorization.action.AuthorizationServlet;
import com.fenlazo.framework.extcomponent.shortcut.action.BusinessShortcutAction;
import com.fenlazo.framework.extcomponent.shortcut.pojo.BusinessShortcut;
import com.fenlazo.framework.extcomponent.shortcut.service.BusinessShortcutService;
import com.fenlazo.framework.extcomponent.tree.TreeServlet;
import com.fenlazo.test.ApplicationTestCase;

/** A user's shortcuts to modules (/businessshortcut): saved, listed, viewed, deleted. */
public class BusinessShortcutTest extends ApplicationTestCase {

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    /**
     * Parameters come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException at
     * the last name. Rooting the servlet context at the webapp directory makes any path the action
     * resolves through that context fall under src/main/webapp.
     */
    private static BusinessShortcutAction run(String action, String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest(new MockServletContext(
                "file:" + new File("src/main/webapp").getAbsolutePath(), new FileSystemResourceLoader()));
        login(request, "admin", "admin");
        // The session holds admin's User object under loginUser, in addition to the login in the
        // security context.
        request.getSession().setAttribute("loginUser",
                ((OrganizationService) bean("organizationService")).getUserByLoginName("admin"));
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return (BusinessShortcutAction) runAction("/businessshortcut", action, request).getAction();
    }

    @Test
    public void aUsersShortcutsAreSavedListedViewedAndDeleted() throws Exception {
        BusinessShortcutAction form = run("viewBusinessShortcut", "functionId", "00000000000000000000000000000011",
                "functionName", "Organization");
        assertEquals("Organization", form.getBusinessShortcut().getFunctionName());
        assertEquals(2, form.getSelectablePics().size());
        // The userId comes from the view form, so both saves belong to the logged-in admin.
        run("saveBusinessShortcut", "businessShortcut.userId", form.getUserId(), "businessShortcut.functionId",
                "00000000000000000000000000000011", "businessShortcut.functionName", "Organization");
        run("saveBusinessShortcut", "businessShortcut.userId", form.getUserId(), "businessShortcut.functionId",
                "00000000000000000000000000000013", "businessShortcut.functionName", "Personal");

        // Both shortcuts saved above are listed, which holds only if admin had none before.
        List shortcuts = run("listBusinessShortcut").getBusinessShortcuts();
        assertEquals(2, shortcuts.size());
        String first = ((BusinessShortcut) shortcuts.get(0)).getId();
        BusinessShortcutAction viewed = run("viewBusinessShortcut", "id", first);
        assertEquals(((BusinessShortcut) shortcuts.get(0)).getFunctionId(), viewed.getBusinessShortcut().getFunctionId());

        // A delete returns the list of shortcuts that remain after it.
        List left = run("deleteBusinessShortcut", "businessShortcutId", first).getBusinessShortcuts();
        assertEquals(1, left.size());
        // "Delete" with nothing ticked lists the shortcuts again
        assertEquals(1, run("deleteBusinessShortcut").getBusinessShortcuts().size());
        // Removes the last shortcut so that admin again has none.
        run("deleteBusinessShortcut", "businessShortcutId", ((BusinessShortcut) left.get(0)).getId());
    }

    @Test
    public void aShortcutToAModuleThatIsGoneStillOpens() throws Exception {
        // The function id gone matches no module, yet the save is accepted, even without a
        // functionName.
        BusinessShortcutAction form = run("viewBusinessShortcut", "functionId", "gone", "functionName", "Gone");
        run("saveBusinessShortcut", "businessShortcut.userId", form.getUserId(), "businessShortcut.functionId", "gone");
        String id = ((BusinessShortcut) run("listBusinessShortcut").getBusinessShortcuts().get(0)).getId();
        // Viewing the shortcut still works, and its function name comes back null.
        assertNull(run("viewBusinessShortcut", "id", id).getFunctionName());
        run("deleteBusinessShortcut", "businessShortcutId", id);
    }

    @Test
    public void anotherUsersShortcutIsNeitherDeletedNorTakenOver() throws Exception {
        // The other user's shortcut is stored straight through the service, not through an action
        // or the logged-in user.
        BusinessShortcutService shortcuts = (BusinessShortcutService) bean("businessShortcutService");
        BusinessShortcut theirs = new BusinessShortcut();
        theirs.setUserId("someoneelse");
        theirs.setFunctionId("00000000000000000000000000000011");
        shortcuts.saveBusinessShortcut(theirs);
        // Deleting it while logged in as admin leaves it in the database.
        run("deleteBusinessShortcut", "businessShortcutId", theirs.getId());
        assertNotNull(shortcuts.getBusinessShortcut(theirs.getId()));
        // saving with their id and user id saves a shortcut of one's own
        run("saveBusinessShortcut", "businessShortcut.id", theirs.getId(), "businessShortcut.userId", "someoneelse",
                "businessShortcut.functionId", "00000000000000000000000000000013");
        // The stored shortcut keeps its original function id, so the save above did not overwrite
        // it.
        assertEquals("00000000000000000000000000000011", shortcuts.getBusinessShortcut(theirs.getId()).getFunctionId());
        // Admin's only listed shortcut is the one just saved, with the new function id; both
        // shortcuts are then removed through the service.
        BusinessShortcut mine = (BusinessShortcut) run("listBusinessShortcut").getBusinessShortcuts().get(0);
        assertEquals("00000000000000000000000000000013", mine.getFunctionId());
        shortcuts.deleteBusinessShortcut(mine.getId());
        shortcuts.deleteBusinessShortcut(theirs.getId());
    }

    /** The nodes that /treeServlet answers for a tree link. */
    private static List<Element> tree(String link) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/treeServlet");
        // Takes the query after the first '?', splits it on '&' and splits each pair at its first
        // '=', so a value may itself contain '='. A pair with no '=' throws
        // ArrayIndexOutOfBoundsException.
        for (String param : link.substring(link.indexOf('?') + 1).split("&")) {
            String[] pair = param.split("=", 2);
            request.addParameter(pair[0], pair[1]);
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        // The reply's root holds one tree element per node.
        new TreeServlet().service(request, response);
        return DocumentHelper.parseText(response.getContentAsString()).getRootElement().elements("tree");
    }

    @Test
    public void aPlainUsersModuleTreeOpensOnlyTheModulesGrantedToThem() throws Exception {
        User clerk = new User();
        clerk.setName("shortcutclerk");
        clerk.setLoginname("shortcutclerk");
        OrganizationService organization = (OrganizationService) bean("organizationService");
        // The clerk goes into group 00000001; the login below uses the password 1234 for him.
        organization.saveUserOfGroup("00000001", clerk);
        MockHttpServletRequest grant = new MockHttpServletRequest("POST", "/authorizationServlet");
        grant.addParameter("type", "function");
        grant.addParameter("principalId", organization.getUserByLoginName("shortcutclerk").getId());
        // Grants function_view on one module only, with id ...16.
        grant.addParameter("resIdList", "00000000000000000000000000000016:function_view,null");
        AuthorizationServlet grants = new AuthorizationServlet();
        grants.init(new MockServletConfig());
        grants.service(grant, new MockHttpServletResponse());

        // The request serves only to log in. The tree requests name the user in their action
        // parameter.
        login(new MockHttpServletRequest(), "shortcutclerk", "1234");
        // With id=null the servlet answers the top level, and the first node must be the system
        // module.
        List<Element> top = tree("/treeServlet?kind=" + AuthBizModuleTreeImpl.class.getName() + "&id=null&action=shortcutclerk");
        assertEquals("系统管理", top.get(0).attributeValue("text"));
        // expanding the system module lists only the granted dictionary module
        List<Element> children = tree(top.get(0).attributeValue("src"));
        assertEquals(1, children.size());
        assertEquals("数据字典", children.get(0).attributeValue("text"));
    }
}
