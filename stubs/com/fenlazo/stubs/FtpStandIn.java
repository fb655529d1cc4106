package com.fenlazo.stubs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Stand-in for the FTP server that receives the site monitor's daily
 * operation-log export (settings ftp.address, ftp.port, ftp.user, ftp.pwd,
 * ftp.path): a real FTP server (Apache FtpServer) on loopback with one user
 * who may write into the home folder given.
 */
public class FtpStandIn {

    private final FtpServer server;

    public FtpStandIn(int port, String user, String password, File home) throws Exception {
        home.mkdirs();
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        factory.addListener("default", listener.createListener());
        BaseUser account = new BaseUser();
        account.setName(user);
        account.setPassword(password);
        account.setHomeDirectory(home.getAbsolutePath());
        List<Authority> authorities = new ArrayList<Authority>();
        authorities.add(new WritePermission());
        account.setAuthorities(authorities);
        factory.getUserManager().save(account);
        server = factory.createServer();
    }

    public void start() throws Exception {
        server.start();
    }

    public void stop() {
        server.stop();
    }
}
