package com.fenlazo.stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Base of the HTTP stand-ins: a JDK HTTP server on 127.0.0.1 at the given
 * port (0: a free one), to which each stand-in adds its contexts, and the
 * reading of requests and writing of answers they share.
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

    /** The port it listens on (a free one when started with 0). */
    public int port() {
        return server.getAddress().getPort();
    }

    /** The request body as text in the given charset. */
    protected static String body(HttpExchange exchange, String charset) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), charset);
    }

    /** The url-encoded form fields of the request, names and values decoded in the given charset. */
    protected static Map<String, String> form(HttpExchange exchange, String charset) throws IOException {
        return fields(body(exchange, "ISO-8859-1"), charset);
    }

    /** The value of the request's cookie of that name, or null. */
    protected static String cookie(HttpExchange exchange, String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String cookie : header.split(";")) {
                    String c = cookie.trim();
                    if (c.startsWith(name + "=")) {
                        return c.substring(name.length() + 1);
                    }
                }
            }
        }
        return null;
    }

    /** The url-encoded fields of the request's query, decoded in the given charset. */
    protected static Map<String, String> query(HttpExchange exchange, String charset) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        return fields(query == null ? "" : query, charset);
    }

    private static Map<String, String> fields(String encoded, String charset) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), charset), URLDecoder.decode(pair.substring(eq + 1), charset));
            }
        }
        return form;
    }

    /** Answers the text in UTF-8, with its status and content type (none when null). */
    protected static void reply(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
