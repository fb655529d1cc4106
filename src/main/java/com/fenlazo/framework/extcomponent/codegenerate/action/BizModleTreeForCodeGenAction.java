/*
 * Web action behind the business-module tree used by code generation. It loads one module, lists
 * the children of a parent, and adds, updates or deletes child modules through the inherited
 * bizModuleService. Every write is mirrored in the SecurityCacheManager, and request values arrive
 * through the setters before an action method runs. Save and update report a duplicate name or
 * resName as a field error and return INPUT, so the form is shown again.
 */
package com.fenlazo.framework.extcomponent.codegenerate.action;

import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.exception.BizModuleAlreadyExistsException;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.exception.NameAlreadyExistsException;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;

import java.util.ArrayList;
import java.util.List;

public class BizModleTreeForCodeGenAction extends SecurityAction {
	private SecurityCacheManager securityCacheManager;
	//树节点Id
	private String id;
	//父业务功能模块Id 
	private String parentBizModuleId;
	//业务功能模块删除的id列表 
	private String bizModuleIdList;
	// 对树形结构的操作
	private String actionOfTreeNode;
	
	private BizModule bizModule = new BizModule();
	
	// 业务功能模块列表
	List bizModules = new ArrayList();
	//树状结构刷新标识
	private boolean refreshTree = false;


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


	public void setSecurityCacheManager(
			SecurityCacheManager securityCacheManager) {
		this.securityCacheManager = securityCacheManager;
	}


	public String execute() throws Exception { 
		// loginName is an inherited field; execute only records the current user's login name and
		// returns SUCCESS.
		this.loginName = getUserLoginName();
		return SUCCESS;
	}
	
	
	public String getBizModuleById() throws Exception{
		bizModule = bizModuleService.getBizModule(id);	
		// Top-level modules have the path first_level and no parent to read, so parentBizModuleId
		// keeps whatever value it already had.
		if(!"first_level".equals(bizModule.getPath())){
			parentBizModuleId = bizModule.getParentBizModule().getId();
		}
		return SUCCESS;
	}
	
	// 查找下级业务功能模块
	public String listChildBizModules() throws Exception {
		 // An empty parent id from the form becomes null before it reaches the service, the same
		 // value as when no parent was sent.
		 if("".equals(parentBizModuleId)){
			 parentBizModuleId = null;
		 }
		 bizModules = bizModuleService.getChildBizModules(parentBizModuleId);
		return SUCCESS;
	}
	
	// 添加下级业务功能模块
	public String saveBizModule() throws Exception {
		try {
			if("".equals(parentBizModuleId)){
				 parentBizModuleId = null;
			 }
	        // The cache is updated only after the save returns, with bizModule's id read at that
	        // point. A duplicate exception skips the cache step.
	        bizModuleService.saveChildBizModule(parentBizModuleId, bizModule);
	        //更新缓存中的信息
	        securityCacheManager.modifyBizModuleInCache(bizModule.getId());
		} catch (BizModuleAlreadyExistsException e) {
			// NameAlreadyExistsException is one kind of BizModuleAlreadyExistsException and marks
			// the name field; any other kind marks resName.
			if (e instanceof NameAlreadyExistsException){
				addFieldError("name", getText("error.duplicate.name"));
	            addActionError("error.duplicate.name");
			}else {
				addFieldError("resName", getText("error.duplicate.resName"));
	            addActionError("error.duplicate.resName");
			}
	        return INPUT;
		}
		
        return SUCCESS;
	}
	
	// 更新下级业务功能模块 
	public String updateBizModule() throws Exception {
		try {
			if("".equals(parentBizModuleId)){
				 parentBizModuleId = null;
			 }
			 //更新缓存中的信息
			 securityCacheManager.deleteBizModuleInCache(bizModule.getId());
			 // 修改信息, 如果名字重复则抛出BizModuleAlreadyExistsException
	         bizModuleService.updateBizModule(parentBizModuleId,bizModule);
	         // The entry removed before the update is put back here on success. Both catch blocks
	         // put it back too, so a failed update does not leave the module out of the cache.
	         securityCacheManager.modifyBizModuleInCache(bizModule.getId());
	         // This is set only on success, so a tree refresh is signalled only when the update
	         // went through.
	         refreshTree = true;
		} catch (BizModuleAlreadyExistsException e) {
			securityCacheManager.modifyBizModuleInCache(bizModule.getId());
			if (e instanceof NameAlreadyExistsException){
				addFieldError("name", getText("error.duplicate.name"));
	            addActionError("error.duplicate.name");
			}else {
				addFieldError("resName", getText("error.duplicate.resName"));
	            addActionError("error.duplicate.resName");
			}
	        return INPUT;
		} catch (Exception e) {
			securityCacheManager.modifyBizModuleInCache(bizModule.getId());
			throw e;
		}
        return SUCCESS;
	}
	
	// 删除下级业务功能模块
	public String deleteChildBizModules() throws Exception {
		if("".equals(parentBizModuleId)){
			 parentBizModuleId = null;
		}
		//从缓存中删除删除及其下级业务功能模块
		securityCacheManager.deleteBizModuleInCache(bizModuleIdList);
		// The cache entries are removed before the stored modules, and the same bizModuleIdList
		// string goes unchanged to both calls.
		bizModuleService.deleteChildBizModules(parentBizModuleId,bizModuleIdList);	
		return SUCCESS;
	}
}
