/*
 * Mutable pair of a service URL and a protocol string, both null until set. The thread-local
 * strategy creates an empty one whenever a thread has no stored context.
 */
package com.fenlazo.wap.core.context;

/**
 * Base implementation of <code>RemoteServiceContext</code>.
 * 
 *
 */
public class RemoteServiceContextImpl implements RemoteServiceContext {

    private String serviceUrl;
    private String serviceProtocol;

    public String getServiceUrl() {
    	return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
    	this.serviceUrl = serviceUrl;
    }

    public String getServiceProtocol() {
    	return serviceProtocol;
    }

    public void setServiceProtocol(String serviceProtocol) {
    	this.serviceProtocol = serviceProtocol;
    }
}
