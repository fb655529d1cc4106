/*
 * Tests the document lock of BizService against a local HTTP server that the class starts on port
 * 8016. The setup seeds two people, logs in as the first and creates one document in fw.nsf, whose
 * unid is cut from the create response. reply builds the XML that checkLock and the instance
 * releaseLock read: type, database, document id, user, password and the handlers separated by
 * semicolons. Both tests share the document and therefore its lock. The second test releases the
 * lock first so it does not depend on the order the tests run in.
 */
package com.fenlazo.mobile.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.fenlazo.stubs.DominoStandIn;

public class BizServiceLockTest {

    private static DominoStandIn domino;

    private static String unid;

    @BeforeClass
    public static void startDomino() throws Exception {
        domino = new DominoStandIn(8016);
        domino.start();
        HttpClient author = new HttpClient();
        post(author, "/names.nsf/Person?CreateDocument", "FullName", "zhang", "HTTPPassword", "z");
        post(author, "/names.nsf/Person?CreateDocument", "FullName", "li", "HTTPPassword", "l");
        post(author, "/names.nsf?Login", "Username", "zhang", "Password", "z");
        String created = post(author, "/fw.nsf/Fawen?CreateDocument", "subject", "发文");
        // The regex keeps only the quoted unid value. If the body has no unid="..." part, the
        // whole body is left as unid.
        unid = created.replaceAll(".*unid=\"([^\"]*)\".*", "$1");
    }

    @AfterClass
    public static void stopDomino() {
        domino.stop();
    }

    /**
     * fields is read in name/value pairs. The body is read before releaseConnection because it
     * cannot be read once the connection has been handed back.
     */
    private static String post(HttpClient client, String path, String... fields) throws Exception {
        PostMethod post = new PostMethod("http://127.0.0.1:8016" + path);
        for (int i = 0; i < fields.length; i += 2) {
            post.addParameter(new NameValuePair(fields[i], fields[i + 1]));
        }
        client.executeMethod(post);
        String body = post.getResponseBodyAsString();
        post.releaseConnection();
        return body;
    }

    private static String reply(String type, String user, String password, String handler) {
        return "<response><type>" + type + "</type><formDB>fw.nsf</formDB><docid>" + unid + "</docid><user>" + user
                + "</user><password>" + password + "</password><documentHandler>" + handler
                + "</documentHandler></response>";
    }

    @Test
    public void aDocumentOpenedByOneHandlerIsLockedForTheOtherUntilReleased() throws Exception {
        // li checks first and takes the lock, so the result is false for li. zhang then finds the
        // document locked. After li releases, zhang's check is false and zhang holds the lock.
        // zhang then releases through the instance method, which parses the same reply.
        assertFalse(BizService.checkLock(reply("2", "li", "l", "li;zhang")));
        assertTrue(BizService.checkLock(reply("2", "zhang", "z", "li;zhang")));
        assertEquals("SUCCESS", BizService.releaseLock("fw.nsf", unid, "li", "l"));
        assertFalse(BizService.checkLock(reply("2", "zhang", "z", "li;zhang")));
        assertEquals("SUCCESS", new BizService().releaseLock(reply("2", "zhang", "z", "li;zhang")));
    }

    @Test
    public void readOnlyOrSingleHandlerDocumentsAreNotCheckedAndAnIncompleteReplyIsNotReleased() throws Exception {
        // Releases any lock the other test left behind. li then takes the lock again.
        assertEquals("SUCCESS", BizService.releaseLock("fw.nsf", unid, "li", "l"));
        BizService.checkLock(reply("2", "li", "l", "li;zhang"));
        // Type 1 is not checked and gives false even though li holds the lock. The same is true
        // when there is a single handler.
        assertFalse(BizService.checkLock(reply("1", "zhang", "z", "li;zhang")));
        assertFalse(BizService.checkLock(reply("2", "zhang", "z", "zhang")));
        // A null user gives ERROR and leaves the lock in place, so li can still release it.
        assertEquals("ERROR", BizService.releaseLock("fw.nsf", unid, null, "l"));
        assertEquals("SUCCESS", BizService.releaseLock("fw.nsf", unid, "li", "l"));
    }
}
