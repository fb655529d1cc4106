/*
 * Maintains RemoteService records through BaseService helpers. After each delete, add or update it
 * clears the paired RemoteServiceLocator's cache, so later lookups reread the stored records. The
 * locator must be injected before any write method runs.
 */
package com.fenlazo.wap.remote.manage;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.wap.remote.manage.po.RemoteService;

import java.util.List;

/**
 * 远程数据维护接口实现类
 */
public class RemoteServiceManagerImpl extends BaseService implements RemoteServiceManager
{
	private RemoteServiceLocator remoteServiceLocator;
	
	/**
	 * 从数据库中删除远程数据 --系统配置管理中使用
	 * @param id
	 */
	public void deleteRemoteService(String id){
		this.deleteEntityById(RemoteService.class, id);
		remoteServiceLocator.clearCache();
	}

	/**
	 * 批量删除远程数据
	 * @param ids
	 */
	public void deleteRemoteService(String ids[]){
		// ids must not be null. Null or empty entries are skipped, and the cache is cleared once
		// after the whole batch.
		for(int i=0; i<ids.length; i++){
			if(ids[i] == null || ids[i].equals("")){
				continue;
			}
			this.deleteEntityById(RemoteService.class, ids[i]);
		}
		remoteServiceLocator.clearCache();
	}
	
	/**
	 * 分页查询数据库中远程访问数据
	 * @param page
	 */
	public List getRemoteservices(Page page) {
		
		String hql="from RemoteService a order by a.corpid";
		Page pageRs = this.pagedQuery(hql, page.getCurrentPageNo(), page.getPageSize());
		// HqlPage.EMPTY_PAGE is compared by identity. Only a non-empty result copies its totals
		// back into the caller's page; otherwise the method returns null instead of an empty list.
		if (pageRs != HqlPage.EMPTY_PAGE) {
			page.setTotalSize(pageRs.getTotalSize());
			page.setTotalPageCount(pageRs.getTotalPageCount());
			return (List)pageRs.getResult();
		} else {
			return null;
		}
	}
	
	/**
	 * 获取远程访问数据记录
	 * @param id
	 * @return
	 */
	public RemoteService getRemoteService(String id) {
		return (RemoteService) this.findEntityById(RemoteService.class, id);
	}

	/**
	 * 通过corpid获取远程访问数据记录
	 * @param corpid 企业id
	 * @return
	 */
	public RemoteService getRemoteServiceByCorpid(String corpid) {

		RemoteService remoteServiceByCorpid = null;
		String hql = "from RemoteService a where a.corpid=?";
		List lstRemoteService = this.findByOutQuery(hql, corpid);
		// When several rows share a corpid, the first in query order is returned; when there are
		// none, the result is null.
		if(!lstRemoteService.isEmpty()){
			remoteServiceByCorpid = (RemoteService) lstRemoteService.get(0);
		}
		return remoteServiceByCorpid;
	}

	/**
	 * Here the cache is cleared before saving, while updateRemoteService clears it after saving.
	 */
	public void addRemoteService(RemoteService remoteService) {
		//清理缓存
		remoteServiceLocator.clearCache();
		this.saveEntity(remoteService);
	}

	public void updateRemoteService(RemoteService remoteService) {
		this.saveEntity(remoteService);
		//清理缓存
		remoteServiceLocator.clearCache();
	}

	public void setRemoteServiceLocator(RemoteServiceLocator remoteServiceLocator)
		{
			this.remoteServiceLocator = remoteServiceLocator;
		}

}
