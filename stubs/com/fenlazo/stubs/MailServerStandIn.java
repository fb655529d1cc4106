package com.fenlazo.stubs;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Stand-in for the mail server of the mobile mail (POP3 and SMTP): GreenMail on loopback
 * (settings mail.pop3.host/mail.pop3.port3 and mail.smtp.host/mail.smtp.port). Mailboxes are
 * made on first log-in with the password given then; mail sent over SMTP is delivered to the
 * recipients' mailboxes on this server.
 */
public class MailServerStandIn {

    private final GreenMail greenMail;

    public MailServerStandIn(int smtpPort, int pop3Port) {
        greenMail = new GreenMail(new ServerSetup[] {
                new ServerSetup(smtpPort, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
                new ServerSetup(pop3Port, "127.0.0.1", ServerSetup.PROTOCOL_POP3)});
        greenMail.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
    }

    public void start() {
        greenMail.start();
    }

    public void stop() {
        greenMail.stop();
    }

    public GreenMail getGreenMail() {
        return greenMail;
    }
}
