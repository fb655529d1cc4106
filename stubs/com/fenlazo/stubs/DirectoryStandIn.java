package com.fenlazo.stubs;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/**
 * Stand-in for the UUMC directory that the directory sync reads (through the com.sxmcc.uumc
 * client stand-in): UnboundID's in-memory LDAP server on loopback (settings uumc.ldap.*), base
 * dc=SX,dc=CMCC, bind cn=root. Its entries are loaded from an LDIF file when one is given
 * (eway-home/conf/directory.ldif for the launcher); they can be changed over LDAP.
 */
public class DirectoryStandIn {

    private final InMemoryDirectoryServer server;

    public DirectoryStandIn(int port, String password, String ldif) throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=SX,dc=CMCC");
        config.addAdditionalBindCredentials("cn=root", password);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("default",
                java.net.InetAddress.getByName("127.0.0.1"), port, null));
        config.setSchema(null);
        server = new InMemoryDirectoryServer(config);
        if (ldif != null && new java.io.File(ldif).exists()) {
            server.importFromLDIF(true, ldif);
        }
    }

    public void start() throws Exception {
        server.startListening();
    }

    public void stop() {
        server.shutDown(true);
    }

    public InMemoryDirectoryServer getServer() {
        return server;
    }
}
