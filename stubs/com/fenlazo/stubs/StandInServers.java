package com.fenlazo.stubs;

/**
 * Starts every stand-in server on loopback, at the addresses that
 * eway-home/conf/config.properties names, and keeps them up until stopped.
 */
public class StandInServers {

    public static void main(String[] args) throws Exception {
        new ImServerStandIn(8012).start();
        new ImServerStandIn(8013).start();
        new RemoteBusinessSystemStandIn(8014).start();
        new SmsGatewayStandIn(8015, "wap", "wap-sms").start();
        new DominoStandIn(8016).start();
        new FtpStandIn(8017, "wxpt", "wxpt", new java.io.File("target/ftp")).start();
        new AdminRemoteSystemsStandIn(8018).start();
        new WebSitesStandIn(8019).start();
        new SsmmsStandIn(8020, "wap-sms").start();
        new OaPortalStandIn(8021).start();
        new SmsGatewayStandIn(8026, "9999", "<sms-password>").start();
        new MailServerStandIn(8025, 8110).start();
        new DirectoryStandIn(8389, "root", "eway-home/conf/directory.ldif").start();
        System.out.println("Stand-in servers up: RTX 127.0.0.1:8012, GoCom 127.0.0.1:8013,"
                + " remote business system (HTTP invoker) http://127.0.0.1:8014/remoting/parser,"
                + " SMS service http://127.0.0.1:8015, Domino OA and portal http://127.0.0.1:8016,"
                + " FTP ftp://127.0.0.1:8017 (wxpt/wxpt, target/ftp), session service, CA system and"
                + " web services of the admin apps http://127.0.0.1:8018,"
                + " portal, trend-news and monitored sites http://127.0.0.1:8019, SMS/MMS/WAP-push gateway http://127.0.0.1:8020/SsmmsService,"
                + " OA portal (login, to-do list; accounts and to-dos added at /standin) http://127.0.0.1:8021,"
                + " SMS service of the mobile clients' gateway http://127.0.0.1:8026, mail SMTP 127.0.0.1:8025 and"
                + " POP3 127.0.0.1:8110, directory ldap://127.0.0.1:8389 (cn=root/root, dc=SX,dc=CMCC)");
        Thread.currentThread().join();
    }
}
