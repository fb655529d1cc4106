/*
 * Checks how function grants, data-operation grants and business modules reach the security cache,
 * and how they change what the URL filter and method security allow. Grants are made by calling
 * AuthorizationServlet directly with name/value pairs. Their effect is probed either by running
 * the urlResourceInterceptor filter on a fixed module URL or by calling a bean method that a
 * data_operate resource guards. The servlet helper and PERSONAL_WORK are package-visible. The
 * security context is cleared after every test, so each test's logins end with it.
 */
package com.fenlazo.framework.extcomponent.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.Filter;

import org.acegisecurity.AccessDeniedException;
import org.acegisecurity.context.SecurityContextHolder;
import org.acegisecurity.providers.dao.UserCache;
import org.junit.After;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;
import com.fenlazo.framework.extcomponent.security.authorization.action.AuthorizationServlet;
import com.fenlazo.framework.extcomponent.security.authorization.services.AuthorizationService;
import com.fenlazo.framework.extcomponent.security.authorization.services.DataResourceService;
import com.fenlazo.framework.extcomponent.security.dao.PrincipalDAO;
import com.fenlazo.framework.extcomponent.security.po.DataResource;
import com.fenlazo.framework.extcomponent.security.po.Resource;
import com.fenlazo.framework.extcomponent.security.services.ACLServiceImpl;
import com.fenlazo.framework.extcomponent.security.services.LicService;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;
import com.fenlazo.test.ApplicationTestCase;

/** Function grants through the servlet, URL and method security through the security cache. */
public class AuthorizationTest extends ApplicationTestCase {

    /**
     * Id of the module that every function grant here targets; granting it is what lets
     * urlAllowed's URL through in the tests below.
     */
    static final String PERSONAL_WORK = "00000000000000000000000000000013";

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    /**
     * Creates and initialises a new AuthorizationServlet on each call, posts the name/value pairs
     * to it and returns the response body as a string. The tests expect "SUCCESS" for a handled
     * grant.
     */
    static String servlet(String... params) throws Exception {
        AuthorizationServlet servlet = new AuthorizationServlet();
        servlet.init(new MockServletConfig());
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/authorizationServlet");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.service(request, response);
        return response.getContentAsString();
    }

    /** Runs the URL check of the Acegi chain on a module's URL; true if it lets the request through. */
    private static boolean urlAllowed(String loginName, String password) throws Exception {
        // The servlet path and query string are set separately because the mock request does not
        // derive them from the request URI.
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/personalwork/listPersonalMessage.action");
        request.setServletPath("/personalwork/listPersonalMessage.action");
        request.setQueryString("moduleName=personalwork");
        login(request, loginName, password);
        MockFilterChain chain = new MockFilterChain();
        // A refusal can arrive either as AccessDeniedException or as the filter returning without
        // passing the request on; both give false.
        try {
            ((Filter) bean("urlResourceInterceptor")).doFilter(request, new MockHttpServletResponse(), chain);
        } catch (AccessDeniedException refused) {
            return false;
        }
        // MockFilterChain records the request only when doFilter is called on it, so null means
        // the filter stopped the request.
        return chain.getRequest() != null;
    }

    @Test
    public void aModuleUrlIsRefusedUntilTheServletGrantsTheModule() throws Exception {
        String clerk = newUser("urlclerk");
        // A new user holds no grant and is refused, while admin is let through.
        assertEquals(false, urlAllowed("urlclerk", "1234"));
        assertEquals(true, urlAllowed("admin", "admin"));

        // Grant by principal: resIdList holds resource:operation entries separated by commas, here
        // one entry followed by null.
        assertEquals("SUCCESS", servlet("type", "function", "principalId", clerk,
                "resIdList", PERSONAL_WORK + ":function_view,null"));
        // After the grant, the same clerk now passes the filter.
        assertEquals(true, urlAllowed("urlclerk", "1234"));

        // Taken back by resource: the cache forgets the grant again.
        assertEquals("SUCCESS", servlet("type", "function", "resId", PERSONAL_WORK,
                "principalIdList", "null," + clerk + ":function_view"));
        // After the grant is removed, the clerk is refused again.
        assertEquals(false, urlAllowed("urlclerk", "1234"));
    }

    @Test
    public void aViewGrantGivenAgainStaysAViewGrant() throws Exception {
        String clerk = newUser("againclerk");
        // The same grant is sent twice; the stored operation must still be function_view and the
        // second request must still succeed.
        for (int i = 0; i < 2; i++) {
            assertEquals("SUCCESS", servlet("type", "function", "principalId", clerk,
                    "resIdList", PERSONAL_WORK + ":function_view,null"));
        }
        assertEquals("function_view", ((PrincipalDAO) bean("principalDAO")).getOperate(clerk, PERSONAL_WORK));
    }

    @Test
    public void theEntryCheckAnswersFromTheGrants() throws Exception {
        String clerk = newUser("entryclerk");
        // Built by hand with only the session factory set, not taken from the application context,
        // so its answers come from what is stored.
        ACLServiceImpl entries = new ACLServiceImpl();
        entries.setSessionFactory((SessionFactory) bean("sessionFactory"));
        // Before the servlet call the clerk has no entry for the module.
        assertFalse(entries.checkACLEntry(clerk, PERSONAL_WORK, "function_view"));
        servlet("type", "function", "principalId", clerk, "resIdList", PERSONAL_WORK + ":function_view,null");
        assertTrue(entries.checkACLEntry(clerk, PERSONAL_WORK, "function_view"));
        // The five-argument form gives the principal type "user" and the resource type "function"
        // explicitly and gives the same answer.
        assertTrue(entries.checkACLEntry(clerk, "user", PERSONAL_WORK, "function", "function_view"));
    }

    @Test
    public void aModuleGrantedToTwoUsersKeepsEachGrantsOperate() throws Exception {
        String ann = newUser("twoann");
        String ben = newUser("twoben");
        servlet("type", "function", "principalId", ann, "resIdList", PERSONAL_WORK + ":function_view,null");
        servlet("type", "function", "principalId", ben, "resIdList", PERSONAL_WORK + ":function_accredit,null");
        Set<String> operates = new HashSet<String>();
        // Asking for both principals in one call must return each module row with its own
        // operation, so the set holds two distinct values rather than one.
        for (Object module : ((PrincipalDAO) bean("principalDAO")).getResourcesOfPrincipalByType(new Object[]{ann, ben}, "function")) {
            operates.add(((Resource) module).getOperate());
        }
        assertEquals(new HashSet<String>(Arrays.asList("function_view", "function_accredit")), operates);
    }

    @Test
    public void aModuleGrantMovedFromOneUserToAnotherInOneRequestReachesTheCache() throws Exception {
        String ann = newUser("moveann");
        String ben = newUser("moveben");
        // Grant by resource: principalIdList gives ann view access to the module, and ben has
        // none.
        assertEquals("SUCCESS", servlet("type", "function", "resId", PERSONAL_WORK, "principalIdList", ann + ":function_view,null"));
        assertEquals(true, urlAllowed("moveann", "1234"));
        assertEquals(false, urlAllowed("moveben", "1234"));

        // A single request, run through inView, moves the grant: afterwards ben passes the filter
        // and ann is refused.
        assertEquals("SUCCESS", inView(() -> servlet("type", "function", "resId", PERSONAL_WORK,
                "principalIdList", ben + ":function_view," + ann + ":function_view")));
        assertEquals(true, urlAllowed("moveben", "1234"));
        assertEquals(false, urlAllowed("moveann", "1234"));
    }

    @Test
    public void aMethodThatADataOperationNamesNeedsItsGrant() throws Exception {
        String clerk = newUser("methodclerk");
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        // Registers LicServiceImpl.getLicMfrName as a data_operate resource, which puts calls to
        // that method under method security.
        DataResource operation = new DataResource();
        operation.setResName("Licence maker");
        operation.setResType("data_operate");
        operation.setClassName("com.fenlazo.framework.extcomponent.security.services.LicServiceImpl");
        operation.setResString("com.fenlazo.framework.extcomponent.security.services.LicServiceImpl.getLicMfrName");
        String id = ((DataResourceService) bean("dataResourceService")).saveChildDataResource(null, operation);
        SecurityCacheManager cache = (SecurityCacheManager) bean("securityCacheManager");
        // Loads the new resource into the cache so method security knows about it before the next
        // call.
        cache.modifyDataResInCache(id);
        LicService licence = (LicService) bean("licService");
        // Admin may call the method, which answers with the invalid-licence text.
        assertEquals("Invalid licence！", licence.getLicMfrName());

        // Logging in again on the same request makes the clerk the caller of the next method call.
        login(request, "methodclerk", "1234");
        try {
            licence.getLicMfrName();
            fail("a user without the grant called the method");
        } catch (AccessDeniedException refused) {
            // refused
        }
        ((AuthorizationService) bean("authorizationService")).modifyDataResourcePermission(clerk, id + ",null");
        // The grant is stored first; refreshing the principal in the cache then makes it count
        // without a new login.
        cache.modifyPrincipalInCache(clerk, false);
        assertEquals("Invalid licence！", licence.getLicMfrName());
        // A user missing from the cache comes back with the grant.
        ((UserCache) bean("userCache")).removeUserFromCache("methodclerk");
        // With the cached user removed, the next call still succeeds, so the rebuilt user carries
        // the grant.
        assertEquals("Invalid licence！", licence.getLicMfrName());
    }

    @Test
    public void aModuleIsTakenIntoTheCacheAndOutAgain() throws Exception {
        // Parent the new module is saved under; the test checks it back through getParentId.
        String system = "00000000000000000000000000000010";
        BizModule module = new BizModule();
        module.setName("reports");
        module.setResName("Reports");
        module.setResType("function");
        module.setUrl("/reports/list.action");
        String id = ((BizModuleService) bean("bizModuleService")).saveChildBizModule(system, module);
        SecurityCacheManager cache = (SecurityCacheManager) bean("securityCacheManager");
        // Loads the saved module into the cache, which adds both its function entry and its URL.
        cache.modifyBizModuleInCache(id);
        assertNotNull(cache.getFunctionFromCache(id));
        assertEquals(system, cache.getFunctionFromCache(id).getParentId());
        assertTrue(cache.getUrlResStrings().contains("/reports/list.action"));

        // Deleting the module from the cache removes the function entry and its URL together.
        cache.deleteBizModuleInCache(id);
        assertNull(cache.getFunctionFromCache(id));
        assertFalse(cache.getUrlResStrings().contains("/reports/list.action"));
    }

    @Test
    public void withoutALicenceEveryAnswerIsInvalid() {
        LicService licence = (LicService) bean("licService");
        // Each string getter tested here returns the invalid-licence text, while getLicVersionType
        // returns null.
        assertEquals("Invalid licence！", licence.getLicVersionCode());
        assertEquals("Invalid licence！", licence.getLicUsefulLife());
        assertEquals("Invalid licence！", licence.getLicMAC());
        assertNull(licence.getLicVersionType());
    }
}
