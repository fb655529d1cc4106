/*
 * Web action that maintains a tree of data resources. It reads one resource, lists the children of
 * a parent by kind, and creates, updates and deletes resources, keeping the security cache in
 * step. Form values arrive through the setters into parentId, idList, resType and the dataResource
 * bean. Each method returns a result name that picks the view: "operate" or "scope" for the two
 * resource types, "input" on a duplicate error, and otherwise "success". An empty parentId becomes
 * null before it reaches the service. Write methods remove the affected cache entries before
 * changing data and refresh them afterwards.
 */
package com.fenlazo.framework.extcomponent.security.authorization.action;

import com.fenlazo.framework.basecomponent.webwork.action.BaseAction;
import com.fenlazo.framework.basecomponent.webwork.action.Protected;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;
import com.fenlazo.framework.extcomponent.security.authorization.exception.DataResourceAlreadyExistsException;
import com.fenlazo.framework.extcomponent.security.authorization.exception.NameAlreadyExistsException;
import com.fenlazo.framework.extcomponent.security.authorization.services.DataResourceService;
import com.fenlazo.framework.extcomponent.security.po.DataResource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DataResourceAction extends BaseAction implements Protected{

	private DataResourceService dataResourceService;
	private SecurityCacheManager securityCacheManager;
	private String id;
	private String parentId;
	private String idList;
	/**
	 * Starts as an empty bean so the getter never returns null before a form or
	 * getDataResourceById fills it.
	 */
	private DataResource dataResource = new DataResource();
	private List dataResources = new ArrayList();
	/**
	 * Stays false until an update succeeds; the view reads it through isRefreshTree.
	 */
	private boolean refreshTree = false;
	private String resType;
	private String function;

	public String getFunction(){
	    return function;
	}

	public void setFunction(String function){
	    this.function = function;
	}


	public DataResourceService getDataResourceService() {
		return dataResourceService;
	}

	public void setDataResourceService(DataResourceService dataResourceService) {
		this.dataResourceService = dataResourceService;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

    public String getResType(){
        return resType;
    }

    public void setResType(String resType){
        this.resType = resType;
    }

    public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getIdList() {
		return idList;
	}

	public void setIdList(String idList) {
		this.idList = idList;
	}

	public DataResource getDataResource() {
		return dataResource;
	}

	public void setDataResource(DataResource dataResource) {
		this.dataResource = dataResource;
	}

	public List getDataResources() {
		return dataResources;
	}

	public void setDataResources(List dataResources) {
		this.dataResources = dataResources;
	}

	public boolean isRefreshTree() {
		return refreshTree;
	}

	public void setRefreshTree(boolean refreshTree) {
		this.refreshTree = refreshTree;
	}

	public SecurityCacheManager getSecurityCacheManager() {
		return securityCacheManager;
	}

	public void setSecurityCacheManager(SecurityCacheManager securityCacheManager) {
		this.securityCacheManager = securityCacheManager;
	}

    public String execute() throws Exception {
        return "success";
    }

    /**
     * Returns true for every call, and the tab panes and navigation below are null.
     */
    public boolean hasPermission() {
        return true;
    }

    public Collection getTabPanes() {
        return null;
    }

    public String getNavigation() {
        return null;
    }

	public String getDataResourceById() throws Exception {
		dataResource = dataResourceService.getDataResource(id);
		// The parent id is read only when the path is not "first_level", so first-level resources
		// leave parentId as it came in.
		if (!"first_level".equals(dataResource.getPath())) {
			parentId = dataResource.getParentDataResource().getId();
		}
        // The result follows the loaded resource's type: for example, resType "data_scope" returns
        // "scope", and any unlisted type returns "success".
        if ("data_operate".equals(dataResource.getResType()))
            return "operate";
        else if ("data_scope".equals(dataResource.getResType()))
            return "scope";
		return "success";
	}

	public String listChildDataResources() throws Exception {
		// Maps an empty form value to null so the service receives null instead of "" when no
		// parent is chosen; the three list methods below do the same.
		if ("".equals(parentId))
            parentId = null;
		dataResources = dataResourceService.getChildDataResources(parentId);
		return "success";
	}

	public String listChildAbstractDataResources() throws Exception {
		if ("".equals(parentId))
            parentId = null;
		dataResources = dataResourceService.getChildAbstractDataResources(parentId);
		return "success";
	}

    public String listChildScopeDataResources() throws Exception {
        if ("".equals(parentId))
            parentId = null;
        dataResources = dataResourceService.getChildScopeDataResources(parentId);
        return "success";
    }

    public String listChildOperateDataResources() throws Exception {
        if ("".equals(parentId))
            parentId = null;
        dataResources = dataResourceService.getChildOperateDataResources(parentId);
        return "success";
    }

	public String saveDataResource() throws Exception {
		try
        {
			if ("".equals(parentId))
        		parentId = null;

            // A non-null id marks an edit of an existing resource, so the tree must be refreshed
            // afterwards; a null id means a new child of parentId.
            if(dataResource.getId()!=null)
            {
                // 如果有id说明, 是修改操作, 需要删除之前的相关Cache
                // 首先是删除该资源的缓存
                securityCacheManager.deleteDataResInCache(dataResource.getId());
                dataResourceService.updateDataResource(parentId, dataResource);
                refreshTree = true;
            }else{
                // A new resource at the top (null parent) has no parent cache entry to clear.
                if(parentId!=null)
                {
                    // 删除父资源的cache
                    securityCacheManager.deleteDataResInCache(parentId);
                }
                dataResourceService.saveChildDataResource(parentId, dataResource);

            }

            // 无论修改还是添加, 都要修改资源本身的cache
            securityCacheManager.modifyDataResInCache(dataResource.getId());

            return "success";
        }
		catch (DataResourceAlreadyExistsException e)
        {
			// A name clash is reported on the "name" field and any other duplicate on "resName";
			// "input" sends the user back to the form.
			if (e instanceof NameAlreadyExistsException) {
				addFieldError("name", getText("error.duplicate.name"));
				addActionError("error.duplicate.name");
			} else {
				addFieldError("resName", getText("error.duplicate.resName"));
				addActionError("error.duplicate.resName");
			}
			return "input";
		}
	}

	/**
	 * Works like the edit branch of saveDataResource but does not check the id: it clears the
	 * resource's cache entry, updates the resource, refreshes the cache entry and flags the tree
	 * for refresh.
	 */
	public String updateDataResource() throws Exception {
		try
        {
			if ("".equals(parentId))
        		parentId = null;

            securityCacheManager.deleteDataResInCache(dataResource.getId());
            dataResourceService.updateDataResource(parentId, dataResource);
            securityCacheManager.modifyDataResInCache(dataResource.getId());
			refreshTree = true;
			return "success";
		}
		catch (DataResourceAlreadyExistsException e)
        {
			// Duplicate handling matches saveDataResource.
			if (e instanceof NameAlreadyExistsException) {
				addFieldError("name", getText("error.duplicate.name"));
				addActionError("error.duplicate.name");
			} else {
				addFieldError("resName", getText("error.duplicate.resName"));
				addActionError("error.duplicate.resName");
			}
			return "input";
		}
	}

	public String deleteChildDataResources() throws Exception {
        // The cache entries are cleared from the raw idList string before the stored resources are
        // deleted.
        securityCacheManager.deleteDataResInCache(idList);
		if (parentId == null || "".equals(parentId))
    		parentId = null;
		dataResourceService.deleteChildDataResources(parentId, idList);
        // The result name comes from the resType request value, because no resource is loaded
        // here.
        if ("data_operate".equals(resType))
            return "operate";
        else if ("data_scope".equals(resType))
            return "scope";
		return "success";
	}

}
