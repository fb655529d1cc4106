package com.fenlazo.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the remote systems the gateway's admin apps call, on one
 * loopback port, reached through the sync-address registry and the settings
 * ServerUrl1/ServerUrl2:
 * <ul>
 * <li>/session: the servers' session-refresh SOAP service (updateSession);
 * records the login names and answers an empty SOAP reply;</li>
 * <li>/ca/apply: the CA system's application receiver; takes the form field
 * user (an application as JSON), keeps it and answers "success", or "error"
 * when the field is missing or not a JSON object;</li>
 * <li>/WebService/BusinessInfor, /WebService/UserCaInfor, /WebService/UserInfor:
 * the XFire SOAP services (document/literal, wrapped); getBusinessInfor answers
 * the project list held in {@link #projectsXml}, every other operation "ok".
 * Each call is recorded as {operation, first argument}.</li>
 * <li>/webapp/MagRemoteOAServlet: the news reader of the OA web application;
 * fetches the page given by the parameter url and answers, for type=list, the
 * page's links (one "text|href" a line), for type=content its text without
 * the tags.</li>
 * </ul>
 * Not the real systems.
 */
public class AdminRemoteSystemsStandIn extends LoopbackHttpStandIn {

    private static final Pattern OPERATION = Pattern.compile(
            "<(?:soap:|soapenv:|SOAP-ENV:)?Body[^>]*>\\s*<(?:(\\w+):)?(\\w+)[^>]*?xmlns(?::\\w+)?=\"([^\"]*)\"");

    private static final Pattern FIRST_ARG = Pattern.compile("<(?:\\w+:)?in0>([^<]*)</(?:\\w+:)?in0>");

    /** The project list getBusinessInfor answers (the tags the gateway reads). */
    public volatile String projectsXml = "<vehicles></vehicles>";

    /** Login names whose session was refreshed. */
    public final List<String> sessions = Collections.synchronizedList(new ArrayList<String>());

    /** The applications received, as JSON. */
    public final List<String> applications = Collections.synchronizedList(new ArrayList<String>());

    /** The web-service calls, {operation, first argument}. */
    public final List<String[]> calls = Collections.synchronizedList(new ArrayList<String[]>());

    public AdminRemoteSystemsStandIn(int port) throws IOException {
        super(port);
        server.createContext("/session", this::session);
        server.createContext("/ca/apply", this::apply);
        server.createContext("/WebService/", this::webService);
        server.createContext("/webapp/MagRemoteOAServlet", this::news);
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void session(HttpExchange exchange) throws IOException {
        Matcher m = Pattern.compile("<loginName>([^<]*)</loginName>").matcher(body(exchange, "UTF-8"));
        if (m.find()) {
            sessions.add(unescape(m.group(1)));
        }
        reply(exchange, 200, "text/xml; charset=UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<updateSessionResponse/></soap:Body></soap:Envelope>");
    }

    private void apply(HttpExchange exchange) throws IOException {
        String user = null;
        for (String pair : body(exchange, "UTF-8").split("&")) {
            if (pair.startsWith("user=")) {
                user = URLDecoder.decode(pair.substring(5), "UTF-8");
            }
        }
        if (user != null && user.trim().startsWith("{") && user.trim().endsWith("}")) {
            applications.add(user);
            reply(exchange, 200, "text/plain; charset=UTF-8", "success");
        } else {
            reply(exchange, 200, "text/plain; charset=UTF-8", "error");
        }
    }

    private void news(HttpExchange exchange) throws IOException {
        String type = null;
        String url = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && "type".equals(pair.substring(0, eq))) {
                type = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            } else if (eq > 0 && "url".equals(pair.substring(0, eq))) {
                url = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        String page;
        try (InputStream in = new java.net.URL(url).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                body.write(buffer, 0, n);
            }
            page = body.toString("UTF-8");
        } catch (Exception e) {
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
            return;
        }
        StringBuilder out = new StringBuilder();
        if ("list".equals(type)) {
            Matcher link = Pattern.compile("<a[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>", Pattern.DOTALL).matcher(page);
            while (link.find()) {
                out.append(link.group(2).replaceAll("<[^>]*>", "").trim()).append('|').append(link.group(1)).append('\n');
            }
        } else {
            out.append(page.replaceAll("(?s)<[^>]*>", " ").replaceAll("\\s+", " ").trim());
        }
        reply(exchange, 200, "text/plain; charset=UTF-8", out.toString());
    }

    private void webService(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            reply(exchange, 200, "text/plain; charset=UTF-8", "service");
            return;
        }
        String request = body(exchange, "UTF-8");
        Matcher m = OPERATION.matcher(request);
        if (!m.find()) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        String operation = m.group(2);
        String namespace = m.group(3);
        Matcher arg = FIRST_ARG.matcher(request);
        calls.add(new String[] {operation, arg.find() ? unescape(arg.group(1)) : null});
        String out = "getBusinessInfor".equals(operation) ? projectsXml : "ok";
        reply(exchange, 200, "text/xml; charset=UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<ns1:" + operation + "Response xmlns:ns1=\"" + namespace + "\"><ns1:out>" + escape(out)
                + "</ns1:out></ns1:" + operation + "Response></soap:Body></soap:Envelope>");
    }
}
