package com.pritator.mag.proces.remote;

/****************************************************************************
 * 远程服务调用统一接口。中心调用各节点的入口。  
 ****************************************************************************/
public interface RemoteServiceInvoker {

	/**
	 * 调用单节点  
	 * @param requestXml
	 */
	public abstract String invokeRemoteService(String requestXml);
}
