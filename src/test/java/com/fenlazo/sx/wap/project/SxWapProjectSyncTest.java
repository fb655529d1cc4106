/*
 * Checks that projects from a remote business-information service are stored under the ids the
 * remote sends and are updated in place on a later sync. An AdminRemoteSystemsStandIn server
 * returns the XML held in projectsXml and records each call. ProjectXml builds the client and
 * parses the reply, and SxWapProjectService saves each project.
 */
package com.fenlazo.sx.wap.project;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import com.fenlazo.stubs.AdminRemoteSystemsStandIn;
import com.fenlazo.sx.wap.project.pojo.ISxWapProject;
import com.fenlazo.sx.wap.project.pojo.ProjectXml;
import com.fenlazo.sx.wap.project.pojo.SxWapProject;
import com.fenlazo.sx.wap.project.service.SxWapProjectService;
import com.fenlazo.synchronization.address.pojo.BwzySynchronizationAddress;
import com.fenlazo.synchronization.address.service.BwzySynchronizationAddressService;
import com.fenlazo.test.ApplicationTestCase;

public class SxWapProjectSyncTest extends ApplicationTestCase {

    /**
     * The four %s slots take, in order, the id, the name, the corpid and the weight; every other
     * element is fixed.
     */
    private static final String PROJECT = "<ID>%s</ID><PROJECT_NAME>%s</PROJECT_NAME><CORPID>%s</CORPID><PROJECT_VERSION>1</PROJECT_VERSION>"
            + "<PROJECT_CLIENT>c</PROJECT_CLIENT><PROJECT_OFFICER>o</PROJECT_OFFICER><PROJECT_USERS>u</PROJECT_USERS>"
            + "<PROJECT_STATE>打开</PROJECT_STATE><PROJECT_URL>http://x</PROJECT_URL><PROJECT_DEFINE>d</PROJECT_DEFINE>"
            + "<PROJECT_EXPLAIN>e</PROJECT_EXPLAIN><PROJECT_WEIGHT>%s</PROJECT_WEIGHT><PROJECT_USERID_TYPE>t</PROJECT_USERID_TYPE>"
            + "<PROJECT_HLTYPE>h</PROJECT_HLTYPE><PROJECT_NEWOLD>n</PROJECT_NEWOLD>";

    @Test
    public void remoteProjectsAreStoredUnderTheirOwnIdsAndUpdatedOnTheNextSync() throws Exception {
        AdminRemoteSystemsStandIn remote = new AdminRemoteSystemsStandIn(0);
        remote.start();
        try {
            BwzySynchronizationAddressService addresses = (BwzySynchronizationAddressService) bean("bwzySynchronizationAddressService");
            BwzySynchronizationAddress address = (BwzySynchronizationAddress) addresses
                    .getBwzySynchronizationAddressServiceByKey("dict830a2a9882fe").get(0);
            // Rewrites the seeded address for this key to point at the local server, and saves it
            // before the client is built.
            address.setAddress("http://127.0.0.1:" + remote.port() + "/WebService/BusinessInfor");
            addresses.updateBwzySynchronizationAddress(address);
            remote.projectsXml = "<vehicles><vehicle>" + String.format(PROJECT, "P-1", "OA", "oa", "5")
                    + "</vehicle><vehicle>" + String.format(PROJECT, "P-2", "Mail", "mail", "null") + "</vehicle></vehicles>";

            ProjectXml xml = new ProjectXml();
            ISxWapProject client = xml.getSxWapProjectObject();
            List<SxWapProject> projects = xml.getProjectList(client.getBusinessInfor("00000001"));
            // In each recorded call, element 1 is the argument that was sent, here the group id
            // passed to getBusinessInfor.
            assertEquals("00000001", remote.calls.get(0)[1]);
            SxWapProjectService service = (SxWapProjectService) bean("sxWapProjectService");
            for (SxWapProject p : projects) {
                service.saveSxWapProject(p);
            }
            assertEquals(Integer.valueOf(5), service.getSxWapProject("P-1").getProjectWeight());
            // P-2 was sent with the text "null" as its weight and is stored with a weight of 0.
            assertEquals(Integer.valueOf(0), service.getSxWapProject("P-2").getProjectWeight());

            // Parsing the same reply again gives a fresh P-1 object. Saving it after the rename
            // must update the stored row, and the lookup by corpid then confirms that P-1 is still
            // the project for "oa".
            SxWapProject again = xml.getProjectList(client.getBusinessInfor("00000001")).get(0);
            again.setProjectName("OA 2");
            service.saveSxWapProject(again);
            assertEquals("OA 2", service.getSxWapProject("P-1").getProjectName());
            assertEquals("P-1", service.getSxWapProjectsByCopid("oa").getId());
        } finally {
            // Stopping in finally means a failed assertion does not leave the server holding its
            // port.
            remote.stop();
        }
    }
}
