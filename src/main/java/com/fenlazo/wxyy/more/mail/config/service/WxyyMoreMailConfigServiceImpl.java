/*
 * Implements mail configuration persistence on BaseService: it deletes, saves and loads by id,
 * runs paged HQL listings filtered by owner or mail name, and finds other records that share a
 * mail name. The paged methods copy the total size and page count back into the caller's Page.
 * They return null when the query yields the empty page.
 */
package com.fenlazo.wxyy.more.mail.config.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.wxyy.more.mail.config.pojo.WxyyMoreMailConfig;

import java.util.List;

public class WxyyMoreMailConfigServiceImpl 
    extends BaseService
    implements WxyyMoreMailConfigService
{


	public void deleteWxyyMoreMailConfig(String id) {
		this.deleteEntityById(WxyyMoreMailConfig.class, id);
	}



	public void deleteWxyyMoreMailConfigs(String[] ids) {
		// A null array does nothing, and null or empty entries are skipped, so ["a", "", null]
		// deletes only a.
		for(int i=0;ids!=null&&i<ids.length;i++)
		{
			if(ids[i] != null && !ids[i].equals(""))
			{	
				this.deleteEntityById(WxyyMoreMailConfig.class, ids[i]);
			}
				
		}
	}

	
	/**
	 * Identical to saveWxyyMoreMailConfig; both go through saveEntity.
	 */
	public void updateWxyyMoreMailConfig(WxyyMoreMailConfig wxyyMoreMailConfig) {
		this.saveEntity(wxyyMoreMailConfig);
	}
	
	public void saveWxyyMoreMailConfig(WxyyMoreMailConfig  wxyyMoreMailConfig) {
		this.saveEntity(wxyyMoreMailConfig);
	}




	public WxyyMoreMailConfig getWxyyMoreMailConfig(String id) {
		
		WxyyMoreMailConfig wxyyMoreMailConfig = (WxyyMoreMailConfig) findEntityById(WxyyMoreMailConfig.class, id);

		return wxyyMoreMailConfig;
	}



	public List getWxyyMoreMailConfigs( Page page) {
		String hql = "from WxyyMoreMailConfig";
	
		
		// The page number and size come from the caller's Page, which is updated below.
		Page pageRs = this.pagedQuery(hql, page.getCurrentPageNo(), page.getPageSize());
		List list = null;
		// The empty-page sentinel is compared by identity; when it matches, the caller's totals
		// are left unchanged and null is returned.
		if (pageRs != HqlPage.EMPTY_PAGE)
		{	
			page.setTotalSize(pageRs.getTotalSize());
			page.setTotalPageCount(pageRs.getTotalPageCount());
			list = (List)pageRs.getResult();
		}
		return list;
	}

	/*
	 * 通过用户id查找邮箱
	 * */
	public List selectmailbyuser(Page page, String Id) {
		// The id is escaped before concatenation, so O'Neil becomes O''Neil and the quoted literal
		// stays closed.
		String hql = "from WxyyMoreMailConfig WHERE userid = '" + escapeHql(Id) + "'";
		
		Page pageRs = this.pagedQuery(hql, page.getCurrentPageNo(), page.getPageSize());
		List list = null;
		if (pageRs != HqlPage.EMPTY_PAGE)
		{	
			page.setTotalSize(pageRs.getTotalSize());
			page.setTotalPageCount(pageRs.getTotalPageCount());
			list = (List)pageRs.getResult();
		}
		return list;
	}

	/*
	 * 通过用户邮箱名称查找一个邮箱
	 * */
	public List selectmailbymailId(Page page, String Id) {
		
		//判断用户是否存在一个相同的邮箱
		String hql = "from WxyyMoreMailConfig WHERE mailName = '" + escapeHql(Id) + "'";
		
		Page pageRs = this.pagedQuery(hql, page.getCurrentPageNo(), page.getPageSize());
		List list = null;
		if (pageRs != HqlPage.EMPTY_PAGE)
		{	
			page.setTotalSize(pageRs.getTotalSize());
			page.setTotalPageCount(pageRs.getTotalPageCount());
			list = (List)pageRs.getResult();
		}
		return list;
	}
	
	/*
	 * 查找除指定ID外邮箱名称相同的邮箱配置
	 * */
	public List selectmailbymailId(String mailId,String Id){
		
		// Excludes the record with the given Id so that only other configurations with the same
		// mail name match.
		String hql = "from WxyyMoreMailConfig WHERE Id!= '" + escapeHql(Id) + "'AND mailName = '" + escapeHql(mailId) + "'";
		List list = findByQuery(hql);
		
		// An empty result becomes null, so callers test for null rather than checking the size.
		if(list!=null&&list.size() == 0)
			list=null;
		return list;
	}

	/*
	 * 转义HQL字符串字面量中的单引号, null保持不变
	 * */
	private static String escapeHql(String value) {
		// Doubles each single quote; null is returned unchanged, and string concatenation then
		// writes it as the text null.
		return value == null ? null : value.replace("'", "''");
	}
}
