/*
 * Checks three things after a login: the helpers that security actions give about the current
 * user, the tab and toolbar lists built from a module's pagemeta for the session's role, and the
 * role that RoleResolverFilter picks for a module. Actions run through runAction after an admin
 * login. Getters that read the current request are called only after
 * ServletActionContext.setRequest. One test puts a parsed document into the static
 * PagemetaConfigFactory.ConfigFileMap. That entry stays in the map for any later test in the same
 * JVM.
 */
package com.fenlazo.framework.extcomponent.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fenlazo.framework.extcomponent.roleresolver.filter.RoleResolverFilter;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.framework.extcomponent.ui.formconfig.PagemetaConfigFactory;
import com.fenlazo.framework.extcomponent.ui.formconfig.po.TabPageDetail;
import com.fenlazo.framework.extcomponent.ui.formconfig.po.ToolBar;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PagemetaConfigDocument;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.fenlazo.framework.extcomponent.security.authorization.action.AuthorizationAction;
import com.fenlazo.test.ApplicationTestCase;
import com.opensymphony.webwork.ServletActionContext;
import com.opensymphony.xwork.ActionProxy;

/** The current user's helpers of the security actions, and role resolution by module. */
public class RoleAndUserContextTest extends ApplicationTestCase {

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    @Test
    public void theGrantPageKnowsTheUserHisGrantsAndTheModulePath() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("principalId", "00000000000000000000000000000002");
        request.addParameter("moduleName", "organization");
        // The principal and module parameters choose whose grants and which module's place the
        // grant page shows.
        ActionProxy proxy = runAction("/security", "getAuthBizModuleTree", request);
        assertEquals("success", proxy.getInvocation().getResultCode());
        AuthorizationAction action = (AuthorizationAction) proxy.getAction();
        ServletActionContext.setRequest(request); // as while its view renders
        assertEquals("admin", action.getLoginName());
        assertEquals("admin", action.getLoginUser().getLoginname());
        // These reads check what the action run put in the session: the login name, and a
        // module-name list that includes admin.
        assertEquals("admin", request.getSession().getAttribute("loginName"));
        assertEquals("您的当前位置：系统管理 > 组织机构管理", action.getNavigation());
        assertTrue(((List) request.getSession().getAttribute("bizModuleNames")).contains("admin"));
        // SecurityContextService reads the thread's security context, which login filled. The
        // group id is the one the seeded admin carries.
        assertEquals("admin", SecurityContextService.getLoginName());
        assertEquals("00000001", SecurityContextService.getLevelGroupId());
    }

    /**
     * Defines module contactdemo with one page, frmBaseInfo, which has two headers and two toolbar
     * buttons. Role default makes base and save visible and history and delete hidden, so one tab
     * and one toolbar are expected.
     */
    private static final String PAGEMETA = "<pagemetaConfig xmlns=\"http://config.pagemeta.ui.framework.fenlazo.com/bean\">"
            + "<name>Contacts</name><modulename>contactdemo</modulename><pages><page id=\"frmBaseInfo\">"
            + "<pageheader name=\"base\" url=\"showBase()\"/><pageheader name=\"history\" url=\"showHistory()\"/>"
            + "<toolbar name=\"save\" url=\"save()\" image=\"save.gif\"/><toolbar name=\"delete\" url=\"remove()\"/>"
            + "</page></pages><roles><role name=\"default\"><resource_page id=\"frmBaseInfo\">"
            + "<resource_pageheader><resource_permission resourcename=\"base\" permission=\"visible\"/>"
            + "<resource_permission resourcename=\"history\" permission=\"hidden\"/></resource_pageheader>"
            + "<resource_toolbar><resource_permission resourcename=\"save\" permission=\"visible\"/>"
            + "<resource_permission resourcename=\"delete\" permission=\"hidden\"/></resource_toolbar>"
            + "</resource_page></role></roles></pagemetaConfig>";

    @Test
    public void theRolesVisibleTabsAndToolbarsComeFromTheModulesPagemeta() throws Exception {
        // Registers the parsed document under contactdemo, the same module name the request passes
        // below.
        PagemetaConfigFactory.ConfigFileMap.put("contactdemo", PagemetaConfigDocument.Factory.parse(PAGEMETA));
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        // The role comes from the session attribute roleName; default is the only role that
        // PAGEMETA defines.
        request.getSession().setAttribute("roleName", "default");
        request.addParameter("moduleName", "contactdemo");
        SecurityAction action = (SecurityAction) runAction("/security", "getAuthDataResTree", request).getAction();
        ServletActionContext.setRequest(request);
        List tabs = new ArrayList(action.getTabPanes());
        assertEquals(1, tabs.size());
        assertEquals("base", ((TabPageDetail) tabs.get(0)).getTabpaneName());
        // A url of showBase() in the pagemeta comes back prefixed with javascript:. The toolbar
        // url below gets the same prefix.
        assertEquals("javascript:showBase()", ((TabPageDetail) tabs.get(0)).getUrl());
        assertEquals(1, action.getSizeOfPageHeadersWithVisible());
        List toolBars = new ArrayList(action.getToolBars());
        assertEquals(1, toolBars.size());
        assertEquals("javascript:save()", ((ToolBar) toolBars.get(0)).getUrl());
    }

    /**
     * Runs RoleResolverFilter alone, without a login, on a request that carries only moduleName.
     * It returns whatever the filter set as the request attribute ROLE.RESOLVER.KEY.
     */
    private static Object resolvedRole(String moduleName) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("moduleName", moduleName);
        new RoleResolverFilter().doFilter(request, new MockHttpServletResponse(), new MockFilterChain());
        return request.getAttribute("ROLE.RESOLVER.KEY");
    }

    @Test
    public void aModuleInRoleresolverPropertiesGetsItsResolversRole() throws Exception {
        // A module name missing from the resolver configuration leaves the attribute null; the
        // filter does not fail.
        assertEquals("default", resolvedRole("personalwork"));
        assertNull(resolvedRole("nosuchmodule"));
    }
}
