/*
 * Drives MailAction's mailSend, mailList, mailDetail, mailDelete and mailAttachment against a mail
 * server on ports 8025 and 8110. Each call is a fresh request logged in as admin, in which the
 * username parameter selects the mailbox and getContent returns the XML reply. Setup registers the
 * configs for mailfrom and mailto once for the whole class. The server and its received messages
 * are shared by every test, so most checks match titles; the last test compares message counts
 * before and after its calls.
 */
package com.pritator.mag.proces.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.hibernate.SessionFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.orm.hibernate3.HibernateTemplate;

import com.fenlazo.framework.basecomponent.services.security.encrypt.PasswordEncryptServiceImpl;
import com.fenlazo.stubs.MailServerStandIn;
import com.fenlazo.test.ApplicationTestCase;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.pritator.mag.proces.pojo.TiscoAffix;
import com.fenlazo.wxyy.mail.config.pojo.WxyyMailConfig;
import com.fenlazo.wxyy.mail.config.service.WxyyMailConfigService;

/**
 * Mobile mail over the mail server stand-in, on the ports the settings name (mail.smtp.port,
 * mail.pop3.port3).
 */
public class MailActionTest extends ApplicationTestCase {

    /**
     * Static so that one server serves every test between BeforeClass and AfterClass.
     */
    private static MailServerStandIn mail;

    @BeforeClass
    public static void startMailServer() {
        mail = new MailServerStandIn(8025, 8110);
        mail.start();
        WxyyMailConfigService service = (WxyyMailConfigService) bean("wxyyMailConfigService");
        for (String user : new String[] {"mailfrom", "mailto"}) {
            WxyyMailConfig config = new WxyyMailConfig();
            config.setUserid(user);
            config.setMailname(user + "@mail.corp.example");
            // The stored password is the output of PasswordEncryptServiceImpl, not the plain text.
            config.setPassword(new PasswordEncryptServiceImpl().encryptPassword(user + "-pw"));
            service.saveWxyyMailConfig(config);
        }
    }

    @AfterClass
    public static void stopMailServer() {
        mail.stop();
    }

    private static String run(String name, String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        login(request, "admin", "admin");
        // params alternate name and value, so an odd count throws ArrayIndexOutOfBoundsException
        // on params[i + 1].
        for (int i = 0; i < params.length; i += 2) {
            request.addParameter(params[i], params[i + 1]);
        }
        return ((MailAction) runAction("/mag", name, request).getAction()).getContent();
    }

    @Test
    public void mailIsSentListedReadRepliedForwardedAndDeleted() throws Exception {
        // to may be a login name, as here, or a full address, as in the next call; both reach
        // mailto.
        assertTrue(run("mailSend", "username", "mailfrom", "requrl",
                "<request><title>周报</title><text>本周总结</text><to>mailto</to><cc></cc><bz>1</bz></request>")
                .contains("SEND_SUCCESS"));
        assertTrue(run("mailSend", "username", "mailfrom", "requrl",
                "<request><title>Agenda</title><text>At 3</text><to>mailto@mail.corp.example</to><bz>1</bz></request>")
                .contains("SEND_SUCCESS"));
        String list = run("mailList", "username", "mailto", "pageno", "1");
        // The two sends are listed as entries 1 and 2, in the order they were sent.
        assertTrue(list, list.contains("<entryid>1</entryid><title>周报</title>"));
        assertTrue(list, list.contains("<entryid>2</entryid><title>Agenda</title>"));
        String detail = run("mailDetail", "username", "mailto", "entryId", "1");
        assertTrue(detail, detail.contains("<title>周报</title><from>mailfrom@mail.corp.example</from>"));
        assertTrue(detail, detail.contains("本周总结"));
        // bz 2 with entryId 1 sends under the title given and reports SEND_SUCCESS.
        assertTrue(run("mailSend", "username", "mailto", "requrl",
                "<request><entryId>1</entryId><title>Re: 周报</title><text>收到</text><to>mailfrom</to><bz>2</bz></request>")
                .contains("SEND_SUCCESS"));
        // bz 3 with an empty title reports RELAY_SUCCESS, and mailfrom later sees entry 2's title
        // behind a prefix, so the subject is taken from the original message.
        assertTrue(run("mailSend", "username", "mailto", "requrl",
                "<request><entryId>2</entryId><title></title><text></text><to>mailfrom</to><bz>3</bz></request>")
                .contains("RELAY_SUCCESS"));
        String back = run("mailList", "username", "mailfrom", "pageno", "1");
        assertTrue(back, back.contains("<title>Re: 周报</title>"));
        assertTrue(back, back.contains("<title>转发: Agenda</title>"));
        // Deleting entry 1 removes that mail from the list while Agenda stays.
        assertTrue(run("mailDelete", "username", "mailto", "entryId", "1").contains("邮件删除成功"));
        list = run("mailList", "username", "mailto", "pageno", "1");
        assertFalse(list, list.contains("周报"));
        assertTrue(list, list.contains("Agenda"));
    }

    @Test
    public void anAmpersandInTheSubjectAndAnAttachmentWithoutExtensionAreShown() throws Exception {
        // Sent straight over SMTP, outside the action, with an attachment name that has no
        // extension.
        GreenMailUtil.sendAttachmentEmail("mailfrom@mail.corp.example", "mailto@mail.corp.example", "R&D plan", "see file",
                "notes".getBytes(), "text/plain", "readme", "notes", mail.getGreenMail().getSmtp().getServerSetup());
        String list = run("mailList", "username", "mailfrom", "pageno", "1");
        // The & in the subject appears escaped as &amp; in the list XML.
        assertTrue(list, list.contains("<title>R&amp;D plan</title>"));
        // Takes the first entryid in the list; adding 9 skips the length of the opening tag.
        String entryId = list.substring(list.indexOf("<entryid>") + 9, list.indexOf("</entryid>"));
        String detail = run("mailDetail", "username", "mailfrom", "entryId", entryId);
        // Only the readme( prefix is checked, so the text inside the parentheses is left open.
        assertTrue(detail, detail.contains("<attachName>readme("));
    }

    @Test
    public void anAttachmentOtherThanASpreadsheetIsShownFromTheStoredAttachment() throws Exception {
        // The absolute path keeps the stored source URL valid whatever the working directory is
        // when it is read.
        File source = new File("target/mail/affix/plan.csv").getAbsoluteFile();
        source.getParentFile().mkdirs();
        Files.write(source.toPath(), "Task,Owner\nAudit,Ann\n".getBytes("UTF-8"));
        TiscoAffix affix = new TiscoAffix();
        affix.setBusinessId("90");
        affix.setAffixId("1");
        affix.setAffixname("plan.csv");
        affix.setAffixSourceUrl(source.getPath());
        // The record is saved directly through Hibernate; business id 90 and affix id 1 are what
        // the request sends as entryId and attachId.
        new HibernateTemplate((SessionFactory) bean("sessionFactory")).save(affix);
        String shown = run("mailAttachment", "username", "mailfrom", "entryId", "90", "attachId", "1", "attachlink", "plan.csv");
        assertTrue(shown, shown.contains("<attachId>1</attachId>") && shown.contains("Audit"));
        // No record has attachId 2, so the reply carries an error element.
        assertTrue(run("mailAttachment", "username", "mailfrom", "entryId", "90", "attachId", "2", "attachlink", "plan.csv")
                .contains("<error>"));
    }

    @Test
    public void mistakesAreAnsweredWithAnErrorAndNothingIsSent() throws Exception {
        int before = mail.getGreenMail().getReceivedMessages().length;
        // Without username the reply is exactly this fixed error document, checked in full.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><response><error>用户名不能为空！</error></response>",
                run("mailDelete", "entryId", "1"));
        // A request with no to element is refused with an error about the mailbox name.
        assertTrue(run("mailSend", "username", "mailfrom", "requrl", "<request><title>x</title><bz>1</bz></request>")
                .contains("邮箱名不正确"));
        assertTrue(run("mailList", "username", "nobody", "pageno", "1").contains("该用户没有注册邮箱信息"));
        // The message count is unchanged, so none of these failed calls reached the server.
        assertEquals(before, mail.getGreenMail().getReceivedMessages().length);
    }
}
