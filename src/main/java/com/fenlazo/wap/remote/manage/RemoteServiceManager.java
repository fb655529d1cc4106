/*
 * Data-access contract for RemoteService records: lookup by primary key or corpid, add, update,
 * single and batch delete, and paged listing.
 */
package com.fenlazo.wap.remote.manage;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.services.IService;
import com.fenlazo.wap.remote.manage.po.RemoteService;

import java.util.List;

/**
 * 远程数据维护接口
 */
public interface RemoteServiceManager extends IService
{
	public RemoteService getRemoteService(String id); // 主键id
	
	/**
	 * The locators resolve a corpid through this. The shown implementation returns the first
	 * match, or null when none exists.
	 */
	public RemoteService getRemoteServiceByCorpid(String corpid);

	public void addRemoteService(RemoteService RemoteService);

	public void updateRemoteService(RemoteService RemoteService);

	public void deleteRemoteService(String id); // 主键id
	
	public void deleteRemoteService(String ids[]); // 主键id数组
	
	public List getRemoteservices(Page page);

}
