package com.fenlazo.stubs;

import java.io.IOException;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

/**
 * Base of the HTTP stand-ins: a JDK HTTP server on 127.0.0.1 at the given
 * port (0: a free one), to which each stand-in adds its contexts.
 */
public abstract class LoopbackHttpStandIn {

    protected final HttpServer server;

    protected LoopbackHttpStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
