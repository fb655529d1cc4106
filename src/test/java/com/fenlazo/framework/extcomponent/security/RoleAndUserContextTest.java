package com.fenlazo.framework.extcomponent.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fenlazo.framework.extcomponent.roleresolver.filter.RoleResolverFilter;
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
        ActionProxy proxy = runAction("/security", "getAuthBizModuleTree", request);
        assertEquals("success", proxy.getInvocation().getResultCode());
        AuthorizationAction action = (AuthorizationAction) proxy.getAction();
        ServletActionContext.setRequest(request); // as while its view renders
        assertEquals("admin", action.getLoginName());
        assertEquals("admin", action.getLoginUser().getLoginname());
        assertEquals("admin", request.getSession().getAttribute("loginName"));
        assertEquals("您的当前位置：系统管理 > 组织机构管理", action.getNavigation());
        assertTrue(((List) request.getSession().getAttribute("bizModuleNames")).contains("admin"));
        assertEquals("admin", SecurityContextService.getLoginName());
        assertEquals("00000001", SecurityContextService.getLevelGroupId());
    }

    private static Object resolvedRole(String moduleName) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("moduleName", moduleName);
        new RoleResolverFilter().doFilter(request, new MockHttpServletResponse(), new MockFilterChain());
        return request.getAttribute("ROLE.RESOLVER.KEY");
    }

    @Test
    public void aModuleInRoleresolverPropertiesGetsItsResolversRole() throws Exception {
        assertEquals("default", resolvedRole("personalwork"));
        assertNull(resolvedRole("nosuchmodule"));
    }
}
