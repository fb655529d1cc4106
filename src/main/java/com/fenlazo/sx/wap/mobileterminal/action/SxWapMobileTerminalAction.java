/*
 * Handles the mobile terminal admin screens: listing, filtered search, viewing, saving and
 * deleting terminal records through the injected service. Request parameters bind to fields such
 * as id, currentPageNum, the sxWapMobileTerminal form object and the sxWapMobileTerminalId
 * checkbox array. Each action method reads them, calls the service, and leaves its results in
 * sxWapMobileTerminals or sxWapMobileTerminal for the view. The shared page object carries the
 * requested page number into the service, which writes total size and page count back into it.
 * prepare fills the screen-size dictionary list used by the form.
 */
package com.fenlazo.sx.wap.mobileterminal.action;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.datadictionary.cache.KeyValueDetails;
import com.fenlazo.framework.extcomponent.datadictionary.services.DictionaryService;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.sx.wap.mobileterminal.pojo.SxWapMobileTerminal;
import com.fenlazo.sx.wap.mobileterminal.service.SxWapMobileTerminalService;
import com.opensymphony.xwork.Preparable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class SxWapMobileTerminalAction extends SecurityAction implements Preparable

{

	private String id;

	private SxWapMobileTerminal sxWapMobileTerminal;

	private SxWapMobileTerminalService sxWapMobileTerminalService;

	private DictionaryService dictionaryService;

	/**
	 * 取得的所有列表List
	 * 
	 */
	private List sxWapMobileTerminals = new ArrayList();

	/**
	 * Paging state passed to the service, which writes total size and page count back into it
	 * after each query.
	 */
	private Page page = new Page();

	/**
	 * Requested page number. 0, the int default when none is bound, leaves the page object's own
	 * current page untouched.
	 */
	private int currentPageNum;

	/** 删除所要判断的Checkbox数组sxWapMobileTerminalId **/
	private String[] sxWapMobileTerminalId;

	/**
	 * Dictionary entries of the "screensize" category, loaded in prepare for the screen size
	 * choices.
	 */
	private Collection<KeyValueDetails> lstScreenSize = new ArrayList();

	public SxWapMobileTerminalService getSxWapMobileTerminalService()
	{
		return sxWapMobileTerminalService;
	}

	public void setSxWapMobileTerminalService(
			SxWapMobileTerminalService sxWapMobileTerminalService)
	{
		this.sxWapMobileTerminalService = sxWapMobileTerminalService;
	}

	public SxWapMobileTerminal getSxWapMobileTerminal()
	{
		return sxWapMobileTerminal;
	}

	public void setSxWapMobileTerminal(SxWapMobileTerminal sxWapMobileTerminal)
	{
		this.sxWapMobileTerminal = sxWapMobileTerminal;
	}

	public String execute() throws Exception
	{
		// Only a nonzero page number overrides the page's current page. The listing query then
		// runs with the page's page size.
		if (currentPageNum!= 0)
			page.setCurrentPageNo(currentPageNum);
		sxWapMobileTerminals = sxWapMobileTerminalService
				.getSxWapMobileTerminals(page);
		return SUCCESS;
	}

	/**
	 * 查询拿到查询条件
	 * 
	 */
	public String search() throws Exception
	{
		// Builds the filter map from the bound form object, so sxWapMobileTerminal must be
		// non-null here. wapVersion is not put in the map, so the service's wapVersion condition
		// is never applied from this action.
		HashMap mapParameter=new HashMap();
		mapParameter.put("mobileModel",sxWapMobileTerminal.getMobileModel());
		mapParameter.put("screenSize",sxWapMobileTerminal.getScreenSize());
		mapParameter.put("mobileChinese",sxWapMobileTerminal.getMobileChinese());
		mapParameter.put("mobileBrand",sxWapMobileTerminal.getMobileBrand());
		if (currentPageNum != 0)
			page.setCurrentPageNo(currentPageNum);
			// This assignment is not governed by the if above. The query runs on every call, and
			// the page number is set only when one was given.
			sxWapMobileTerminals = sxWapMobileTerminalService
				.getSxWapMobileTerminals(page, mapParameter);
		if (!mapParameter.isEmpty()) mapParameter = null;
			return SUCCESS;
	}

	public String radioSearch() throws Exception
	{
		// Step for step the same filter map and query as search; only the method name differs.
		HashMap mapParameter=new HashMap();
		mapParameter.put("mobileModel",sxWapMobileTerminal.getMobileModel());
		mapParameter.put("screenSize",sxWapMobileTerminal.getScreenSize());
		mapParameter.put("mobileChinese",sxWapMobileTerminal.getMobileChinese());
		mapParameter.put("mobileBrand",sxWapMobileTerminal.getMobileBrand());
		if (currentPageNum != 0)
			page.setCurrentPageNo(currentPageNum);
			sxWapMobileTerminals = sxWapMobileTerminalService
				.getSxWapMobileTerminals(page, mapParameter);
		if (!mapParameter.isEmpty()) mapParameter = null;
			return SUCCESS;
	}
	/**
	 * views details sxWapMobileTerminal by id
	 */
	public String view() throws Exception
	{
		// A missing id yields a fresh empty terminal, so the view always receives a non-null
		// object.
		if (id != null)
			sxWapMobileTerminal = sxWapMobileTerminalService
					.getSxWapMobileTerminal(id);
		else
			sxWapMobileTerminal = new SxWapMobileTerminal();
		return SUCCESS;
	}

	/**
	 * deletes sxWapMobileTerminals by id
	 */
	public String delete() throws Exception

	{
		// Deletes every non-blank id among the checked boxes, then reloads the current page so the
		// list reflects the removals. The array must be non-null because the service iterates it
		// directly.
		sxWapMobileTerminalService
				.deleteSxWapMobileTerminals(sxWapMobileTerminalId);
		if (currentPageNum != 0)
			page.setCurrentPageNo(currentPageNum);
		sxWapMobileTerminals = sxWapMobileTerminalService
				.getSxWapMobileTerminals(page);
		return SUCCESS;
	}

	/**
	 * saves a sxWapMobileTerminal
	 */
	public String save() throws Exception
	{
		// When the object is non-null, the service derives mobileUa from brand and model before
		// persisting, so any mobileUa sent from the form is replaced.
		sxWapMobileTerminalService.saveSxWapMobileTerminal(sxWapMobileTerminal);
		return SUCCESS;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public List getSxWapMobileTerminals()
	{
		return sxWapMobileTerminals;
	}

	public void setSxWapMobileTerminals(List sxWapMobileTerminals)
	{
		this.sxWapMobileTerminals = sxWapMobileTerminals;
	}

	public Page getPage()
	{
		return page;
	}

	public void setPage(Page page)
	{
		this.page = page;
	}

	public int getCurrentPageNum()
	{
		return currentPageNum;
	}

	public void setCurrentPageNum(int currentPageNum)
	{
		this.currentPageNum = currentPageNum;
	}

	public String[] getSxWapMobileTerminalId()
	{
		return sxWapMobileTerminalId;
	}

	public void setSxWapMobileTerminalId(String[] sxWapMobileTerminalId)
	{
		this.sxWapMobileTerminalId = sxWapMobileTerminalId;
	}

	/**
	 * Get current entities class
	 */
	public Class getEntityClass()
	{
		// Reports the entity type handled here; getEntityClassName returns its fully qualified
		// name.
		return SxWapMobileTerminal.class;
	}

	public String getEntityClassName()
	{
		return this.getEntityClass().getName();
	}

	public DictionaryService getDictionaryService()
	{
		return dictionaryService;
	}

	public void setDictionaryService(DictionaryService dictionaryService)
	{
		this.dictionaryService = dictionaryService;
	}

	public Collection<KeyValueDetails> getLstScreenSize()
	{
		return lstScreenSize;
	}

	public void setLstScreenSize(Collection<KeyValueDetails> lstScreenSize)
	{
		this.lstScreenSize = lstScreenSize;
	}



	/**
	 * XWork calls prepare before the action method when the prepare interceptor is in the stack,
	 * so the screen size list is ready for every action of this class.
	 */
	public void prepare() throws Exception
	{
		lstScreenSize = dictionaryService.getKeyValuesByCategoryName("screensize");
	}
}
