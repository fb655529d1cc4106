/*
 * Concrete caching locator whose lookup delegates to the injected RemoteServiceManager. The
 * manager must be set before the first cache miss, or locateRemoteService throws
 * NullPointerException.
 */
package com.fenlazo.wap.remote.manage;

import com.fenlazo.wap.remote.manage.po.RemoteService;

/**
 * 将工具类集成实例化，使其extends重写方法 直接调用使用
 */
public class DefaultRemoteServiceLocator extends AbstractCachingRemoteServiceLocator
{
	private RemoteServiceManager remoteServiceManager;

	public void setRemoteServiceManager(RemoteServiceManager remoteServiceManager)
		{
			this.remoteServiceManager = remoteServiceManager;
		}
	
	/*
	 * (non-Javadoc)
	 * @see com.fenlazo.wap.remote.manage.AbstractCachingRemoteServiceLocator#locateRemoteService(java.lang.String)
	 */
	public RemoteService locateRemoteService(String corpid)
		{
			return remoteServiceManager.getRemoteServiceByCorpid(corpid);
		}
	
	/**
	 * Only forwards to the inherited clear of both maps.
	 */
	public void clearCache()
		{
			super.clearCache();
		}

}
