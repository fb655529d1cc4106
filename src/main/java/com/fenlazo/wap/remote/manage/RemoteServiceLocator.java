package com.fenlazo.wap.remote.manage;

/**
 * 输入企业id，根据数据库记录 返回远程地址信息
 */
public interface RemoteServiceLocator
{
	/**
	 * 根据远程服务企业id，获取远程访问地址
	 * @param corpid
	 * @return
	 */
	public String locateRemoteServiceUrl(String corpid);
	

	/**
	 * 获取通讯协议类型
	 * @param corpid
	 * @return
	 */
	public String locateRemoteServiceProtocol(String corpid);
	/**
	 * 从缓存中清理数据
	 */
	public void clearCache();
	
}
