/*
 * Each request goes through the single synchronized handle method. It takes the path without its
 * leading slash and lower-cases the first query token as the command. It then reads the form body,
 * finds the caller by the LtpaToken cookie in the sessions map, and dispatches on path and
 * command. Accounts, sessions, edit locks and databases are in-memory maps shared by all requests.
 * A user must first be created by a CreateDocument on names.nsf with FullName, then log in. Until
 * any account exists, anonymous CreateDocument calls are accepted; after that they get 401, unless
 * they create a user. Anything unmatched gets 400.
 */
package com.fenlazo.stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Stand-in for the Lotus Domino OA server that the mobile to-do and CMS services
 * reach at sdic.oa.url:sdic.oa.port. It speaks the few Domino URLs they use:
 * POST /names.nsf?Login (Username, Password; sets the LtpaToken cookie),
 * POST /db.nsf/Form?CreateDocument (form fields become items; a document of
 * /names.nsf with FullName and HTTPPassword is a new user),
 * GET /db.nsf/view?ReadViewEntries (the view entries as XML) and
 * GET /db.nsf/view/UNID?OpenDocument (the items as XML). A document with an item
 * "readers" is seen by that user only; anonymous callers see no documents.
 * Edit locks: GET /db.nsf/agtOpenEdit?OpenAgent&unid opens the document for edit
 * and locks it for the caller, or answers a page with history.back() when another
 * user holds the lock; GET /db.nsf/view/UNID?EditDocument gives the edit form, and
 * posting it back with $$querysaveagent=agtExit leaves the document, releasing the lock.
 * Not the real server.
 */
public class DominoStandIn extends LoopbackHttpStandIn {

    private final Map<String, String> passwords = new HashMap<String, String>();

    private final Map<String, String> sessions = new HashMap<String, String>();

    /** Edit locks: document unid to the user who holds it. */
    private final Map<String, String> locks = new HashMap<String, String>();

    /** Documents by database path ("todo.nsf"), each an ordered item map with its "unid". */
    private final Map<String, List<Map<String, String>>> databases = new HashMap<String, List<Map<String, String>>>();

    public DominoStandIn(int port) throws IOException {
        super(port);
        server.createContext("/", this::handle);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        String command = query == null ? "" : query.split("&")[0].toLowerCase();
        Map<String, String> form = form(exchange, "UTF-8");
        String user = sessionUser(exchange);
        if (path.equals("names.nsf") && command.equals("login")) {
            String name = form.get("Username");
            if (name != null && form.get("Password") != null && form.get("Password").equals(passwords.get(name))) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, name);
                exchange.getResponseHeaders().add("Set-Cookie", "LtpaToken=" + token + "; Path=/");
            }
            exchange.getResponseHeaders().add("Location", "/");
            reply(exchange, 302, "text/html", "");
            return;
        }
        String[] parts = path.split("/");
        String db = parts[0];
        if (command.equals("createdocument") && parts.length == 2) {
            if (db.equals("names.nsf") && form.get("FullName") != null) {
                passwords.put(form.get("FullName"), form.get("HTTPPassword"));
            } else if (user == null && !passwords.isEmpty()) {
                reply(exchange, 401, "text/html", "<html><body>Please log in</body></html>");
                return;
            }
            Map<String, String> doc = new LinkedHashMap<String, String>();
            doc.put("unid", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            doc.put("form", parts[1]);
            doc.putAll(form);
            documents(db).add(doc);
            reply(exchange, 200, "text/xml; charset=UTF-8", "<created unid=\"" + doc.get("unid") + "\"/>");
            return;
        }
        // This lists every readable document at once and ignores any further query arguments such
        // as Start or Count, whereas Domino pages view entries by those arguments.
        if (command.equals("readviewentries") && parts.length == 2) {
            Document out = DocumentHelper.createDocument();
            Element entries = out.addElement("viewentries");
            int position = 0;
            for (Map<String, String> doc : documents(db)) {
                if (canRead(user, doc)) {
                    Element entry = entries.addElement("viewentry");
                    entry.addAttribute("position", String.valueOf(++position));
                    entry.addAttribute("unid", doc.get("unid"));
                    for (Map.Entry<String, String> item : doc.entrySet()) {
                        if (!item.getKey().equals("unid")) {
                            entry.addElement("entrydata").addAttribute("name", item.getKey())
                                    .addElement("text").setText(item.getValue());
                        }
                    }
                }
            }
            entries.addAttribute("toplevelentries", String.valueOf(position));
            reply(exchange, 200, "text/xml; charset=UTF-8", out.asXML());
            return;
        }
        if (command.equals("openagent") && parts.length == 2 && parts[1].equalsIgnoreCase("agtOpenEdit")) {
            String unid = query.split("&").length > 1 ? query.split("&")[1].toUpperCase() : "";
            String holder = locks.get(unid);
            if (user == null || (holder != null && !holder.equals(user))) {
                reply(exchange, 200, "text/html", "<html><script>alert('locked');history.back();</script></html>");
            } else {
                locks.put(unid, user);
                reply(exchange, 200, "text/html", "<html><body>opened for edit</body></html>");
            }
            return;
        }
        if (command.equals("editdocument") && parts.length == 3) {
            String unid = parts[2].toUpperCase();
            if ("POST".equals(exchange.getRequestMethod())) {
                if ("agtExit".equals(form.get("$$querysaveagent")) && user != null && user.equals(locks.get(unid))) {
                    locks.remove(unid);
                }
                reply(exchange, 200, "text/html", "<html><body>closed</body></html>");
                return;
            }
            for (Map<String, String> doc : documents(db)) {
                if (doc.get("unid").equals(unid) && canRead(user, doc)) {
                    StringBuilder html = new StringBuilder("<html><body><form method=\"post\">");
                    for (Map.Entry<String, String> item : doc.entrySet()) {
                        html.append("<input type=\"hidden\" name=\"").append(item.getKey()).append("\" value=\"")
                                .append(item.getValue().replace("\"", "&quot;")).append("\">");
                    }
                    html.append("<input type=\"hidden\" name=\"$$querysaveagent\" value=\"agtSave\">")
                            .append("<input type=\"hidden\" name=\"saveoptions\" value=\"1\">")
                            .append("<input type=\"hidden\" name=\"hfldForceClearLock\" value=\"1\">")
                            .append("</form></body></html>");
                    reply(exchange, 200, "text/html; charset=UTF-8", html.toString());
                    return;
                }
            }
            reply(exchange, 404, "text/html", "<html><body>Entry not found in index</body></html>");
            return;
        }
        if (command.equals("opendocument") && parts.length == 3) {
            for (Map<String, String> doc : documents(db)) {
                if (doc.get("unid").equalsIgnoreCase(parts[2]) && canRead(user, doc)) {
                    Document out = DocumentHelper.createDocument();
                    Element document = out.addElement("document").addAttribute("unid", doc.get("unid"));
                    for (Map.Entry<String, String> item : doc.entrySet()) {
                        document.addElement("item").addAttribute("name", item.getKey())
                                .addElement("text").setText(item.getValue());
                    }
                    reply(exchange, 200, "text/xml; charset=UTF-8", out.asXML());
                    return;
                }
            }
            reply(exchange, 404, "text/html", "<html><body>Entry not found in index</body></html>");
            return;
        }
        reply(exchange, 400, "text/html", "<html><body>Invalid URL</body></html>");
    }

    private List<Map<String, String>> documents(String db) {
        List<Map<String, String>> docs = databases.get(db);
        if (docs == null) {
            docs = new ArrayList<Map<String, String>>();
            databases.put(db, docs);
        }
        return docs;
    }

    private static boolean canRead(String user, Map<String, String> doc) {
        return user != null && (doc.get("readers") == null || doc.get("readers").equals(user));
    }

    private String sessionUser(HttpExchange exchange) {
        String token = cookie(exchange, "LtpaToken");
        return token == null ? null : sessions.get(token);
    }
}
