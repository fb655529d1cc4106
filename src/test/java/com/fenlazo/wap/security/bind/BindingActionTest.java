/*
 * Checks the binding lookup action. Given a login name, it returns the user and that user's bound
 * phones; given a mobile number, it returns that phone's binding. Bindings are made straight
 * through WxyyUserBindPhoneService, and each run call logs in as admin on a fresh request before
 * running the action.
 */
package com.fenlazo.wap.security.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.test.ApplicationTestCase;
import com.fenlazo.wap.security.bind.action.BindingAction;
import com.fenlazo.wap.security.bind.service.WxyyUserBindPhoneService;
import com.opensymphony.xwork.util.OgnlValueStack;

public class BindingActionTest extends ApplicationTestCase {

    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    private static BindingAction run(String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return (BindingAction) runAction("/wap", "binding", request).getAction();
    }

    @Test
    public void aLoginNameShowsItsBindingsAndAPhoneItsBinding() throws Exception {
        WxyyUserBindPhoneService service = (WxyyUserBindPhoneService) bean("wxyyUserBindPhoneService");
        // Two phones bound to admin, so the lookup by login name below expects two bindings.
        service.userBindPhone("13900000001", "Nokia/1.0", "admin", "240*320");
        service.userBindPhone("13900000002", "Moto/2.0", "admin", "176*208");
        BindingAction overview = run("usernameOrCardNo", "admin");
        assertEquals(2, overview.getBindingList().size());
        assertEquals("admin", overview.getUser().getLoginname());
        // The page shows no password of the user looked up.
        OgnlValueStack page = new OgnlValueStack();
        page.push(overview);
        assertNull(page.findValue("passwd"));
        // A lookup by number returns the binding with the user agent it was saved with.
        assertEquals("Moto/2.0", run("mobile", "13900000002").getWxyyUserBindPhone().getUa());
    }

    @Test
    public void anUnknownUserAndPhoneFindNothing() throws Exception {
        // Both parameters go in one request; as neither is known, all three results stay null
        // rather than empty.
        BindingAction nobody = run("usernameOrCardNo", "nobody", "mobile", "13999999999");
        assertNull(nobody.getUser());
        assertNull(nobody.getBindingList());
        assertNull(nobody.getWxyyUserBindPhone());
    }
}
