/*
 * Implements the configuration service on BaseService's Hibernate helpers: a lookup by id, an
 * unfiltered paged HQL query over SxWapMonitoringConfig, saveEntity for both save and update, and
 * delete by one id or by many.
 */
package com.fenlazo.sx.wap.monitoring.service;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.sx.wap.monitoring.pojo.SxWapMonitoringConfig;

import java.util.List;

public class SxWapMonitoringConfigServiceImpl extends BaseService implements SxWapMonitoringConfigService{

	/**
	 * Falls back to a new empty object when the id converts to null, so the caller gets a non-null
	 * result in that case.
	 */
	public SxWapMonitoringConfig getSxWapMonitoringConfig(String id) {
		
		SxWapMonitoringConfig po = new SxWapMonitoringConfig();
		if(FrameworkUtil.convertToNull(id) != null){
			po = (SxWapMonitoringConfig)findEntityById(SxWapMonitoringConfig.class,id);
		}
		return po;
	}

	public List getSxWapMonitoringConfigs(Page page) {
		
		String hql = "from SxWapMonitoringConfig";
		Page pageRs = pagedQuery(hql, page.getCurrentPageNo(), page.getPageSize());
		// The result is compared by identity with the shared empty page. In that case page's
		// totals are left unchanged and null is returned.
		if (pageRs != HqlPage.EMPTY_PAGE) {
			page.setTotalSize(pageRs.getTotalSize());
			page.setTotalPageCount(pageRs.getTotalPageCount());
			return (List) pageRs.getResult();
		}
		return null;
	}

	public void saveSxWapMonitoringConfig(SxWapMonitoringConfig config) {
		
		saveEntity(config);
	}

	public void updateSxWapMonitoringConfig(SxWapMonitoringConfig config) {

		saveEntity(config);
	}

	public void deleteSxWapMonitoringConfig(String id) {
		
		deleteEntityById(SxWapMonitoringConfig.class, id);
	}

	public void deleteSxWapMonitoringConfigs(String[] ids) {
		
		// Null and empty ids are skipped, but the array itself must not be null.
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == null || ids[i].equals(""))
				continue;
			deleteEntityById(SxWapMonitoringConfig.class, ids[i]);
		}
	}

}
