/*
 * Covers two paths of the workflow adapter. The first test sends the IM notice to a local server
 * on a free port. It does this by changing rtx.server.ip and swapping the static rtxAdapterService
 * field by reflection. It checks that no call is made while RTX_ENABLED is off and that a notice
 * carrying the sign-in link is sent once it is on, then restores all three settings. After that it
 * runs the sign-in action and checks that the form URL passes through unchanged. The second test
 * saves business work items and pass-read records, then reads them back by process, business and
 * sender.
 */
package com.fenlazo.framework.extcomponent.workflowadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.sql.Timestamp;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;

import com.fenlazo.framework.basecomponent.services.config.StaticConfigService;
import com.fenlazo.framework.basecomponent.services.message.im.rtx.RtxAdapterServiceImpl;
import com.fenlazo.framework.basecomponent.services.message.im.rtx.RtxDataModel;
import com.fenlazo.framework.extcomponent.workflowadapter.action.SignInWorkitemFromRtxClient;
import com.fenlazo.framework.extcomponent.workflowadapter.pojo.BusinessWorkitem;
import com.fenlazo.framework.extcomponent.workflowadapter.pojo.PassReadObject;
import com.fenlazo.framework.extcomponent.workflowadapter.services.BusinessWorkitemService;
import com.fenlazo.framework.extcomponent.workflowadapter.services.PassReadService;
import com.fenlazo.framework.extcomponent.workflowadapter.services.SendRtxMessageService;
import com.fenlazo.framework.extcomponent.workflowadapter.services.SendRtxMessageServiceImpl;
import com.fenlazo.stubs.ImServerStandIn;
import com.fenlazo.test.ApplicationTestCase;
import com.opensymphony.xwork.ActionProxy;

public class WorkflowAdapterTest extends ApplicationTestCase {

    @Test
    public void theRtxNoticeLinksTheSignInPageWhichOpensTheForm() throws Exception {
        // a stand-in of its own on a free port (rtx.server.ip, 127.0.0.1:8012, may be held by a running launcher)
        java.net.ServerSocket free = new java.net.ServerSocket(0);
        // Binding port 0 lets the operating system pick a free port. The socket is closed at once
        // so ImServerStandIn can bind that port.
        int port = free.getLocalPort();
        free.close();
        ImServerStandIn rtx = new ImServerStandIn(port);
        rtx.start();
        StaticConfigService config = StaticConfigService.getSystemConfig();
        String address = config.getString("rtx.server.ip");
        // The field is static, as get(null) shows, so swapping it affects every user of the class
        // in this JVM. This is why the old value is kept and set back in finally.
        Field adapter = SendRtxMessageServiceImpl.class.getDeclaredField("rtxAdapterService");
        adapter.setAccessible(true);
        Object configured = adapter.get(null);
        // The flag is a static global too, so its value is kept for restoring.
        boolean enabled = RtxDataModel.RTX_ENABLED;
        try {
            config.getConfig().setProperty("rtx.server.ip", "127.0.0.1:" + port);
            // The new adapter is installed after the address has been changed to the chosen port.
            adapter.set(null, new RtxAdapterServiceImpl());
            SendRtxMessageService service = (SendRtxMessageService) bean("sendRtxMessageService");
            service.doSendRtxMessage("00000000", "00000000", "Leave");
            // While the flag is off the send does not reach the server, so no call is recorded.
            assertTrue(rtx.calls.isEmpty());
            RtxDataModel.RTX_ENABLED = true;
            service.doSendRtxMessage("00000000", "00000000", "Leave");
            // The first recorded call is the notice. It starts with a Notify that carries the
            // quoted title and a link, and the link ends at the sign-in action with the
            // participant id.
            String notice = (String) rtx.calls.get(0);
            assertTrue(notice, notice.startsWith("Notify[0, 消息提醒, [“Leave”|http://"));
            assertTrue(notice, notice.contains("/workflowadapter/signInWorkitemFromRtxClient.action?participantId=00000000]"));
        } finally {
            RtxDataModel.RTX_ENABLED = enabled;
            config.getConfig().setProperty("rtx.server.ip", address);
            adapter.set(null, configured);
            rtx.stop();
        }
        // The sign-in action needs no IM server. It takes participantId and openBizFormUrl, and on
        // success it exposes the form URL unchanged.
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("participantId", "00000000");
        request.addParameter("openBizFormUrl", "/form.action?id=1");
        ActionProxy proxy = runAction("/workflowadapter", "signInWorkitemFromRtxClient", request);
        assertEquals("success", proxy.getInvocation().getResultCode());
        assertEquals("/form.action?id=1", ((SignInWorkitemFromRtxClient) proxy.getAction()).getOpenBizFormUrl());
    }

    @Test
    public void theNewestBusinessWorkitemOfAProcessIsFoundAndAPassReadIsGivenOnce() throws Exception {
        BusinessWorkitemService items = (BusinessWorkitemService) bean("businessWorkitemService");
        // There are two items for one process, created a day apart. The lookup returns B-new, the
        // later one, and an unknown process id gives null.
        for (String[] row : new String[][] {{"B-old", "2030-01-01 09:00:00"}, {"B-new", "2030-01-02 09:00:00"}}) {
            BusinessWorkitem item = new BusinessWorkitem();
            item.setInstProcessId("WA_P1");
            item.setBusinessId(row[0]);
            item.setCreatedTime(Timestamp.valueOf(row[1]));
            items.saveBusinessWorkitem(item);
        }
        assertEquals("B-new", items.findBusinessWorkitemByInstProcessId("WA_P1").getBusinessId());
        assertNull(items.findBusinessWorkitemByInstProcessId("WA_none"));

        JdbcTemplate jdbc = (JdbcTemplate) bean("jdbcTemplate");
        // The process and work item rows are inserted directly, so the pass-read service can
        // resolve work item WA_W1 to business B-new and its title.
        jdbc.update("insert into WFMS_INSTPROCESS (ID, INST_PROCESS_ID, NAME, BUSINESS_TITLE, BUSINESSID, INITIATOR, STATE)"
                + " values (?, ?, ?, ?, ?, ?, 1)", new Object[] {"WA_P1", "WA_P1", "Leave request", "Leave of Li", "B-new", "00000000"});
        jdbc.update("insert into WFMS_WORKITEM (ID, INSTPROCESS_ID, ENTITYID, BUSINESSID, NAME, STATE) values (?, ?, ?, ?, ?, 1)",
                new Object[] {"WA_W1", "WA_P1", "00000000", "B-new", "Approve"});
        PassReadService passRead = (PassReadService) bean("passReadService");
        // The first call names two users separated by a semicolon, and the second repeats one of
        // them. The count of 2 for the business shows that the repeat adds no record.
        passRead.saveAllPassRead("00000001u;00000002u", "WA_W1", "please read");
        passRead.saveAllPassRead("00000001u", "WA_W1", "again");
        assertEquals(2, passRead.getPassReadByBusinessId("B-new").size());
        // The sender id queried here is the same id stored as the work item's ENTITYID. The title
        // read back is the process row's BUSINESS_TITLE.
        PassReadObject first = (PassReadObject) passRead.getPassReadByFromUserId("WA_W1", "00000000").get(0);
        assertEquals("Leave of Li", first.getTitle());
    }
}
