package com.fenlazo.mobile.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fenlazo.stubs.DominoStandIn;

public class ItemListServletTest {

    private static DominoStandIn domino;

    /**
     * One HttpClient is used for every setup post, so any cookie the login sets is sent along with
     * the later memo posts.
     */
    private static HttpClient author = new HttpClient();

    @BeforeClass
    public static void startDomino() throws Exception {
        domino = new DominoStandIn(8016);
        domino.start();
        post("/names.nsf/Person?CreateDocument", "FullName", "zhang", "HTTPPassword", "secret");
        post("/names.nsf?Login", "Username", "zhang", "Password", "secret");
        post("/todo.nsf/Memo?CreateDocument", "subject", "季度报告", "body", "请审阅", "readers", "zhang");
        post("/todo.nsf/Memo?CreateDocument", "subject", "会议通知", "body", "周五开会", "readers", "zhang");
        // This memo's reader is another person, so the expected counts are 2, not 3.
        post("/todo.nsf/Memo?CreateDocument", "subject", "other", "body", "not zhang's", "readers", "li");
    }

    @AfterClass
    public static void stopDomino() {
        domino.stop();
    }

    private static void post(String path, String... fields) throws Exception {
        PostMethod post = new PostMethod("http://127.0.0.1:8016" + path);
        // UTF-8 makes the Chinese subjects and bodies arrive as written.
        post.getParams().setContentCharset("UTF-8");
        for (int i = 0; i < fields.length; i += 2) {
            post.addParameter(new NameValuePair(fields[i], fields[i + 1]));
        }
        author.executeMethod(post);
        post.releaseConnection();
    }

    private static Document run(String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/mobile/ItemListServlet");
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        new ItemListServlet().service(request, response);
        // The response must be well-formed XML; otherwise parseText throws and the test fails.
        return DocumentHelper.parseText(response.getContentAsString());
    }

    @Test
    public void theUsersTodoItemsAreCountedListedAndOpened() throws Exception {
        assertEquals("2", run("type", "1", "userid", "zhang", "password", "secret").valueOf("//entrynumber"));
        Document list = run("type", "todolist", "userid", "zhang", "password", "secret");
        assertEquals(2, list.selectNodes("//item").size());
        // The first item's text is the subject of the first memo created.
        assertEquals("季度报告", list.valueOf("//item[1]"));
        // The link of item 2 is sent back as url. The content that comes back holds that memo's
        // subject as title and its body as notice.
        Document content = run("type", "2", "userid", "zhang", "password", "secret", "url",
                list.valueOf("//item[2]/@linkurl"));
        assertEquals("会议通知", content.valueOf("//content/title"));
        assertEquals("周五开会", content.valueOf("//content/notice"));
    }

    @Test
    public void aWrongPasswordSeesNoItems() throws Exception {
        // A wrong password gives a count of 0 and an empty list rather than an error.
        assertEquals("0", run("type", "1", "userid", "zhang", "password", "wrong").valueOf("//entrynumber"));
        assertTrue(run("type", "todolist", "userid", "zhang", "password", "wrong").selectNodes("//item").isEmpty());
    }
}
