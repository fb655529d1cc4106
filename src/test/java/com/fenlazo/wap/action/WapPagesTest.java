/*
 * Drives the WAP actions through runAction with mock requests that carry a phone-number header.
 * setUp saves project wapoa, points its RemoteService at a RemoteBusinessSystemStandIn on a free
 * port, binds PHONE to admin and writes two XSL views into the project's directory under
 * EWAY_HOME. tearDown stops the server, removes the binding and deletes those files. Four of the
 * six tests first call wapMain with the bound phone, which fills the session with the tokenId that
 * later wapCommon and wapAttachment requests echo as tokenid while reusing that same session.
 * phone builds each request and page reads the rendered body back from the invocation.
 */
package com.fenlazo.wap.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fenlazo.stubs.RemoteBusinessSystemStandIn;
import com.fenlazo.sx.wap.project.pojo.SxWapProject;
import com.fenlazo.sx.wap.project.service.SxWapProjectService;
import com.fenlazo.test.ApplicationTestCase;
import com.fenlazo.wap.attachment.po.ContentPage;
import com.fenlazo.wap.logger.pojo.Logger;
import com.fenlazo.wap.logger.service.LoggerService;
import com.fenlazo.wap.remote.RemoteServiceInvoker;
import com.fenlazo.wap.remote.manage.RemoteServiceManager;
import com.fenlazo.wap.remote.manage.po.RemoteService;
import com.fenlazo.wap.security.bind.service.WxyyUserBindPhoneService;
import com.fenlazo.wap.security.gateway.GatewayDataImpl;
import com.opensymphony.webwork.ServletActionContext;
import com.opensymphony.xwork.ActionProxy;

/** The phone pages: the phone-number login, the home page, a business page through a remote system. */
public class WapPagesTest extends ApplicationTestCase {

    /**
     * The number bound to admin in setUp and unbound in tearDown; a request carrying it in the
     * phone header is treated as admin's phone.
     */
    private static final String PHONE = "13977770001";

    /**
     * Shared by every test in the class: started before the first test and stopped after the last.
     */
    private static RemoteBusinessSystemStandIn remote;

    /**
     * Named after the saved project's id, so it is only known after saveSxWapProject has run;
     * tearDown empties it and removes it.
     */
    private static File projectDir;

    @BeforeClass
    public static void setUp() throws Exception {
        // Port 0 makes the system choose a free port; the socket is closed so the remote server
        // below can bind that same number, which the RemoteService URL also uses.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        remote = new RemoteBusinessSystemStandIn(port);
        remote.start();
        // The project's URL asks for the tasklist view, and the id it gets on save names the view
        // directory below.
        SxWapProject project = new SxWapProject();
        project.setCorpId("wapoa");
        project.setProjectName("WAP OA");
        project.setProjectState("打开");
        project.setProjectNewold("新");
        project.setProjectUrl("http://localhost/wap/wapCommon.action?type=tasklist&viewname=tasklist");
        ((SxWapProjectService) bean("sxWapProjectService")).saveSxWapProject(project);
        RemoteService service = new RemoteService();
        service.setCorpid("wapoa");
        // Calls for sysid wapoa go to the server started above, so tasks created through the WAP
        // pages are stored there and listed from there.
        service.setRemoteUrl("http://127.0.0.1:" + port + "/remoting/parser");
        ((RemoteServiceManager) bean("remoteServiceManager")).addRemoteService(service);
        ((WxyyUserBindPhoneService) bean("wxyyUserBindPhoneService")).userBindPhone(PHONE, "Nokia", "admin", "240x320");
        // EWAY_HOME must be set as a system property; the views live in WAP/<project id> beneath
        // it.
        projectDir = new File(System.getProperty("EWAY_HOME"), "WAP/" + project.getId());
        projectDir.mkdirs();
        // Both views get the same stylesheet, which prints each list item and each resultnotion
        // element as a <p>, so the tests can search the HTML for <p>text</p>.
        for (String view : new String[] {"tasklist", "error"}) {
            FileWriter xsl = new FileWriter(new File(projectDir, view + ".xsl"));
            xsl.write("<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
                    + "<xsl:template match='/response'><html><xsl:for-each select='list/item|//resultnotion'><p>"
                    + "<xsl:value-of select='.'/></p></xsl:for-each></html></xsl:template></xsl:stylesheet>");
            xsl.close();
        }
    }

    @AfterClass
    public static void tearDown() {
        // The server is stopped first; the binding is then looked up by number because the delete
        // needs its id.
        remote.stop();
        WxyyUserBindPhoneService bindings = (WxyyUserBindPhoneService) bean("wxyyUserBindPhoneService");
        bindings.deleteWxyyUserBindPhone(bindings.getWxyyUserBindPhonesByMobilephone(PHONE).getId());
        // The files go first because File.delete does not remove a directory that still has
        // entries.
        for (File f : projectDir.listFiles()) {
            f.delete();
        }
        projectDir.delete();
    }

    /**
     * A null number leaves the phone header out, which is how the noauth case is built. params
     * come in name, value pairs, e.g. "sysid", "wapoa" adds one parameter.
     */
    private static MockHttpServletRequest phone(String number, String... params) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        if (number != null) {
            request.addHeader(GatewayDataImpl.HEADER_PHONE, number);
        }
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return request;
    }

    /**
     * Reads the HTML the action wrote into the mock response stored in the invocation context
     * under HTTP_RESPONSE; it only has content after the action has run.
     */
    private static String page(ActionProxy proxy) throws Exception {
        return ((MockHttpServletResponse) proxy.getInvocation().getInvocationContext()
                .get(ServletActionContext.HTTP_RESPONSE)).getContentAsString();
    }

    @Test
    public void aBoundPhoneSeesItsProjectsAndTheRemoteSystemsTasks() throws Exception {
        MockHttpServletRequest home = phone(PHONE);
        // The screen-size header is sent so that the home page's columns value can be checked
        // below.
        home.addHeader(GatewayDataImpl.HEADER_SCREEN_PIXELS, "240,320");
        String main = page(runAction("/wap", "wapMain", home));
        // The home page lists the bound user's project by its sysid and its name.
        assertTrue(main, main.contains("sysid=wapoa") && main.contains("WAP OA") && main.contains("columns=20"));
        // wapMain puts the phone's bound user into the session under wapUsername.
        assertEquals("admin", home.getSession().getAttribute("wapUsername"));

        // Each create shares the home session and echoes its tokenId; a mismatched token sends the
        // request back to main, as the forged-token test shows.
        for (String title : new String[] {"first task", "second task"}) {
            MockHttpServletRequest create = phone(PHONE, "sysid", "wapoa", "userid", "admin", "type", "create",
                    "content", title, "viewname", "tasklist", "tokenid", (String) home.getSession().getAttribute("tokenId"));
            create.setSession(home.getSession());
            runAction("/wap", "wapCommon", create);
        }
        MockHttpServletRequest list = phone(PHONE, "sysid", "wapoa", "userid", "admin", "type", "tasklist",
                "viewname", "tasklist", "tokenid", (String) home.getSession().getAttribute("tokenId"));
        list.setSession(home.getSession());
        // The list comes from the remote server and is rendered through tasklist.xsl from setUp,
        // which explains the <p> wrapping.
        String tasks = page(runAction("/wap", "wapCommon", list));
        assertTrue(tasks, tasks.contains("<p>first task</p>") && tasks.contains("<p>second task</p>"));
    }

    /**
     * Opens the attachment of entry entryid as text through wapAttachment and returns the
     * ContentPage that the action built. Extra pairs such as downloadpageno, downloadpagecount and
     * operator are added after the fixed ones to move between pages.
     */
    private static ContentPage attachment(MockHttpServletRequest home, String entryid, String... params) throws Exception {
        MockHttpServletRequest request = phone(PHONE, "sysid", "wapoa", "userid", "admin", "type", "attachment",
                "entryid", entryid, "downloadtype", "open", "attachmentname", "entry" + entryid + ".txt",
                "tokenid", (String) home.getSession().getAttribute("tokenId"));
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        request.setSession(home.getSession());
        return ((WapCommonAction) runAction("/wap", "wapAttachment", request).getAction()).getContentPage();
    }

    @Test
    public void anOpenedAttachmentIsReadInPagesOf300Characters() throws Exception {
        MockHttpServletRequest home = phone(PHONE);
        runAction("/wap", "wapMain", home);
        StringBuilder text = new StringBuilder();
        // The 16-character phrase is repeated 44 times to reach 704 characters, which splits into
        // pages of 300, 300 and 104, hence 1/3 below.
        while (text.length() < 700) {
            text.append("attachment text ");
        }
        // The entry is created straight through the invoker rather than the WAP pages; the reply
        // carries the new entry's id.
        String created = ((RemoteServiceInvoker) bean("remoteServiceInvoker")).invokeRemoteService(
                "<request><sysid>wapoa</sysid><userid>admin</userid><type>create</type><content>" + text + "</content></request>");
        // Keeps only the digits inside <entryid>; (?s) lets .* cross line breaks in the reply.
        String entryid = created.replaceAll("(?s).*<entryid>(\\d+)</entryid>.*", "$1");
        ContentPage first = attachment(home, entryid);
        assertEquals("1/3", first.getPageNo() + "/" + first.getPageCount());
        assertEquals(text.substring(0, 300), first.getContent());
        // Sent with current page 1, page count 3 and operator 1, the request comes back on page 2.
        ContentPage second = attachment(home, entryid, "downloadpageno", "1", "downloadpagecount", "3", "operator", "1");
        assertEquals("2", second.getPageNo());
        // An entry the remote system does not hold yields a page whose content is null, not an
        // exception.
        assertEquals(null, attachment(home, "999").getContent());
    }

    @Test
    public void anActionOnAnEntryIsWrittenToTheOperationLog() throws Exception {
        MockHttpServletRequest home = phone(PHONE);
        runAction("/wap", "wapMain", home);
        // The type action on entry 999, an id never created here, is still logged.
        MockHttpServletRequest action = phone(PHONE, "sysid", "wapoa", "userid", "admin", "type", "action",
                "entryid", "999", "viewname", "tasklist", "tokenid", (String) home.getSession().getAttribute("tokenId"));
        action.setSession(home.getSession());
        runAction("/wap", "wapCommon", action);
        // The row is found by the corp id plus the entry id inside its request data, and it
        // carries the number of the phone that sent it.
        List rows = ((LoggerService) bean("loggerService")).findByOutQuery(
                "from Logger a where a.VCorpid=? and a.TRequestdata like ?", new Object[] {"wapoa", "%999%"});
        assertEquals(1, rows.size());
        assertEquals(PHONE, ((Logger) rows.get(0)).getVMobileno());
    }

    @Test
    public void aLinkWithoutTheSessionsTokenGoesBackToTheHomePage() throws Exception {
        MockHttpServletRequest home = phone(PHONE);
        runAction("/wap", "wapMain", home);
        // The token differs from the session's tokenId, so wapCommon answers with the main result
        // and not with the page.
        MockHttpServletRequest forged = phone(PHONE, "sysid", "wapoa", "userid", "admin", "tokenid", "forged");
        forged.setSession(home.getSession());
        assertEquals("main", runAction("/wap", "wapCommon", forged).getInvocation().getResultCode());
    }

    /** A phone found through its binding logs in to a project that names its users by card number. */
    @Test
    public void aBoundPhoneReachesAProjectOfCardNumbers() throws Exception {
        SxWapProject project = new SxWapProject();
        project.setCorpId("wapcards");
        project.setProjectUseridType("工号");
        ((SxWapProjectService) bean("sxWapProjectService")).saveSxWapProject(project);
        // There is no wapMain call and no tokenid; the session is created by this one request.
        MockHttpServletRequest request = phone(PHONE, "sysid", "wapcards", "userid", "admin", "type", "tasklist");
        runAction("/wap", "wapCommon", request);
        assertEquals("admin", request.getSession().getAttribute("wapUsername"));
    }

    @Test
    public void noPhoneNumberIsNoauthAndAnUnboundOneGoesToLogin() throws Exception {
        // With no phone header both actions answer noauth; a number with no binding answers login
        // on both.
        assertEquals("noauth", runAction("/wap", "wapMain", phone(null)).getInvocation().getResultCode());
        assertEquals("noauth", runAction("/wap", "wapCommon", phone(null, "sysid", "wapoa")).getInvocation().getResultCode());
        assertEquals("login", runAction("/wap", "wapMain", phone("13977770999")).getInvocation().getResultCode());
        assertEquals("login", runAction("/wap", "wapCommon", phone("13977770999", "sysid", "wapoa")).getInvocation().getResultCode());
    }
}
