package com.fenlazo.stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the OA portal that the mobile gateway's to-do count reads (JNDI
 * java:comp/env/OAHostPath, ToGetTodolistNum): the Acegi form login
 * /j_acegi_security_check (j_username, j_password, by GET or POST; on success a
 * JSESSIONID cookie and a redirect to /, else a redirect to /login.jsp?login_error=1)
 * and the to-do list of the session's user,
 * /businessworkitem/todoList.action?moduleName=todoList, a plain HTML list (10 a page)
 * with "记录总数:n页数:pages". Without a session the list redirects to the login page.
 * Accounts and to-do entries are kept in memory and added by POST to /standin/account
 * (loginname, password) and /standin/todo (loginname, title); GET /standin shows both forms.
 * Not the real portal.
 */
public class OaPortalStandIn extends LoopbackHttpStandIn {

    private final Map<String, String> passwords = new HashMap<String, String>();

    private final Map<String, String> sessions = new HashMap<String, String>();

    private final Map<String, List<String>> todos = new HashMap<String, List<String>>();

    public OaPortalStandIn(int port) throws IOException {
        super(port);
        server.createContext("/", this::handle);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = query(exchange, "UTF-8");
        form.putAll(form(exchange, "UTF-8"));
        String session = cookie(exchange, "JSESSIONID");
        String user = session == null ? null : sessions.get(session);
        if (path.equals("/j_acegi_security_check")) {
            String name = form.get("j_username");
            String location = "/login.jsp?login_error=1";
            if (name != null && passwords.containsKey(name) && passwords.get(name).equals(form.get("j_password"))) {
                String id = UUID.randomUUID().toString().replace("-", "");
                sessions.put(id, name);
                exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
                location = "/";
            }
            exchange.getResponseHeaders().add("Location", location);
            reply(exchange, 302, "text/html", "");
        } else if (path.equals("/businessworkitem/todoList.action") && user != null) {
            List<String> list = todos.containsKey(user) ? todos.get(user) : new ArrayList<String>();
            StringBuilder html = new StringBuilder("<html><body><ul>");
            for (int i = 0; i < list.size() && i < 10; i++) {
                html.append("<li>").append(list.get(i)).append("</li>");
            }
            html.append("</ul>记录总数:").append(list.size()).append("页数:").append((list.size() + 9) / 10)
                    .append("</body></html>");
            reply(exchange, 200, "text/html; charset=UTF-8", html.toString());
        } else if (path.equals("/businessworkitem/todoList.action")) {
            exchange.getResponseHeaders().add("Location", "/login.jsp");
            reply(exchange, 302, "text/html", "");
        } else if (path.equals("/standin/account") && form.get("loginname") != null) {
            passwords.put(form.get("loginname"), form.get("password"));
            reply(exchange, 200, "text/plain; charset=UTF-8", "account " + form.get("loginname") + "\n");
        } else if (path.equals("/standin/todo") && passwords.containsKey(form.get("loginname"))) {
            List<String> list = todos.get(form.get("loginname"));
            if (list == null) {
                list = new ArrayList<String>();
                todos.put(form.get("loginname"), list);
            }
            list.add(form.get("title"));
            reply(exchange, 200, "text/plain; charset=UTF-8", form.get("loginname") + " has " + list.size() + " to-do entries\n");
        } else if (path.equals("/standin")) {
            reply(exchange, 200, "text/html; charset=UTF-8", "<html><body>"
                    + "<form method=\"post\" action=\"/standin/account\">loginname <input name=\"loginname\"/>"
                    + " password <input name=\"password\"/> <input type=\"submit\" value=\"add account\"/></form>"
                    + "<form method=\"post\" action=\"/standin/todo\">loginname <input name=\"loginname\"/>"
                    + " title <input name=\"title\"/> <input type=\"submit\" value=\"add to-do\"/></form></body></html>");
        } else if (path.startsWith("/standin/")) {
            reply(exchange, 400, "text/plain; charset=UTF-8", "unknown account or missing loginname\n");
        } else {
            reply(exchange, 200, "text/html; charset=UTF-8", path.equals("/login.jsp")
                    ? "<html><body>Please log in</body></html>" : "<html><body>OA portal of " + user + "</body></html>");
        }
    }
}
