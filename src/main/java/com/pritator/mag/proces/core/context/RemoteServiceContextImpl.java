/*
 * Plain mutable implementation of the context: both the URL and the protocol start as null until
 * their setters run, and neither setter checks or normalises its value, so empty or null strings
 * are stored as given.
 */
package com.pritator.mag.proces.core.context;

/****************************************************************************
 * 授权访问系统上下文  
 ****************************************************************************/
public class RemoteServiceContextImpl  implements RemoteServiceContext {

	private String serviceUrl;// 元数据系统请求接入地址
	private String serviceProtocol;// 目标系统协议
	
	// ~ Getters & Setters
	// =======================================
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
