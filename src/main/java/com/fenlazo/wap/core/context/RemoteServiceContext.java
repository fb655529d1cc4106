package com.fenlazo.wap.core.context;

/**
 * Interface defining the minimum information associated with the remote interface call.
 *
 */
public interface RemoteServiceContext {
    /**
     * Obtains the remote service url through the context.
     *
     * @return the remote service url
     */
	public String getServiceUrl();
	
    /**
     * Sets the remote service url through the context.
     *
     * @param serviceUrl the remote service url
     */
	public void setServiceUrl(String serviceUrl);
	
    /**
     * Obtains the remote service protocol through the context.
     *
     * @return the remote service protocol
     */
	public String getServiceProtocol();
	
    /**
     * Sets the remote service protocol through the context.
     *
     * @param serviceProtocol the remote service protocol
     */
	public void setServiceProtocol(String serviceProtocol);
}
