/*
 * Backs the editing of the business module tree: it loads one module, lists the children of a
 * parent, and saves, updates or deletes modules through the inherited bizModuleService. Request
 * values arrive through the setters, and each method fills fields such as bizModule, bizModules or
 * parentBizModuleId for the view. The returned SUCCESS or INPUT picks the next page. Every write
 * also keeps the SecurityCacheManager copy of the modules in step with the stored ones.
 */
package com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.action;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.FunctionDetails;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.exception.BizModuleAlreadyExistsException;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.exception.NameAlreadyExistsException;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;

import java.util.ArrayList;
import java.util.List;

/**
 * BizModule action.
 */
public class BizModuleAction extends SecurityAction {

	/**
	 * Gives the child-function lists and the cache that every save, update and delete refreshes;
	 * it must be injected before any of those methods runs.
	 */
	private SecurityCacheManager securityCacheManager;
	private String id;

	/**
	 * listChildBizModules turns a blank value into the literal string "null", while the three
	 * write methods turn "" and "null" into a real null.
	 */
	private String parentBizModuleId;

	// biz modules Id list , use ',' to separate each id.
	private String bizModuleIdList;

	private String actionOfTreeNode;
	private BizModule bizModule = new BizModule();
	List bizModules = new ArrayList();
	/**
	 * Set to true only after a successful write so the view redraws the tree; it stays false when
	 * INPUT is returned.
	 */
	private boolean refreshTree = false;

	public BizModuleAction() {

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getActionOfTreeNode() {
		return actionOfTreeNode;
	}

	public void setActionOfTreeNode(String actionOfTreeNode) {
		this.actionOfTreeNode = actionOfTreeNode;
	}

	public boolean isRefreshTree() {
		return refreshTree;
	}

	public void setRefreshTree(boolean refreshTree) {
		this.refreshTree = refreshTree;
	}

	public String getParentBizModuleId() {
		return parentBizModuleId;
	}

	public void setParentBizModuleId(String parentBizModuleId) {
		this.parentBizModuleId = parentBizModuleId;
	}

	public String getBizModuleIdList() {
		return bizModuleIdList;
	}

	public void setBizModuleIdList(String bizModuleIdList) {
		this.bizModuleIdList = bizModuleIdList;
	}

	public BizModule getBizModule() {
		return bizModule;
	}

	public void setBizModule(BizModule bizModule) {
		this.bizModule = bizModule;
	}

	public List getBizModules() {
		return bizModules;
	}

	public void setBizModules(List bizModules) {
		this.bizModules = bizModules;
	}

	public SecurityCacheManager getSecurityCacheManager() {
		return securityCacheManager;
	}

	public void setSecurityCacheManager(SecurityCacheManager securityCacheManager) {
		this.securityCacheManager = securityCacheManager;
	}

	/**
	 * The main Action . Stores the login name of the current user.
	 */
	@Override
	public String execute() throws Exception {
		this.loginName = this.getUserLoginName();
		return SUCCESS;
	}

	/**
	 * Step II . Get a BizModule as getting detial of an BizModule
	 */
	public String getBizModuleById() throws Exception {
		// Loads the module by the bound id; parentBizModuleId is overwritten only for modules
		// below the top level and otherwise keeps whatever value was bound.
		this.bizModule = bizModuleService.getBizModule(id);
		// BizModule in the first level hasn't then parent BizModule.
		if (!"first_level".equals(bizModule.getPath())) {
			parentBizModuleId = bizModule.getParentBizModule().getId();
		}

		return SUCCESS;
	}

	/**
	 * Step III . List All Children of Parent BizModule
	 */
	public String listChildBizModules() throws Exception {

		// A blank or missing parent id becomes the literal "null", the key under which the cache
		// keeps the top-level functions (getMenu asks the cache with the same key).
		if (FrameworkUtil.convertToNull(parentBizModuleId) == null) {
			parentBizModuleId = "null";
		}
		List<FunctionDetails> functionDetails = securityCacheManager.getChildFunctions(parentBizModuleId);
		for(FunctionDetails function : functionDetails){
			// Copies only id, leaf flag, name, resName and priority from each cached function into
			// a fresh BizModule; bizModules is only appended to.
			BizModule biz = new BizModule();
			biz.setId(function.getId());
			biz.setIsLeaf(function.getIsLeaf());
			biz.setName(function.getName());
			biz.setResName(function.getResName());
			biz.setPriority(function.getPriority());
			bizModules.add(biz);
		}
		return SUCCESS;
	}

	/**
	 * Step IV . Save a BizModule as add an new BizModule
	 */
	public String saveBizModule() throws Exception {

		try {
			// The service takes a real null for a top-level parent, so both the empty string and
			// the literal "null" are mapped to it.
			if ("".equals(parentBizModuleId) || "null".equals(parentBizModuleId)) {
				parentBizModuleId = null;
			}
			bizModuleService.saveChildBizModule(parentBizModuleId, bizModule);
			// if successful
			//更新SecurityCache中的BizModule信息
			securityCacheManager.modifyBizModuleInCache(bizModule.getId());
			refreshTree = true;
			// The parent's cached entry is refreshed too, so its children include the new module;
			// a top-level save has no parent entry to refresh.
			if(parentBizModuleId != null){
				securityCacheManager.modifyBizModuleInCache(parentBizModuleId);
			}
			return SUCCESS;

		} catch (BizModuleAlreadyExistsException e) {

			// NameAlreadyExistsException marks a duplicate name; any other
			// BizModuleAlreadyExistsException is reported against resName, and INPUT sends the
			// user back to the form.
			if (e instanceof NameAlreadyExistsException) {
				addFieldError("name", getText("error.duplicate.name"));
				addActionError("error.duplicate.name");
			} else {
				addFieldError("resName", getText("error.duplicate.resName"));
				addActionError("error.duplicate.resName");
			}

			return INPUT;
		}
	}

	/**
	 * Step IV . Update a BizModule as save updated BizModule
	 */
	public String updateBizModule() throws Exception {
		try {
			if ("".equals(parentBizModuleId) || "null".equals(parentBizModuleId)) {
				parentBizModuleId = null;
			}
			//先清除BizModule的Cache
			securityCacheManager.deleteBizModuleInCache(bizModule.getId());
			// The cache entry was removed just above; a refused update puts it back below.
			bizModuleService.updateBizModule(parentBizModuleId, bizModule);
			//更新SecurityCache中的BizModule信息
			securityCacheManager.modifyBizModuleInCache(bizModule.getId());
			refreshTree = true;
			return SUCCESS;
		} catch (BizModuleAlreadyExistsException e) {
			// A refused duplicate leaves the stored module unchanged, so its cache entry is
			// rebuilt before the form is shown again.
			securityCacheManager.modifyBizModuleInCache(bizModule.getId());

			if (e instanceof NameAlreadyExistsException) {
				addFieldError("name", getText("error.duplicate.name"));
				addActionError("error.duplicate.name");
			} else {
				addFieldError("resName", getText("error.duplicate.resName"));
				addActionError("error.duplicate.resName");
			}
			return INPUT;
		} catch (Exception e) {
			// Any other failure also restores the cache entry, then rethrows so the caller still
			// sees the error.
			securityCacheManager.modifyBizModuleInCache(bizModule.getId());
			throw e;
		}
	}

	/**
	 * Step V . delete a BizModule as an delete BizModule action .
	 */
	public String deleteChildBizModules() throws Exception {

		// first set parentBizModuleId to null
		if ("".equals(parentBizModuleId) || "null".equals(parentBizModuleId)) {
			parentBizModuleId = null;
		}

		//先清除BizModule的内Cache
		securityCacheManager.deleteBizModuleInCache(bizModuleIdList);
		// bizModuleIdList is passed whole, still comma-separated, to both the cache and the
		// service; the parent entry is refreshed afterwards so it drops the deleted children.
		bizModuleService.deleteChildBizModules(parentBizModuleId, bizModuleIdList);
		//更新SecurityCache中父BizModule的信息
		if(parentBizModuleId != null){
			securityCacheManager.modifyBizModuleInCache(parentBizModuleId);
		}
		refreshTree = true;
		return SUCCESS;
	}
}
