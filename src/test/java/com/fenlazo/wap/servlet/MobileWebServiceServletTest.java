package com.fenlazo.wap.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import net.sf.json.JSONArray;

import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.artofsolving.jodconverter.office.DefaultOfficeManagerConfiguration;
import org.artofsolving.jodconverter.office.OfficeManager;
import org.junit.Test;
import org.pdfbox.pdmodel.PDDocument;
import org.pdfbox.pdmodel.PDPage;
import org.pdfbox.pdmodel.edit.PDPageContentStream;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fenlazo.stubs.MailServerStandIn;
import com.fenlazo.stubs.SmsGatewayStandIn;
import com.fenlazo.sx.wap.project.pojo.SxWapProject;
import com.fenlazo.sx.wap.project.service.SxWapProjectService;
import com.fenlazo.test.ApplicationTestCase;
import com.fenlazo.wap.remote.manage.RemoteServiceManager;
import com.fenlazo.wap.remote.manage.po.RemoteService;

/**
 * The mobile clients' gateway servlet; the stand-ins run on the ports the settings name
 * (wap.sms.soap.url, mail.smtp.port, mail.pop3.port3).
 */
public class MobileWebServiceServletTest extends ApplicationTestCase {

    private static String run(String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/mobile/wap/MobileWebServiceServlet");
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
    public void aMailIsSentThenCountedAndListedAndAnEmptyMailboxIsAFailedLogin() throws Exception {
        MailServerStandIn mail = new MailServerStandIn(8025, 8110);
        mail.start();
        try {
            run("mailid", "ann@mail.corp.example", "mailpass", "ann-pw", "to", "bob@mail.corp.example",
                    "title", "Weekly", "content", "Done", "type", "1");
            assertEquals("[{\"loginState\":\"LoginSuccess\",\"MailCount\":1}]",
                    run("type", "login", "mailid", "bob@mail.corp.example", "mailpass", "bob-pw"));
            String inbox = run("type", "inbox", "mailid", "bob@mail.corp.example", "mailpass", "bob-pw", "pagenow", "1");
            assertTrue(inbox, JSONArray.fromObject(inbox).getJSONObject(0).getString("title").equals("Weekly"));
            assertTrue(run("type", "login", "mailid", "carl@mail.corp.example", "mailpass", "carl-pw")
                    .contains("LoginFail"));
        } finally {
            mail.stop();
        }
    }

    @Test
    public void eachPageOfAnAttachmentBecomesAnImageAtTheClientsAddressOtherFilesAfterTheirConversionToPdf() throws Exception {
        File dir = new File("target/mail/attachment-test/");
        dir.mkdirs();
        PDDocument pdf = new PDDocument();
        for (int i = 0; i < 2; i++) {
            PDPage page = new PDPage();
            pdf.addPage(page);
            PDPageContentStream content = new PDPageContentStream(pdf, page);
            content.fillRect(100, 100, 200, 50);
            content.close();
        }
        pdf.save(new File(dir, "a1.pdf").getPath());
        pdf.close();
        assertEquals("[\"http://mag/a1_1.jpg\",\"http://mag/a1_2.jpg\"]", run("type", "attachment", "filename", "a1",
                "filetype", "pdf", "filepath", dir.getPath() + "/a1.pdf", "magURL", "http://mag/"));
        assertTrue(new File(dir, "a1_2.jpg").length() > 0);
        HSSFWorkbook book = new HSSFWorkbook();
        book.createSheet("Sheet1").createRow(0).createCell((short) 0).setCellValue(new HSSFRichTextString("figures"));
        FileOutputStream xls = new FileOutputStream(new File(dir, "a2.xls"));
        book.write(xls);
        xls.close();
        // the servlet converts other files to PDF through the office listening on port 8100
        OfficeManager office = new DefaultOfficeManagerConfiguration().setPortNumber(8100).buildOfficeManager();
        office.start();
        try {
            assertEquals("[\"http://mag/a2_1.jpg\"]", run("type", "attachment", "filename", "a2", "filetype", "xls",
                    "filepath", dir.getPath() + "/a2.xls", "magURL", "http://mag/"));
            assertTrue(new File(dir, "a2.pdf").length() > 0);
        } finally {
            office.stop();
        }
    }

    @Test
    public void anSmsOfAnOpenProjectIsSentAndAClosedProjectOrAnIncompleteRequestIsRefused() throws Exception {
        for (String corpid : new String[] {"smsopen", "smsclosed"}) {
            SxWapProject project = new SxWapProject();
            project.setCorpId(corpid);
            project.setProjectName(corpid);
            project.setProjectState(corpid.equals("smsopen") ? "打开" : "关闭");
            ((SxWapProjectService) bean("sxWapProjectService")).saveSxWapProject(project);
            RemoteService service = new RemoteService();
            service.setCorpid(corpid);
            service.setCorpname(corpid + " system");
            service.setRemoteUrl("http://127.0.0.1:1/");
            ((RemoteServiceManager) bean("remoteServiceManager")).addRemoteService(service);
        }
        SmsGatewayStandIn gateway = new SmsGatewayStandIn(8026, "9999", "<sms-password>");
        gateway.start();
        try {
            String sms = "<request><sysid>smsopen</sysid><senduser>admin</senduser>"
                    + "<mobilenumber>13900000003</mobilenumber><content>%C4%E3%BA%C3</content></request>";
            assertEquals("00000000", run("type", "sms", "corpid", "smsopen", "username", "admin", "reqxml", sms));
            assertArrayEquals(new String[] {"13900000003", "你好"}, gateway.sent.get(0));
            assertEquals("00000001", run("type", "sms", "corpid", "smsopen", "username", "admin", "reqxml",
                    "<request><sysid>smsopen</sysid><content>x</content></request>"));
            assertTrue(run("type", "sms", "corpid", "smsclosed", "username", "admin", "reqxml", sms)
                    .contains("<response>"));
            assertEquals(1, gateway.sent.size());
        } finally {
            gateway.stop();
        }
    }
}
