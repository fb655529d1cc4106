/*
 * Checks skin handling through the Spring beans and the /ui menu action. The configured skins map
 * a key to a display label. Repeated saves for one login leave a single profile that holds the
 * last skin. A skin passed to getMenu is read back on a later request that does not send it.
 */
package com.fenlazo.framework.extcomponent.ui;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.acegisecurity.context.SecurityContextHolder;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.action.MenuControllerAction;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.UserProfile;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;
import com.fenlazo.framework.extcomponent.ui.skin.SkinConfigure;
import com.fenlazo.test.ApplicationTestCase;

/** The skins of conf/skin.xml and a user's own skin. */
public class SkinTest extends ApplicationTestCase {

    /**
     * Runs after each test and clears the thread's security context, so any authentication a test
     * leaves behind cannot carry into the next test run on the same thread.
     */
    @After
    public void logout() {
        SecurityContextHolder.clearContext();
    }

    @Test
    public void theSkinsAreReadAndAUsersSkinIsKeptInOneProfile() {
        assertEquals("蓝色", ((SkinConfigure) bean("skinConfigure")).getAllSkins().get("blue"));
        BizModuleService service = (BizModuleService) bean("bizModuleService");
        // Both saves are for the same login. The profile count of 1 below shows that the second
        // save reuses the existing profile instead of adding another, and the skin read back is
        // the later value.
        service.savePersonalSkin("skinUser", "blue");
        service.savePersonalSkin("skinUser", "default");
        List profiles = service.getPersonalSkinByLoginName("skinUser");
        assertEquals(1, profiles.size());
        assertEquals("default", ((UserProfile) profiles.get(0)).getSkinName());
    }

    @Test
    public void theSkinChosenOnTheMenuIsKeptForTheUser() throws Exception {
        MockHttpServletRequest choose = new MockHttpServletRequest();
        login(choose, "admin", "admin");
        choose.addParameter("skinInDB", "blue");
        // The result of the first request is ignored; it only stores the choice. The second
        // request sends no skinInDB parameter, so the value it reads back has to come from what
        // the first request saved.
        runAction("/ui", "getMenu", choose);
        MockHttpServletRequest later = new MockHttpServletRequest();
        login(later, "admin", "admin");
        assertEquals("blue", ((MenuControllerAction) runAction("/ui", "getMenu", later).getAction()).getSkinInDB());
    }
}
