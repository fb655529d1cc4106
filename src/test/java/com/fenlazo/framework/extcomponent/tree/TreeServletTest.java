/*
 * Calls the tree servlets directly with mock requests and parses their XML replies. It checks node
 * titles, links and the attributes that each tree kind adds. nodes initialises the servlet, sends
 * a GET built from name, value pairs and returns the root's tree elements, or null when the reply
 * is empty. The tree kind is given as a class name under the TREES package, so these tests depend
 * on those class names. Tests that need a user log in first, and logout clears the security
 * context after each test.
 */
package com.fenlazo.framework.extcomponent.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.acegisecurity.context.SecurityContextHolder;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fenlazo.framework.extcomponent.ui.servlet.OutlookbarServlet;
import com.fenlazo.test.ApplicationTestCase;

/** The module trees through /treeServlet and /commonTreeServlet, and the outlook-bar menu. */
public class TreeServletTest extends ApplicationTestCase {

    private static final String SYSTEM = "00000000000000000000000000000010";
    private static final String TREES = "com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.tree.";

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    private static List<Element> nodes(javax.servlet.http.HttpServlet servlet, String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/tree");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.init(new org.springframework.mock.web.MockServletConfig());
        servlet.service(request, response);
        // An empty reply returns null instead of failing to parse; the java.lang.Thread case below
        // relies on this.
        if (response.getContentAsString().length() == 0) {
            return null;
        }
        Document document = DocumentHelper.parseText(response.getContentAsString());
        return document.getRootElement().elements("tree");
    }

    /**
     * Matches the text exactly, and a missing node fails the test with that text.
     */
    private static Element named(List<Element> nodes, String text) {
        for (Element node : nodes) {
            if (text.equals(node.attributeValue("text"))) {
                return node;
            }
        }
        throw new AssertionError(text + " not in the tree");
    }

    @Test
    public void theAdminTreeLoadsChildrenThroughLinksThatKeepTheirParameters() throws Exception {
        // id null asks for the top level of the tree for action admin.
        List<Element> top = nodes(new TreeServlet(), "kind", TREES + "BizModuleTreeImpl", "id", "null", "action", "admin");
        Element system = named(top, "系统管理");
        assertEquals("/ui/getBizModule.action?id=" + SYSTEM, system.attributeValue("action"));
        // The child level's link, once parsed, carries plain "&" between its parameters.
        String src = system.attributeValue("src");
        assertEquals("/treeServlet?kind=" + TREES + "BizModuleTreeImpl&id=" + SYSTEM + "&action=admin", src);

        // Asking with the system module's id returns its children, and both titles must be among
        // them.
        List<Element> children = nodes(new TreeServlet(), "kind", TREES + "BizModuleTreeImpl", "id", SYSTEM, "action", "admin");
        named(children, "组织机构管理");
        named(children, "功能模块管理");
    }

    @Test
    public void theGrantTreesAndTheMenuTreeOfferTheModules() throws Exception {
        login(new MockHttpServletRequest(), "admin", "admin");
        List<Element> checkbox = nodes(new TreeServlet(), "kind", TREES + "BizModuleCheckBoxTreeImpl", "id", "null",
                "action", "admin", "webRoot", "bizModule");
        // The checkbox tree marks each node with checkbox true, and this node's checked value is
        // 0.
        assertEquals("true", named(checkbox, "个人办公").attributeValue("checkbox"));
        assertEquals("0", named(checkbox, "个人办公").attributeValue("checked"));

        // CommonTreeServlet takes the tree class as treeImplClassName instead of kind. A grant
        // node links to the principal tree for that module's resId.
        List<Element> grant = nodes(new CommonTreeServlet(), "treeImplClassName", TREES + "AuthBizModuleTreeImpl",
                "id", SYSTEM, "action", "admin");
        assertEquals("/organization/getBizModuleAuthPrincipalTree.action?resId=00000000000000000000000000000011",
                named(grant, "组织机构管理").attributeValue("action"));

        List<Element> menu = nodes(new TreeServlet(), "kind", TREES + "MenuImpl", "id", SYSTEM, "action", "admin");
        // Menu nodes open in the contentRight frame.
        assertEquals("contentRight", named(menu, "组织机构管理").attributeValue("target"));

        // Only Tree implementations are instantiated.
        assertEquals(null, nodes(new TreeServlet(), "kind", "java.lang.Thread", "id", "null"));
    }

    @Test
    public void theOutlookBarNestsTheModulesTheUserMaySee() throws Exception {
        login(new MockHttpServletRequest(), "admin", "admin");
        // The outlook bar takes the parent id and a loginName. Its nodes link to a module's action
        // with moduleName appended.
        List<Element> bar = nodes(new OutlookbarServlet(), "id", SYSTEM, "loginName", "admin");
        assertEquals("/organization/getGroup.action?id=00000001&moduleName=organization",
                named(bar, "组织机构管理").attributeValue("action"));
        assertTrue(bar.size() >= 2);
    }

    @Test
    public void theOutlookBarAndMenuAreTheLoggedInUsersWhateverLoginNameTheRequestNames() throws Exception {
        // barclerk has no grants, so both replies are empty even though loginName and action say
        // admin. The servlets take the user from the login, not from those parameters.
        newUser("barclerk");
        login(new MockHttpServletRequest(), "barclerk", "1234");
        assertEquals(0, nodes(new OutlookbarServlet(), "id", SYSTEM, "loginName", "admin").size());
        assertEquals(0, nodes(new TreeServlet(), "kind", TREES + "MenuImpl", "id", SYSTEM, "action", "admin").size());
    }
}
