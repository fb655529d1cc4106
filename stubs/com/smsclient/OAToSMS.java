package com.smsclient;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * Stand-in for the SMS web service client (com.smsclient.OAToSMS, an
 * XFire-generated client of the operator's OAToSMS service). It posts the
 * msgSend fields as a form to the service URL (setting wxyy.sms.url), where
 * com.fenlazo.stubs.SmsGatewayStandIn answers; the reply body is the result code.
 * Not the real client.
 */
public class OAToSMS {

    private static String url;

    public static void setUrl(String serviceUrl) {
        url = serviceUrl;
    }

    public OAToSMSPortType getOAToSMSHttpPort() {
        final String serviceUrl = url;
        return new OAToSMSPortType() {
            public String msgSend(String corpId, String pwd, String mobiles, String users, String msg,
                    String type, String sender, String extra) {
                PostMethod post = new PostMethod(serviceUrl + "/msgSend");
                post.setRequestBody(new NameValuePair[] {new NameValuePair("corpId", corpId),
                        new NameValuePair("pwd", pwd), new NameValuePair("mobiles", mobiles),
                        new NameValuePair("users", users), new NameValuePair("msg", msg),
                        new NameValuePair("type", type), new NameValuePair("sender", sender),
                        new NameValuePair("extra", extra)});
                try {
                    new HttpClient().executeMethod(post);
                    return post.getResponseBodyAsString().trim();
                } catch (IOException e) {
                    throw new RuntimeException("SMS service " + serviceUrl + " not reached", e);
                } finally {
                    post.releaseConnection();
                }
            }
        };
    }
}
