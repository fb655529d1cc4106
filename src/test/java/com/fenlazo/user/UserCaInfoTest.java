/*
 * Tests the user certificate actions of the /user namespace. The first test points the seeded
 * address with key dict82fea62882fe at an AdminRemoteSystemsStandIn server. It then saves, lists,
 * picks, phone-checks and deletes a binding, checking the server's recorded calls to confirm that
 * saves and deletes are sent on. The second test writes two one-row Excel sheets with jxl, one
 * inside the folder named by import.filePath and one in the default temp folder. It imports both
 * through userCaInfoShangchuan and checks that only the user from inside the folder is found.
 */
package com.fenlazo.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.stubs.AdminRemoteSystemsStandIn;
import com.fenlazo.synchronization.address.pojo.BwzySynchronizationAddress;
import com.fenlazo.synchronization.address.service.BwzySynchronizationAddressService;
import com.fenlazo.test.ApplicationTestCase;
import com.fenlazo.user.ca.info.action.UserCaInfoAction;
import com.fenlazo.user.ca.info.service.UserCaInfoService;
import com.opensymphony.webwork.ServletActionContext;
import com.opensymphony.xwork.ActionProxy;
import com.pritator.util.WirelessConfig;

public class UserCaInfoTest extends ApplicationTestCase {

    /**
     * Runs userCaInfoMobile for one phone and returns the text the action wrote to the mock
     * response, which runAction placed in the invocation context.
     */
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
            // Element 0 of a recorded call is the remote method's name, so this shows the save was
            // mirrored to the remote system.
            assertEquals("getUserCaInfor", remote.calls.get(0)[0]);

            request = new MockHttpServletRequest();
            login(request, "admin", "admin");
            // The list action is called with key set to 1, and the one binding saved above is
            // expected back.
            request.addParameter("key", "1");
            UserCaInfoAction list = (UserCaInfoAction) runAction("/user", "userCaInfoList", request).getAction();
            assertEquals(1, list.getUserCaInfos().size());

            // Picking by user id and picking by group id must each find that same binding.
            for (String[] filter : new String[][] {{"user.id", "00000000"}, {"user.groupId", "00000001"}}) {
                request = new MockHttpServletRequest();
                login(request, "admin", "admin");
                request.addParameter(filter[0], filter[1]);
                UserCaInfoAction picked = (UserCaInfoAction) runAction("/user", "userCaInfoUselook", request).getAction();
                assertEquals(1, picked.getUselist().size());
            }

            // The action answers "1" for a phone that is already bound and "2" for a free one.
            assertEquals("1", phoneCheck("13700001111"));
            assertEquals("2", phoneCheck("13700002222"));

            // deleting several bindings removes each of them at the remote system too
            String first = ((com.fenlazo.user.ca.info.pojo.UserCaInfo) list.getUserCaInfos().get(0)).getId();
            request = new MockHttpServletRequest();
            login(request, "admin", "admin");
            request.addParameter("userCaInfoId", new String[] {first, "unknown"});
            runAction("/user", "userCaInfoDelete", request);
            // The id with no binding is still sent on, and the last two recorded calls carry the
            // two ids in the order they were requested.
            assertEquals(first, remote.calls.get(remote.calls.size() - 2)[1]);
            assertEquals("unknown", remote.calls.get(remote.calls.size() - 1)[1]);
        } finally {
            remote.stop();
        }
    }

    @Test
    public void freeUsersAreImportedOnlyFromASheetInTheImportFolder() throws Exception {
        File folder = new File(WirelessConfig.getString("import.filePath"));
        folder.mkdirs();
        // createTempFile without a folder puts the second sheet in the JVM's default temp
        // directory, outside the import folder.
        File[] files = {File.createTempFile("users", ".xls", folder), File.createTempFile("users", ".xls")};
        try {
            for (File file : files) {
                WritableWorkbook book = Workbook.createWorkbook(file);
                WritableSheet sheet = book.createSheet("Sheet1", 0);
                // Row 0 is a header and row 1 holds the user. The login name records which file
                // the row came from: importin for the sheet inside the import folder, importout
                // for the other.
                String[] row = {"Imported", file.getParentFile().equals(folder) ? "importin" : "importout", "1390000", "", ""};
                for (int c = 0; c < row.length; c++) {
                    sheet.addCell(new Label(c, 0, "head"));
                    sheet.addCell(new Label(c, 1, row[c]));
                }
                book.write();
                book.close();
                MockHttpServletRequest request = new MockHttpServletRequest();
                login(request, "admin", "admin");
                request.addParameter("uploadId", file.getPath());
                // The sheet from outside the folder may be refused with an IOException; the test
                // ignores it and judges the outcome by which users were stored.
                try {
                    runAction("/user", "userCaInfoShangchuan", request);
                } catch (IOException refused) {
                }
            }
        } finally {
            files[0].delete();
            files[1].delete();
        }
        UserCaInfoService service = (UserCaInfoService) bean("userCaInfoService");
        User user = new User();
        user.setName("Imported");
        user.setLoginname("importin");
        // findUserInfor is true for the user imported from inside the folder and false for the one
        // from outside it.
        assertTrue(service.findUserInfor(user));
        user.setLoginname("importout");
        assertFalse(service.findUserInfor(user));
    }
}
