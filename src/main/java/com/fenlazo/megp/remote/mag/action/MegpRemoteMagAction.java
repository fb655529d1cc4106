/*
 * Lists, shows, saves and deletes MegpRemoteMag records through MegpRemoteMagService. Inputs are
 * held in fields set through the setters: a page number, a filter or form record, an id and an
 * array of ids. Each action method reads these fields, calls the service, and leaves its results
 * in megpRemoteMags, megpRemoteMag and page for the getters to return. Every action method returns
 * "success". The shared Page carries the page number into the service and comes back holding the
 * total size and page count.
 */
package com.fenlazo.megp.remote.mag.action;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.megp.remote.mag.pojo.MegpRemoteMag;
import com.fenlazo.megp.remote.mag.service.MegpRemoteMagService;

import java.util.ArrayList;
import java.util.List;

public class MegpRemoteMagAction extends SecurityAction {

	private String id;
	private MegpRemoteMag megpRemoteMag;
	private MegpRemoteMagService megpRemoteMagService;
	/**
	 * execute and delete replace this with the service result, which is null when the query yields
	 * HqlPage.EMPTY_PAGE or the filtered search fails.
	 */
	private List megpRemoteMags = new ArrayList();

	private Page page = new Page();
	/**
	 * Zero means no page number was given, so page keeps its own current page.
	 */
	private int currentPageNum;
	private String[] megpRemoteMagId;

	public MegpRemoteMagService getMegpRemoteMagService() {
		return megpRemoteMagService;
	}

	public void setMegpRemoteMagService(
			MegpRemoteMagService megpRemoteMagService) {
		this.megpRemoteMagService = megpRemoteMagService;
	}

	public MegpRemoteMag getMegpRemoteMag() {
		return megpRemoteMag;
	}

	public void setMegpRemoteMag(MegpRemoteMag megpRemoteMag) {
		this.megpRemoteMag = megpRemoteMag;
	}

	/**
	 * 初始化日志管理信息
	 */
	@Override
	public String execute() throws Exception {
		// 设置当前页码
		if (currentPageNum != 0)
			page.setCurrentPageNo(currentPageNum);
		// A null filter means every record is paged. Otherwise a filter field that was not sent
		// is treated as empty, so it takes no part in the search.
		if (megpRemoteMag == null) {
			// 无条件查询
			
			megpRemoteMags = megpRemoteMagService.getMegpRemoteMags(page);

		} else {// 条件查询
			log.info("条件查询日志信息!");
			// getMegpRemoteMagByPara calls equals("") on these four fields, so a null one would
			// throw inside its try block and the whole search would return null.
			if (megpRemoteMag.getRemoteOpepName() == null)
				megpRemoteMag.setRemoteOpepName("");
			if (megpRemoteMag.getRemoteBusiness() == null)
				megpRemoteMag.setRemoteBusiness("");
			if (megpRemoteMag.getOpepStartDate() == null)
				megpRemoteMag.setOpepStartDate("");
			if (megpRemoteMag.getOpepEndDate() == null)
				megpRemoteMag.setOpepEndDate("");
			megpRemoteMags = megpRemoteMagService
					.getMegpRemoteMagByPara(page, megpRemoteMag);

		}
		return "success";
	}

	public String lookList() throws Exception {
		log.info("slkdjflksjdlfj");
		return "success";
	}

	public String view() throws Exception {
		// With no id, a new empty record is set, so the view gets a blank record instead of null.
		if (id != null)// 判断ID是否为空，否则查找该对象
		{
			
			megpRemoteMag = (MegpRemoteMag) megpRemoteMagService
					.getMegpRemoteMag(id);

		} else
			megpRemoteMag = new MegpRemoteMag();
		return "success";
	}

	public String delete() throws Exception {
		// Deleting before reloading keeps the removed rows out of the list, and the reload is
		// unfiltered. The service reads ids.length, so megpRemoteMagId must be set; null or blank
		// entries in it are skipped.
		megpRemoteMagService.deleteMegpRemoteMags(megpRemoteMagId);
		if (currentPageNum != 0)
			page.setCurrentPageNo(currentPageNum);
		megpRemoteMags = megpRemoteMagService.getMegpRemoteMags(page);
		return "success";
	}

	public String save() throws Exception {

		megpRemoteMagService.saveMegpRemoteMag(megpRemoteMag);
		return "success";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List getMegpRemoteMags() {
		return megpRemoteMags;
	}

	public void setMegpRemoteMags(List megpRemoteMags) {
		this.megpRemoteMags = megpRemoteMags;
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

	public String[] getMegpRemoteMagId() {
		return megpRemoteMagId;
	}

	public void setMegpRemoteMagId(String[] megpRemoteMagId) {
		this.megpRemoteMagId = megpRemoteMagId;
	}

	public Class getEntityClass() {
		return MegpRemoteMag.class;
	}
	
	/**
	 * Returns the fully qualified name of MegpRemoteMag, so it follows getEntityClass.
	 */
	@Override
	public String getEntityClassName(){
		return getEntityClass().getName();
	}
	
}
