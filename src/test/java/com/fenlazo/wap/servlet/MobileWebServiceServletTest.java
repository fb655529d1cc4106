/*
 * Calls MobileWebServiceServlet directly with mock requests. It covers mail sending, login and
 * inbox; attachments turned into page images; SMS through a gateway; internal and word calls
 * relayed to a remote system over HTTP; attach, which fetches a document and renders one page
 * through /pdfConvert; and, with no type, the to-do count read from a portal. Each test starts the
 * servers it needs and stops them in finally. run copies its pairs into both the parameters and
 * the query string, so both ways of reading them see the same values, and takes the local port
 * from localPort, which the attach test points at its own /pdfConvert server.
 */
package com.fenlazo.wap.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

import net.sf.json.JSONArray;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.artofsolving.jodconverter.office.DefaultOfficeManagerConfiguration;
import org.artofsolving.jodconverter.office.OfficeManager;
import org.junit.Test;
import org.pdfbox.pdmodel.PDDocument;
import org.pdfbox.pdmodel.PDPage;
import org.pdfbox.pdmodel.edit.PDPageContentStream;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fenlazo.stubs.MailServerStandIn;
import com.fenlazo.stubs.OaPortalStandIn;
import com.fenlazo.stubs.RemoteBusinessSystemStandIn;
import com.fenlazo.stubs.SmsGatewayStandIn;
import com.fenlazo.sx.wap.project.pojo.SxWapProject;
import com.fenlazo.sx.wap.project.service.SxWapProjectService;
import com.fenlazo.test.ApplicationTestCase;
import com.fenlazo.wap.remote.manage.RemoteServiceManager;
import com.fenlazo.wap.remote.manage.po.RemoteService;
import com.sun.net.httpserver.HttpServer;

/**
 * The mobile clients' gateway servlet; the stand-ins run on the ports the settings name
 * (wap.sms.soap.url, mail.smtp.port, mail.pop3.port3) or on free ports.
 */
public class MobileWebServiceServletTest extends ApplicationTestCase {

    /** The port at which the request arrived (type=attach calls /pdfConvert there). */
    private static int localPort = 80;

    /**
     * A new servlet is made for each call. The query string is joined without URL encoding, e.g.
     * "type", "login", "mailid", x gives type=login&mailid=x.
     */
    private static String run(String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/mobile/wap/MobileWebServiceServlet");
        request.setLocalPort(localPort);
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
            query.append(i == 0 ? "" : "&").append(params[i]).append('=').append(params[i + 1]);
        }
        request.setQueryString(query.toString());
        MockHttpServletResponse response = new MockHttpServletResponse();
        new MobileWebServiceServlet().service(request, response);
        return response.getContentAsString();
    }

    @Test
    public void aMailIsSentThenCountedAndListedAndAnEmptyMailboxLogsIn() throws Exception {
        // SMTP on 8025 and POP3 on 8110; stopped in finally so later tests can reuse those ports.
        MailServerStandIn mail = new MailServerStandIn(8025, 8110);
        mail.start();
        try {
            // type 1 sends a mail from one account to another; its reply is not checked, only its
            // effect.
            run("mailid", "ann@mail.corp.example", "mailpass", "ann-pw", "to", "bob@mail.corp.example",
                    "title", "Weekly", "content", "Done", "type", "1");
            // Login answers a one-element JSON array holding the login state and the count of
            // mails in the box.
            assertEquals("[{\"loginState\":\"LoginSuccess\",\"MailCount\":1}]",
                    run("type", "login", "mailid", "bob@mail.corp.example", "mailpass", "bob-pw"));
            String inbox = run("type", "inbox", "mailid", "bob@mail.corp.example", "mailpass", "bob-pw", "pagenow", "1");
            // The first inbox entry carries the title of the mail just sent.
            assertTrue(inbox, JSONArray.fromObject(inbox).getJSONObject(0).getString("title").equals("Weekly"));
            // An account with no mail still logs in, with a count of 0.
            assertEquals("[{\"loginState\":\"LoginSuccess\",\"MailCount\":0}]",
                    run("type", "login", "mailid", "carl@mail.corp.example", "mailpass", "carl-pw"));
        } finally {
            mail.stop();
        }
        // Once the mail server is stopped, the same login fails.
        assertTrue(run("type", "login", "mailid", "carl@mail.corp.example", "mailpass", "carl-pw")
                .contains("LoginFail"));
    }

    /**
     * Each page gets a filled rectangle so its rendered image has content; the file is saved
     * before the document is closed.
     */
    private static void twoPagePdf(File file) throws Exception {
        PDDocument pdf = new PDDocument();
        for (int i = 0; i < 2; i++) {
            PDPage page = new PDPage();
            pdf.addPage(page);
            PDPageContentStream content = new PDPageContentStream(pdf, page);
            content.fillRect(100, 100, 200, 50);
            content.close();
        }
        pdf.save(file.getPath());
        pdf.close();
    }

    @Test
    public void eachPageOfAnAttachmentBecomesAnImageAtTheClientsAddressOtherFilesAfterTheirConversionToPdf() throws Exception {
        // Source files and their page images share this directory, so a1_2.jpg is expected next to
        // a1.pdf.
        File dir = new File("target/mail/attachment-test/");
        dir.mkdirs();
        twoPagePdf(new File(dir, "a1.pdf"));
        // A PDF is rendered page by page as <filename>_<n>.jpg, and the reply lists those names
        // under magURL: two names for two pages.
        assertEquals("[\"http://mag/a1_1.jpg\",\"http://mag/a1_2.jpg\"]", run("type", "attachment", "filename", "a1",
                "filetype", "pdf", "filepath", dir.getPath() + "/a1.pdf", "magURL", "http://mag/"));
        assertTrue(new File(dir, "a1_2.jpg").length() > 0);
        // A workbook with a single cell, so the converted PDF has one page and the reply one
        // image.
        HSSFWorkbook book = new HSSFWorkbook();
        book.createSheet("Sheet1").createRow(0).createCell((short) 0).setCellValue(new HSSFRichTextString("figures"));
        FileOutputStream xls = new FileOutputStream(new File(dir, "a2.xls"));
        book.write(xls);
        xls.close();
        // the servlet converts other files to PDF through the office listening on port 8100
        OfficeManager office = new DefaultOfficeManagerConfiguration().setPortNumber(8100).buildOfficeManager();
        // The office process has to be running before the xls request, and it is stopped even if
        // the assertion fails.
        office.start();
        try {
            assertEquals("[\"http://mag/a2_1.jpg\"]", run("type", "attachment", "filename", "a2", "filetype", "xls",
                    "filepath", dir.getPath() + "/a2.xls", "magURL", "http://mag/"));
            // The converted PDF is left next to the xls as a2.pdf.
            assertTrue(new File(dir, "a2.pdf").length() > 0);
        } finally {
            office.stop();
        }
    }

    @Test
    public void anSmsOfAnOpenProjectIsSentAndAClosedProjectOrAnIncompleteRequestIsRefused() throws Exception {
        // Two projects that differ only in state: the first is served and the second refused.
        register("smsopen", "打开", "http://127.0.0.1:1/");
        register("smsclosed", "关闭", "http://127.0.0.1:1/");
        // The gateway records each message it receives as a number, content pair in sent.
        SmsGatewayStandIn gateway = new SmsGatewayStandIn(8026, "9999", "<sms-password>");
        gateway.start();
        try {
            // The content is percent-encoded, and the assertion below shows the gateway receiving
            // it already decoded.
            String sms = "<request><sysid>smsopen</sysid><senduser>admin</senduser>"
                    + "<mobilenumber>13900000003</mobilenumber><content>%C4%E3%BA%C3</content></request>";
            // A complete request is answered 00000000, and the gateway records the number and the
            // decoded content.
            assertEquals("00000000", run("type", "sms", "corpid", "smsopen", "username", "admin", "reqxml", sms));
            assertArrayEquals(new String[] {"13900000003", "你好"}, gateway.sent.get(0));
            // A request without senduser and mobilenumber is answered 00000001.
            assertEquals("00000001", run("type", "sms", "corpid", "smsopen", "username", "admin", "reqxml",
                    "<request><sysid>smsopen</sysid><content>x</content></request>"));
            // The closed project gets a <response> document instead of a code, and nothing more
            // reaches the gateway, so sent still holds one message.
            assertTrue(run("type", "sms", "corpid", "smsclosed", "username", "admin", "reqxml", sms)
                    .contains("<response>"));
            assertEquals(1, gateway.sent.size());
            // a form posted without a query string
            MockHttpServletRequest post = new MockHttpServletRequest("POST", "/mobile/wap/MobileWebServiceServlet");
            // The same pairs as the first request, given only as parameters; the reply must be the
            // same.
            post.setParameters(Map.of("type", "sms", "corpid", "smsopen", "username", "admin", "reqxml", sms));
            MockHttpServletResponse response = new MockHttpServletResponse();
            new MobileWebServiceServlet().service(post, response);
            assertEquals("00000000", response.getContentAsString());
        } finally {
            gateway.stop();
        }
    }

    /** A project of the corpid in the given state, its remote system at the url. */
    private static void register(String corpid, String state, String url) {
        // The project carries the state the servlet checks, and the RemoteService carries the URL
        // it calls; both are keyed by the same corp id.
        SxWapProject project = new SxWapProject();
        project.setCorpId(corpid);
        project.setProjectName(corpid);
        project.setProjectState(state);
        ((SxWapProjectService) bean("sxWapProjectService")).saveSxWapProject(project);
        RemoteService service = new RemoteService();
        service.setCorpid(corpid);
        service.setCorpname(corpid + " system");
        service.setRemoteUrl(url);
        ((RemoteServiceManager) bean("remoteServiceManager")).addRemoteService(service);
    }

    @Test
    public void internalAndWordCallsReachTheRemoteSystemOverPlainHttpAndAClosedProjectIsRefused() throws Exception {
        // A user folder with two subfolders, one holding an empty plan.doc, under the root the
        // remote server lists and serves files from.
        File documents = new File("target/test-documents");
        new File(documents, "ann/Sales").mkdirs();
        new File(documents, "ann/Finance").mkdirs();
        new FileOutputStream(new File(documents, "ann/Finance/plan.doc")).close();
        // Port 0 lets the server pick a free port, which is read back through port() for the URL
        // below.
        RemoteBusinessSystemStandIn remote = new RemoteBusinessSystemStandIn(0, documents);
        remote.start();
        try {
            String url = "http://127.0.0.1:" + remote.port() + "/remoting/parser";
            register("intopen", "打开", url);
            register("intclosed", "关闭", url);
            // The same create request is used for the first call to internal and, with tasklist in
            // place of create, for the second.
            String create = "<request><sysid>intopen</sysid><userid>ann</userid><type>create</type><content>Visit</content></request>";
            // with a queryString the request XML is posted as requrl, without it it is a part of the URL
            assertTrue(run("type", "internal", "corpid", "intopen", "username", "ann", "queryString", "?username=",
                    "reqxml", create).contains("<entryid>"));
            // Here reqxml is itself a query: requrl holds the URL-encoded list request, so the
            // entry just created must be listed.
            String list = run("type", "internal", "corpid", "intopen", "username", "ann", "reqxml", "?requrl="
                    + URLEncoder.encode(create.replace("create", "tasklist"), "UTF-8") + "&username=");
            assertTrue(list, list.contains(">Visit</item>"));
            // queryString 1 returns the user's folder tree; Finance is expected before Sales
            // although Sales was made first.
            String tree = run("type", "word", "corpid", "intopen", "username", "ann", "queryString", "1", "reqxml", "<request/>");
            assertTrue(tree, tree.contains("<dir name=\"Finance\"/><dir name=\"Sales\"/>"));
            // queryString 2 lists one folder's files, each with its name, size and a URL under the
            // service URL's /file/ path.
            assertTrue(run("type", "word", "corpid", "intopen", "username", "ann", "queryString", "2", "reqxml",
                    "<request><dir>Finance</dir></request>").contains("<word name=\"plan.doc\" size=\"0\" url=\"" + url
                    + "/file/ann/Finance/plan.doc\"/>"));
            // The call for the closed project is refused with a message instead of reaching the
            // server.
            assertTrue(run("type", "internal", "corpid", "intclosed", "username", "ann", "queryString", "?username=",
                    "reqxml", create).contains("未开放"));
        } finally {
            remote.stop();
        }
    }

    @Test
    public void attachAnswersThePageCountAndTheRequestedPagesImageOfTheFetchedDocument() throws Exception {
        // The PDF sits under the served root at the path the fileurl below names.
        File folder = new File("target/test-documents/bob/Finance");
        folder.mkdirs();
        twoPagePdf(new File(folder, "report.pdf"));
        RemoteBusinessSystemStandIn remote = new RemoteBusinessSystemStandIn(0, new File("target/test-documents"));
        remote.start();
        // /pdfConvert at the address the request arrived at
        HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Copies the query into a mock request, decoding each value but not the names, runs
        // PdfConvertServlet in-process and sends back its content type and bytes with status 200.
        local.createContext("/pdfConvert", exchange -> {
            MockHttpServletRequest request = new MockHttpServletRequest("GET", "/pdfConvert");
            // This server name and the mock request's default port 80 end up in the image URL
            // asserted below.
            request.setServerName("127.0.0.1");
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                // The name is what comes before the first =, and the value is everything after it.
                request.addParameter(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
            }
            MockHttpServletResponse response = new MockHttpServletResponse();
            try {
                new PdfConvertServlet().service(request, response);
            } catch (Exception e) {
                // The handler may only throw IOException, so the servlet's exceptions are wrapped
                // in one.
                throw new IOException(e);
            }
            exchange.getResponseHeaders().set("Content-Type", response.getContentType());
            // The length is sent before the body, so the response goes out with a fixed length.
            exchange.sendResponseHeaders(200, response.getContentAsByteArray().length);
            exchange.getResponseBody().write(response.getContentAsByteArray());
            exchange.close();
        });
        local.start();
        // The servlet calls /pdfConvert at the port its request came in on, so run must report
        // this server's port; finally sets it back to 80 for the other tests.
        localPort = local.getAddress().getPort();
        try {
            register("attopen", "打开", "http://127.0.0.1:1/");
            // Page 2 of the two-page report is asked for; the sysid and businessid 7 name the
            // image folder in the expected URL.
            String attach = "<request><sysid>attopen</sysid><userid>bob</userid><password>x</password><businessid>7</businessid>"
                    + "<filename>report.pdf</filename><fileurl>http://127.0.0.1:" + remote.port()
                    + "/remoting/parser/file/bob/Finance/report.pdf</fileurl><page>2</page></request>";
            assertTrue(run("type", "attach", "corpid", "attopen", "username", "bob", "reqxml", attach).endsWith(
                    "<pagecount>2</pagecount><page>2</page><url>http://127.0.0.1:80/wap/image/attopen/7/report_2.jpg</url></response>"));
            // The image is written under target/web at the path the returned URL names.
            assertTrue(new File("target/web/wap/image/attopen/7/report_2.jpg").length() > 0);
            // Page 3 of a two-page document gives an error element right after the page.
            assertTrue(run("type", "attach", "corpid", "attopen", "username", "bob", "reqxml",
                    attach.replace("<page>2", "<page>3")).contains("<page>3</page><error>"));
            // a file of a system that is not registered is not fetched
            MockHttpServletRequest unregistered = new MockHttpServletRequest("GET", "/pdfConvert");
            for (String[] p : new String[][] {{"sysid", "attnone"}, {"businessid", "7"}, {"filename", "report.pdf"},
                    {"fileurl", "http://127.0.0.1:" + remote.port() + "/remoting/parser/file/bob/Finance/report.pdf"}}) {
                unregistered.addParameter(p[0], p[1]);
            }
            MockHttpServletResponse refused = new MockHttpServletResponse();
            // The sysid attnone has no registered service, so the servlet answers status 400.
            new PdfConvertServlet().service(unregistered, refused);
            assertEquals(400, refused.getStatus());
        } finally {
            // Restored first, before the servers are stopped.
            localPort = 80;
            local.stop(0);
            remote.stop();
        }
    }

    @Test
    public void theToDoCountIsReadAfterTheOaLoginAndARefusedLoginFindsNoCount() throws Exception {
        // The portal runs on a free port, and its address is bound below under the JNDI name the
        // servlet reads.
        OaPortalStandIn oa = new OaPortalStandIn(0);
        oa.start();
        // Installs a fresh in-memory JNDI context; deactivate in finally removes it again.
        SimpleNamingContextBuilder jndi = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
        jndi.bind("java:comp/env/OAHostPath", "http://127.0.0.1:" + oa.port());
        try {
            HttpClient client = new HttpClient();
            // Creates the account and then two to-dos for it through the portal's own endpoints,
            // so a correct login must count 2.
            PostMethod account = new PostMethod("http://127.0.0.1:" + oa.port() + "/standin/account");
            account.setRequestBody(new NameValuePair[] {new NameValuePair("loginname", "carl"), new NameValuePair("password", "carl-pw")});
            client.executeMethod(account);
            for (String title : new String[] {"Budget", "Leave"}) {
                PostMethod todo = new PostMethod("http://127.0.0.1:" + oa.port() + "/standin/todo");
                todo.setRequestBody(new NameValuePair[] {new NameValuePair("loginname", "carl"), new NameValuePair("title", title)});
                client.executeMethod(todo);
            }
            // Without a type, username and password alone ask for the to-do count, which ends the
            // response together with the status.
            assertTrue(run("username", "carl", "password", "carl-pw").endsWith("<status>200</status><count>2</count></response>"));
            // the login page holds no "记录总数:"
            assertTrue(run("username", "carl", "password", "wrong").endsWith("<count></count></response>"));
        } finally {
            jndi.deactivate();
            oa.stop();
        }
    }
}
