/*
 * Handles list, blank-form, view, delete and save requests for mail configuration records by
 * passing them to the injected service. Each handler reads or fills shared fields: the current
 * page, the loaded record, the selected ids and the result list. execute and delete both refresh
 * wxyyMoreMailConfigs through the shared Page, whose totals the service updates. The service must
 * be set before any handler runs.
 */
package com.fenlazo.wxyy.more.mail.config.action;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.datadictionary.po.Datavalue;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.wxyy.more.mail.config.pojo.WxyyMoreMailConfig;
import com.fenlazo.wxyy.more.mail.config.service.WxyyMoreMailConfigService;

import java.util.ArrayList;
import java.util.List;

public class WxyyMoreMailConfigAction extends SecurityAction {
	
	private String id;

	private WxyyMoreMailConfig wxyyMoreMailConfig;
	
	private WxyyMoreMailConfigService wxyyMoreMailConfigService;
	
	/**
	 * Starts as an empty list so the getter returns non-null before any query runs; after a query
	 * it holds the service result, which is null when the query yields the empty page.
	 */
	private List wxyyMoreMailConfigs = new ArrayList();
	
	private Page page = new Page();
	
	/**
	 * Zero means no page was requested, so page keeps its current number.
	 */
	private int currentPageNum;
	
	private List<Datavalue> moreMarkList;
	
	/**
	 * Ids for bulk deletion, used only when id is null.
	 */
	private String[] wxyyMoreMailConfigId;
	
	
	public WxyyMoreMailConfigService getWxyyMoreMailConfigService() {
		return wxyyMoreMailConfigService;
	}

	public void setWxyyMoreMailConfigService(
			WxyyMoreMailConfigService wxyyMoreMailConfigService) {
		this.wxyyMoreMailConfigService = wxyyMoreMailConfigService;
	}

	public List<Datavalue> getMoreMarkList() {
		return moreMarkList;
	}

	public WxyyMoreMailConfig getWxyyMoreMailConfig() {
		return wxyyMoreMailConfig;
	}

	public void setWxyyMoreMailConfig(WxyyMoreMailConfig wxyyMoreMailConfig) {
		this.wxyyMoreMailConfig = wxyyMoreMailConfig;
	}

	/**
	 * Default execution logic.
	 */
	public String execute() throws Exception {
		// A page number of 0 is skipped so the Page default stays in force; a value such as 3 is
		// copied into page before the query.
		if(currentPageNum!=0)
		page.setCurrentPageNo(currentPageNum);
		wxyyMoreMailConfigs=wxyyMoreMailConfigService.getWxyyMoreMailConfigs(page);
		return SUCCESS;
	}
	
	
	public String adds() throws Exception {
		// Clears any loaded record so the form opens empty, then builds two options in order: key
		// "1" for yes and key "0" for no.
		this.wxyyMoreMailConfig=null;
		moreMarkList=new ArrayList<Datavalue>();
		Datavalue datavalueYes=new Datavalue();
		datavalueYes.setKey("1");
		datavalueYes.setValue("是");
		
		Datavalue datavalueNo=new Datavalue();
		datavalueNo.setKey("0");
		datavalueNo.setValue("否");
		
		moreMarkList.add(datavalueYes);
		moreMarkList.add(datavalueNo);
		
		return SUCCESS;
	}
	
	public String view() throws Exception {
		// Without an id a fresh empty entity is created instead of a lookup, so the no-id case
		// still has an object to show.
		if(id !=null)
			wxyyMoreMailConfig = wxyyMoreMailConfigService.getWxyyMoreMailConfig(id);
		else
			wxyyMoreMailConfig = new WxyyMoreMailConfig();
		return SUCCESS;
	}
	
	public String delete() throws Exception {
		// A single id takes precedence over the id array; the service skips null or blank entries
		// in the array.
		if(id !=null )
			this.wxyyMoreMailConfigService.deleteWxyyMoreMailConfig(id);
		else
			this.wxyyMoreMailConfigService.deleteWxyyMoreMailConfigs(this.wxyyMoreMailConfigId);
		// Re-queries after deleting so the returned list and page totals reflect the removal.
		if(currentPageNum!=0){
			page.setCurrentPageNo(currentPageNum);
		}
		wxyyMoreMailConfigs=wxyyMoreMailConfigService.getWxyyMoreMailConfigs(page);
		return SUCCESS;
	}
	
	public String save() throws Exception {
		// The service implementation handles new and edited records through the same saveEntity
		// call.
		this.wxyyMoreMailConfigService.saveWxyyMoreMailConfig(wxyyMoreMailConfig);
		return SUCCESS;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	public List getWxyyMoreMailConfigs() {
		return wxyyMoreMailConfigs;
	}

	public void setWxyyMoreMailConfigs(List wxyyMoreMailConfigs) {
		this.wxyyMoreMailConfigs = wxyyMoreMailConfigs;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public int getCurrentPageNum() {
		return currentPageNum;
	}

	public void setCurrentPageNum(int currentPageNum) {
		this.currentPageNum = currentPageNum;
	}

	public String[] getWxyyMoreMailConfigId() {
		return wxyyMoreMailConfigId;
	}

	public void setWxyyMoreMailConfigId(String[] wxyyMoreMailConfigId) {
		this.wxyyMoreMailConfigId = wxyyMoreMailConfigId;
	}

	

	
	
	
	/**
	 * Supplies the entity type to SecurityAction; getEntityClassName derives the fully qualified
	 * name from it.
	 */
	public  Class getEntityClass(){
		return WxyyMoreMailConfig.class;
	}


	/* (non-Javadoc)
	 * @see com.fenlazo.framework.extcomponent.security.action.SecurityAction#getEntityClassName()
	 */
	@Override
	public String getEntityClassName() {
		return getEntityClass().getName();
	}

	
}
