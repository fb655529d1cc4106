package com.fenlazo.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the operator's SMS web service (OAToSMS, msgSend) that
 * WapHelper.sendSms reaches through the setting wxyy.sms.url. It checks the
 * corporation id and password it was started with, keeps every message sent
 * ({mobile, text decoded from GBK}) and answers the service's result codes:
 * 00000000 sent, 00000001 refused (wrong corporation or password, or no mobile).
 * Not the real service.
 */
public class SmsGatewayStandIn extends LoopbackHttpStandIn {

    private final String corpId;

    private final String password;

    /** Every message sent, {mobile, text}. */
    public final List<String[]> sent = Collections.synchronizedList(new ArrayList<String[]>());

    public SmsGatewayStandIn(int port, String corpId, String password) throws IOException {
        super(port);
        this.corpId = corpId;
        this.password = password;
        server.createContext("/", this::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            body.write(buffer, 0, n);
        }
        for (String pair : body.toString("ISO-8859-1").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "ISO-8859-1"));
            }
        }
        String code = "00000001";
        String mobiles = form.get("mobiles");
        if (corpId.equals(form.get("corpId")) && password.equals(form.get("pwd")) && mobiles != null
                && mobiles.length() > 0) {
            // msg arrives URL-encoded in GBK inside the form field
            String text = URLDecoder.decode(form.get("msg"), "GBK");
            for (String mobile : mobiles.split(",")) {
                sent.add(new String[] {mobile, text});
            }
            code = "00000000";
        }
        byte[] reply = code.getBytes(StandardCharsets.US_ASCII);
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }
}
