/*
 * Implements the address service on top of the generic entity helpers in BaseService. Id-based
 * operations go straight to those helpers. Listing and lookups run HQL strings, and the lookups
 * escape quotes in the value they embed.
 */
package com.fenlazo.synchronization.address.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.basecomponent.dao.hibernate.HqlPage;
import com.fenlazo.framework.basecomponent.services.BaseService;
import com.fenlazo.synchronization.address.pojo.BwzySynchronizationAddress;

import java.util.List;

public class BwzySynchronizationAddressServiceImpl extends BaseService implements
		BwzySynchronizationAddressService{
	
	public void deleteBwzySynchronizationAddress(String id){
		deleteEntityById(BwzySynchronizationAddress.class, id);
	}
	
	//删除一组指定的key业务实体
	public void deleteBwzySynchronizationAddresss(String[] ids) {
		// Skips null and empty ids. A null array throws NullPointerException when its length is
		// read.
		for(int i=0; i<ids.length; i++){
			if(ids[i]!=null && !ids[i].equals(""))
				deleteEntityById(BwzySynchronizationAddress.class, ids[i]);
		}
	}
	
	/**
	 * Uses the same saveEntity call as save, so update and save behave the same.
	 */
	public void updateBwzySynchronizationAddress(BwzySynchronizationAddress bwzySynchronizationAddress) {
		saveEntity(bwzySynchronizationAddress);
	}

	public void saveBwzySynchronizationAddress(BwzySynchronizationAddress bwzySynchronizationAddress) {
		saveEntity(bwzySynchronizationAddress);		
	}


	public BwzySynchronizationAddress getBwzySynchronizationAddress(String id) {
		return (BwzySynchronizationAddress)findEntityById(BwzySynchronizationAddress.class, id);
	}
	
	/**
	 * Runs a paged query with the caller's page number and size, then copies the totals into the
	 * caller's Page object. If the framework returns its EMPTY_PAGE instance, this returns null
	 * and leaves the totals unchanged.
	 */
	public List getBwzySynchronizationAddresss(Page page) {
		String hql = "from BwzySynchronizationAddress";
		Page pageRs = pagedQuery(hql, page.getCurrentPageNo(), page.getPageSize());
		if (pageRs != HqlPage.EMPTY_PAGE) {
			page.setTotalSize(pageRs.getTotalSize());
			page.setTotalPageCount(pageRs.getTotalPageCount());
			return (List) pageRs.getResult();
		}
		return null;
	};
	
	public List getBwzySynchronizationAddressServiceByKey(String key) {
		
		// Quotes are doubled before the key goes into the literal, so O'Brien becomes 'O''Brien'.
		// A null key makes the query compare against the text null.
		String hql = "from BwzySynchronizationAddress where key ='" + escapeLiteral(key) + "'";
		List list = findByQuery(hql);
		return list;
	}
	
	public List getBwzySynchronizationAddressServiceByName(String name) {
		
		String hql = "from BwzySynchronizationAddress where name ='" + escapeLiteral(name) + "'";
		List list = findByQuery(hql);
		return list;
	}

	// doubles single quotes so the value stays inside the HQL string literal
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
}
