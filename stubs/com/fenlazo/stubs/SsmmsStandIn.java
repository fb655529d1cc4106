package com.fenlazo.stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the operator's SMS/MMS/WAP-push gateway ("SsmmsService") that the pending sender
 * (com.pritator.util.SendWaitInfo) posts to at the setting sms.ssmms.url: operations sendSms,
 * sendWapPush and sendMms (form fields spCode, corpId, dest, title, msg, and password for MMS).
 * It keeps every message accepted ({operation, dest, msg}) and answers
 * &lt;Response&gt;&lt;RspCode&gt;...&lt;/RspCode&gt;&lt;/Response&gt;: 00000000 accepted,
 * 00000001 refused (no destination or spCode, or for MMS a password other than the one it was
 * started with). Not the real gateway.
 */
public class SsmmsStandIn extends LoopbackHttpStandIn {

    private final String mmsPassword;

    /** Every message accepted, {operation, dest, msg}. */
    public final List<String[]> sent = Collections.synchronizedList(new ArrayList<String[]>());

    public SsmmsStandIn(int port, String mmsPassword) throws IOException {
        super(port);
        this.mmsPassword = mmsPassword;
        server.createContext("/SsmmsService/", this::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String operation = exchange.getRequestURI().getPath().substring("/SsmmsService/".length());
        Map<String, String> form = form(exchange, "UTF-8");
        String code = "00000001";
        boolean known = operation.equals("sendSms") || operation.equals("sendWapPush") || operation.equals("sendMms");
        if (known && notEmpty(form.get("dest")) && notEmpty(form.get("spCode"))
                && (!operation.equals("sendMms") || mmsPassword.equals(form.get("password")))) {
            sent.add(new String[] {operation, form.get("dest"), form.get("msg")});
            code = "00000000";
        }
        reply(exchange, known ? 200 : 404, "text/xml; charset=UTF-8",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response><RspCode>" + code + "</RspCode></Response>");
    }

    private static boolean notEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
