/*
 * Declares getter and setter pairs for two strings, a target service URL and a protocol name, that
 * code handling a request reads to decide where and how to call out.
 */
package com.pritator.mag.proces.core.context;

/****************************************************************************
 * 提供当前请求对应的远程WAP系统信息。
 ****************************************************************************/
public interface RemoteServiceContext {
	
	/**
	 * 获得目标系统URL
	 */
	public abstract String getServiceUrl();

	public abstract void setServiceUrl(String serviceUrl);
	
	/**
	 * 获得目标系统协议，axis、httpinvoker
	 */
	public abstract String getServiceProtocol();

	public abstract void setServiceProtocol(String serviceProtocol);
}
