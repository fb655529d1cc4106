/*
 * Entry point that takes a request XML string and returns the response string.
 */
package com.fenlazo.wap.remote;

public interface RemoteServiceInvoker {
    String invokeRemoteService(String requestXml);
}
