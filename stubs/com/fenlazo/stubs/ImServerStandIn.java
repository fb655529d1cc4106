package com.fenlazo.stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for an IM server (RTX or GoCom): the HTTP interface that the
 * framework's IM adapters call (POST /Method with the form fields arg0..argN).
 * It records every call (organization changes, notices, SMS); a user is
 * online after a call of /Online with the user's IM id. Not the real server.
 */
public class ImServerStandIn extends LoopbackHttpStandIn {

    /** Every call received, "Method(arg0,arg1,...)". */
    public final List calls = Collections.synchronizedList(new ArrayList());

    private final Set online = Collections.synchronizedSet(new HashSet());

    public ImServerStandIn(int port) throws IOException {
        super(port);
        server.createContext("/", this::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = form(exchange, "UTF-8");
        List args = new ArrayList();
        for (int i = 0; form.containsKey("arg" + i); i++) {
            args.add(form.get("arg" + i));
        }
        calls.add(method + args);
        String answer = "";
        if (method.equals("Online")) {
            online.add(args.get(0));
        } else if (method.equals("QueryUserState")) {
            answer = online.contains(args.get(0)) ? "1" : "0";
        }
        reply(exchange, 200, null, answer);
    }
}
