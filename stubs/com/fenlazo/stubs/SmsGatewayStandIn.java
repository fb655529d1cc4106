package com.fenlazo.stubs;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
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
        Map<String, String> form = form(exchange, "ISO-8859-1");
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
        reply(exchange, 200, null, code);
    }
}
