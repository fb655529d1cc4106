package com.pritator.mag.proces.businessinterface;

/**
 * 远程服务调用接口.
 * 
 */
public interface RemoteServiceInvoker {

	/**
	 * 远程调用的方法.
	 * 与远方业务接口进行交互的方法
	 * @param requestXml
	 */
	String invokeRemoteService(String requestXml);
	
}
