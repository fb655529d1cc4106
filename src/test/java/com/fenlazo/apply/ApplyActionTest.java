/*
 * Drives the apply actions through runAction inside the ApplicationTestCase context, reaching the
 * CA system through one stored synchronization address record. The first test points that record
 * at a local AdminRemoteSystemsStandIn, saves an application and submits it twice, expecting one
 * delivery and the on mark. The second submits with no applyId, and the third points the record at
 * a port where nothing answers and expects the mark to stay off. find locates saved applications
 * by name.
 */
package com.fenlazo.apply;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.apply.action.ApplyAction;
import com.fenlazo.apply.pojo.Apply;
import com.fenlazo.apply.service.ApplyService;
import com.fenlazo.stubs.AdminRemoteSystemsStandIn;
import com.fenlazo.synchronization.address.pojo.BwzySynchronizationAddress;
import com.fenlazo.synchronization.address.service.BwzySynchronizationAddressService;
import com.fenlazo.test.ApplicationTestCase;
import com.opensymphony.xwork.ActionProxy;

public class ApplyActionTest extends ApplicationTestCase {

    @Test
    public void aSubmittedApplicationReachesTheCaSystemOnceAndIsMarkedOn() throws Exception {
        // The server is built with 0 and then asked for port(), so the test uses whatever port it
        // reports rather than a fixed one.
        AdminRemoteSystemsStandIn ca = new AdminRemoteSystemsStandIn(0);
        ca.start();
        try {
            BwzySynchronizationAddressService addresses = (BwzySynchronizationAddressService) bean("bwzySynchronizationAddressService");
            BwzySynchronizationAddress address = addresses.getBwzySynchronizationAddress("4028804d32bfcc360132a3896c76004c");
            // Rewriting the stored address is what routes applySubmit's outgoing request to the
            // local server.
            address.setAddress("http://127.0.0.1:" + ca.port() + "/ca/apply");
            addresses.updateBwzySynchronizationAddress(address);

            MockHttpServletRequest request = new MockHttpServletRequest();
            login(request, "admin", "admin");
            request.addParameter("apply.applynames", "Zhang San");
            request.addParameter("apply.mobile", "13911112222");
            assertEquals("success", runAction("/apply", "applySave", request).getInvocation().getResultCode());
            ApplyService applies = (ApplyService) bean("applyService");
            // The saved application is found by applicant name, because the applySave result gives
            // the test no id.
            Apply saved = find("Zhang San");

            // Submitting twice with the same applyId checks that a repeat submit does not send the
            // application again: the server must record exactly one.
            for (int i = 0; i < 2; i++) {
                request = new MockHttpServletRequest();
                login(request, "admin", "admin");
                request.addParameter("applyId", saved.getId());
                runAction("/apply", "applySubmit", request);
            }
            assertEquals(1, ca.applications.size());
            assertEquals("on", applies.getApply(saved.getId()).getO0ther1());
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it running.
            ca.stop();
        }
    }

    @Test
    public void aSubmitWithNoApplicationSelectedReloadsTheList() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        // With no applyId parameter, the action must still end in success rather than an error.
        assertEquals("success", runAction("/apply", "applySubmit", request).getInvocation().getResultCode());
    }

    private static Apply find(String name) {
        for (Object o : ((ApplyService) bean("applyService")).getApplys()) {
            // Calling name.equals keeps applications with a null name from throwing. The first
            // match is returned, or null when none matches.
            if (name.equals(((Apply) o).getApplynames())) {
                return (Apply) o;
            }
        }
        return null;
    }

    @Test
    public void anUnreachableCaSystemLeavesTheApplicationOff() throws Exception {
        BwzySynchronizationAddressService addresses = (BwzySynchronizationAddressService) bean("bwzySynchronizationAddressService");
        BwzySynchronizationAddress address = addresses.getBwzySynchronizationAddress("4028804d32bfcc360132a3896c76004c");
        // Port 1 on localhost gives an address where the submit cannot reach a CA system.
        address.setAddress("http://127.0.0.1:1/ca/apply");
        addresses.updateBwzySynchronizationAddress(address);
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("apply.applynames", "Li Si");
        runAction("/apply", "applySave", request);
        ApplyService applies = (ApplyService) bean("applyService");
        Apply saved = find("Li Si");
        request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        request.addParameter("applyId", saved.getId());
        ActionProxy proxy = runAction("/apply", "applySubmit", request);
        assertEquals("success", proxy.getInvocation().getResultCode());
        // A failed delivery still ends in success, but the mark in O0ther1 must remain off.
        assertEquals("off", applies.getApply(saved.getId()).getO0ther1());
    }
}
