package com.fenlazo.user;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fenlazo.stubs.AdminRemoteSystemsStandIn;
import com.fenlazo.synchronization.address.pojo.BwzySynchronizationAddress;
import com.fenlazo.synchronization.address.service.BwzySynchronizationAddressService;
import com.fenlazo.test.ApplicationTestCase;
import com.fenlazo.user.ca.info.action.UserCaInfoAction;
import com.opensymphony.webwork.ServletActionContext;
import com.opensymphony.xwork.ActionProxy;

public class UserCaInfoTest extends ApplicationTestCase {

    private static String phoneCheck(String phone) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("mobileid", phone);
        ActionProxy proxy = runAction("/user", "userCaInfoMobile", request);
        return ((MockHttpServletResponse) proxy.getInvocation().getInvocationContext()
                .get(ServletActionContext.HTTP_RESPONSE)).getContentAsString();
    }

    @Test
    public void aBindingIsMirroredToTheRemoteSystemAndItsPhoneCountsAsTaken() throws Exception {
        AdminRemoteSystemsStandIn remote = new AdminRemoteSystemsStandIn(0);
        remote.start();
        try {
            BwzySynchronizationAddressService addresses = (BwzySynchronizationAddressService) bean("bwzySynchronizationAddressService");
            BwzySynchronizationAddress address = (BwzySynchronizationAddress) addresses
                    .getBwzySynchronizationAddressServiceByKey("dict82fea62882fe").get(0);
            address.setAddress("http://127.0.0.1:" + remote.port() + "/WebService/UserCaInfor");
            addresses.updateBwzySynchronizationAddress(address);

            MockHttpServletRequest request = new MockHttpServletRequest();
            login(request, "admin", "admin");
            request.addParameter("userCaInfo.user.id", "00000000");
            request.addParameter("userCaInfo.uciCerid", "CERT-T1");
            request.addParameter("userCaInfo.uciPhonum", "13700001111");
            runAction("/user", "userCaInfoSave", request);
            assertEquals("getUserCaInfor", remote.calls.get(0)[0]);

            request = new MockHttpServletRequest();
            login(request, "admin", "admin");
            request.addParameter("key", "1");
            UserCaInfoAction list = (UserCaInfoAction) runAction("/user", "userCaInfoList", request).getAction();
            assertEquals(1, list.getUserCaInfos().size());

            for (String[] filter : new String[][] {{"user.id", "00000000"}, {"user.groupId", "00000001"}}) {
                request = new MockHttpServletRequest();
                login(request, "admin", "admin");
                request.addParameter(filter[0], filter[1]);
                UserCaInfoAction picked = (UserCaInfoAction) runAction("/user", "userCaInfoUselook", request).getAction();
                assertEquals(1, picked.getUselist().size());
            }

            assertEquals("1", phoneCheck("13700001111"));
            assertEquals("2", phoneCheck("13700002222"));

            // deleting several bindings removes each of them at the remote system too
            String first = ((com.fenlazo.user.ca.info.pojo.UserCaInfo) list.getUserCaInfos().get(0)).getId();
            request = new MockHttpServletRequest();
            login(request, "admin", "admin");
            request.addParameter("userCaInfoId", new String[] {first, "unknown"});
            runAction("/user", "userCaInfoDelete", request);
            assertEquals(first, remote.calls.get(remote.calls.size() - 2)[1]);
            assertEquals("unknown", remote.calls.get(remote.calls.size() - 1)[1]);
        } finally {
            remote.stop();
        }
    }
}
