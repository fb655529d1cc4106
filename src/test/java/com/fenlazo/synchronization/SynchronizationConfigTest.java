/*
 * Checks the seeded synchronization addresses: SynchronizationConfig lookups by key and by service
 * name, and the address list screen of the /synchronization namespace.
 */
package com.fenlazo.synchronization;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.synchronization.address.action.BwzySynchronizationAddressAction;
import com.fenlazo.synchronization.address.util.SynchronizationConfig;
import com.fenlazo.test.ApplicationTestCase;

public class SynchronizationConfigTest extends ApplicationTestCase {

    @Test
    public void theSeededServiceAddressesAreFoundByKeyAndByName() {
        // getSynConfigMapByKey returns a map keyed by the same key it was asked for.
        assertEquals("http://127.0.0.1:8018/WebService/UserInfor",
                SynchronizationConfig.getSynConfigMapByKey("dict82ed3f7882fe").get("dict82ed3f7882fe"));
        assertEquals("dict82fea62882fe", SynchronizationConfig.getSynConfigKey("用户证书信息"));
        // An unknown service name gives an empty string, not null.
        assertEquals("", SynchronizationConfig.getSynConfigKey("no such service"));
    }

    @Test
    public void theAddressScreenOffersTheSeededServiceNamesOnTheFirstStart() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        BwzySynchronizationAddressAction action = (BwzySynchronizationAddressAction) runAction("/synchronization",
                "addressList", request).getAction();
        // On a first start, the address screen offers four service names.
        assertEquals(4, action.getSynList().size());
    }
}
