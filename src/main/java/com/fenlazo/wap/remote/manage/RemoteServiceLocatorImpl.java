/*
 * Uncached locator that queries a freshly created RemoteServiceManagerImpl on each call. When no
 * record matches the corpid, it returns an empty string instead of null.
 */
package com.fenlazo.wap.remote.manage;

import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.wap.remote.manage.po.RemoteService;

/**
 * 远程地址定位器实现类
 */
public class RemoteServiceLocatorImpl extends BaseService implements RemoteServiceLocator
{

	/*
	 * (non-Javadoc)
	 * @see com.fenlazo.wap.remote.manage.RemoteServiceLocator#locateRemoteServiceUrl(java.lang.String)
	 */
	public String locateRemoteServiceUrl(String corpid)
	{
		String reServiceUrl = "";
		// Nothing is kept between calls, so every URL or protocol lookup is a separate query.
		RemoteServiceManager remoteServiceManager = new RemoteServiceManagerImpl();
		RemoteService remoteService = remoteServiceManager.getRemoteServiceByCorpid(corpid);
		if(remoteService != null){
			reServiceUrl = remoteService.getRemoteUrl();
		}
		return reServiceUrl;
	}

	/*
	 * (non-Javadoc)
	 * @see com.fenlazo.wap.remote.manage.RemoteServiceLocator#locateRemoteServiceProtocol(java.lang.String)
	 */
	public String locateRemoteServiceProtocol(String corpid)
	{
		// Works like the URL lookup but reads getRemoteProtocol. With nothing cached here,
		// clearCache has nothing to empty and does nothing.
		String reServiceProtocol = "";
		RemoteServiceManager remoteServiceManager = new RemoteServiceManagerImpl();
		RemoteService remoteService = remoteServiceManager.getRemoteServiceByCorpid(corpid);
		if(remoteService != null){
			reServiceProtocol = remoteService.getRemoteProtocol();
		}
		return reServiceProtocol;
	}

	/* (non-Javadoc)
	 * @see com.fenlazo.wap.remote.manage.RemoteServiceLocator#clearCache()
	 */
	public void clearCache()
		{
		}

}
