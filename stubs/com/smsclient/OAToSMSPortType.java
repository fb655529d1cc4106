package com.smsclient;

/**
 * Stand-in for the port type of the SMS web service client (com.smsclient, an
 * XFire-generated client of the operator's OAToSMS service): only the call the
 * code makes. Not the real client.
 */
public interface OAToSMSPortType {

    /** Sends msg (URL-encoded GBK) to the comma-separated mobiles; gives the gateway's result code. */
    String msgSend(String corpId, String pwd, String mobiles, String users, String msg, String type,
            String sender, String extra);
}
