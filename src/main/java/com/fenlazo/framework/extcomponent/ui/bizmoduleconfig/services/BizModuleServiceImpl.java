/*
 * Implements module storage and lookup over BizModuleDAO, taking permission and generic entity
 * operations from SecurityServiceImpl. Name lookups go through bizModuleCache, and module save,
 * update and delete each end by emptying it, so later lookups reload from the DAO. Saving checks
 * name uniqueness across resources and resName uniqueness under the parent before it sets path and
 * parent links. Skin preferences are kept as UserProfile rows found by login name.
 */
package com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services;

import com.fenlazo.framework.extcomponent.security.services.SecurityServiceImpl;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.dao.BizModuleDAO;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.exception.NameAlreadyExistsException;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.exception.ResNameAlreadyExistsException;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.Constants;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.UserProfile;
import com.fenlazo.framework.extcomponent.ui.util.HelpUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheException;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BizModuleServiceImpl extends SecurityServiceImpl implements
		BizModuleService {
	Log log = LogFactory.getLog(this.getClass());

	private BizModuleDAO bizModuleDAO;

	/**
	 * Keyed by module name; it must be set before getBizModuleByName or any module write, since
	 * all of them call it.
	 */
	private Cache bizModuleCache;

	private Cache cacheFunction;

	public BizModuleDAO getBizModuleDAO() {
		return bizModuleDAO;
	}

	public void setBizModuleDAO(BizModuleDAO bizModuleDAO) {
		this.bizModuleDAO = bizModuleDAO;
	}

	public Cache getBizModuleCache() {
		return bizModuleCache;
	}

	public void setBizModuleCache(Cache bizModuleCache) {
		this.bizModuleCache = bizModuleCache;
	}

	public Cache getCacheFunction() {
		return cacheFunction;
	}

	public void setCacheFunction(Cache cacheFunction) {
		this.cacheFunction = cacheFunction;
	}

	public BizModule getBizModule(String id) {
		return bizModuleDAO.getBizModule(id);
	}

	/**
	 * Cache is keyed by module name and filled lazily; a DAO miss is not cached, and saving,
	 * updating or deleting a module empties it.
	 */
	public BizModule getBizModuleByName(String moduleName) {
		// Returned as this empty module if the cache throws; a DAO miss instead yields null from
		// the element.
		BizModule bizModule = new BizModule();
		try {
			Element element = bizModuleCache.get(moduleName);
			if (element == null) {
				element = new Element(moduleName, bizModuleDAO
						.getResourceByName(moduleName));
				// A name with no module is not kept, so a module made later under it is found.
				if (element.getValue() != null) {
					bizModuleCache.put(element);
				}
			}
			bizModule = (BizModule) element.getValue();
		} catch (CacheException e) {
			log.error("取得BizModule出错==" + e);
		}
		return bizModule;
	}

	/**
	 * Returns null, not an empty list, when the parent has no direct children, so callers must
	 * check for null.
	 */
	public List getChildBizModules(String parentId) {
		List treeList = bizModuleDAO.getChildBizModules(parentId);
		if (treeList.isEmpty()) {
			return null;
		}

		return treeList;
	}

	public List getChildBizModulesNolimit(String parentId) {
		List treeList = bizModuleDAO.getChildBizModulesNolimit(parentId);
		if (treeList.isEmpty()) {
			return null;
		}

		return treeList;
	}

	/**
	 * Collects all descendants by recursion, appending to the DAO's own list: direct children come
	 * first, then each child's descendants in child order. For example, A with children B and C,
	 * where B has child D, gives [B, C, D]. Recursion stops at modules whose child list is empty,
	 * and null is returned when parentId has no children.
	 */
	public List getAllChildBizModules(String parentId) {
		List treeList = bizModuleDAO.getChildBizModules(parentId);
		if (treeList.isEmpty()) {
			return null;
		} else {
			List returnList = new ArrayList();
			for (Iterator it = treeList.iterator(); it.hasNext();) {
				BizModule b = (BizModule) it.next();
				List list = getAllChildBizModules(b.getId());
				if (list != null) {
					returnList.addAll(list);
				}
			}
			treeList.addAll(returnList);
		}
		return treeList;
	}

	public String saveChildBizModule(String parentId, BizModule bizModule)
			throws com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.exception.BizModuleAlreadyExistsException {
		// Both uniqueness checks run before any field changes, so a rejected module is left as it
		// was passed in.
		if (bizModuleDAO.haveResourceName(bizModule.getName())) {
			throw new NameAlreadyExistsException();
		}
		
		if(bizModuleDAO.haveBizModuleResName(parentId, bizModule.getResName())){
			throw new ResNameAlreadyExistsException();
		}
		
		// Top-level modules get a fixed path and keep their URL as given. Children get the parent
		// path plus "/" plus the parent id. For example, parent path first_level with id 12 gives
		// first_level/12.
		// A module is a function resource; the security cache loads resources by this type.
		bizModule.setResType(com.fenlazo.framework.extcomponent.security.po.Constants.RESOURCE_TYPE_FUNCTION);
		if (parentId == null) {
			bizModule.setPath(Constants.FIRST_LEVEL_BIZMODULE_PATH);
		} else {
			// The parent is loaded by id; addChildBizModule sets its isLeaf to 1 and sets the new
			// module's parent link before the save.
			BizModule parent = bizModuleDAO.getBizModule(parentId);
			bizModule.setPath(parent.getPath() + "/" + parent.getId());
			// Only child modules have their URL rewritten with the module name through HelpUtil.
			bizModule.setUrl(HelpUtil.appendModulename(bizModule.getUrl(),bizModule.getName()));
			parent.addChildBizModule(bizModule);
		}

        // Cleared before saving so no stale name lookup survives; the DAO's save result is
        // returned to the caller.
        bizModuleCache.removeAll();
        return bizModuleDAO.saveBizModule(bizModule);
	}

	public void updateBizModule(String parentId, BizModule bizModule)
			throws com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.exception.BizModuleAlreadyExistsException {
		// Uniqueness is rechecked only for a field that changed, so saving a module under its own
		// name or resName does not clash with itself.
		BizModule old = bizModuleDAO.getBizModule(bizModule.getId());
		if (!old.getName().equals(bizModule.getName())
				&& bizModuleDAO.haveResourceName(bizModule.getName())) {
			throw new NameAlreadyExistsException();
		}
		
		if(!old.getResName().equals(bizModule.getResName()) 
				&& bizModuleDAO.haveBizModuleResName(parentId, bizModule.getResName())){
			throw new ResNameAlreadyExistsException();
		}
		
		// Only these fields are copied onto the stored module; path, resType, parent, children and
		// isLeaf keep their stored values.
		old.setUrl(bizModule.getUrl());
		old.setPriority(bizModule.getPriority());
		old.setName(bizModule.getName());
		old.setResName(bizModule.getResName());
		old.setImage(bizModule.getImage());
		old.setDescription(bizModule.getDescription());
		old.setDisplayType(bizModule.getDisplayType());
		bizModuleDAO.saveBizModule(old);
		bizModuleCache.removeAll();
	}

	/**
	 * bizModuleIdList holds ids separated by ';', such as "12;15". In both branches each module's
	 * permissions are removed first.
	 */
	public void deleteChildBizModules(String parentId, String bizModuleIdList) {
		StringTokenizer bizModuleToken = new StringTokenizer(bizModuleIdList,
				";");
		if (parentId != null) {
			// With a parent, modules leave only by being taken out of the parent's child set and
			// saving the parent; deleteBizModule is not called here.
			BizModule parent = bizModuleDAO.getBizModule(parentId);
			while (bizModuleToken.hasMoreTokens()) {
				String id = bizModuleToken.nextToken();
				if (id != null && !id.equals("")) {
					removePermissionOfResource(id);
					BizModule res = bizModuleDAO.getBizModule(id);
					bizModuleCache.remove(res.getName());
					parent.removeChildBizModule(res);
				}
			}
			// Saved once after all removals, so the parent's isLeaf is 0 if its set became empty.
			bizModuleDAO.saveBizModule(parent);
		} else {
			while (bizModuleToken.hasMoreTokens()) {
				String id = bizModuleToken.nextToken();
				if (id != null && !id.equals("")) {
					removePermissionOfResource(id);
					bizModuleCache.remove(bizModuleDAO.getBizModule(id).getName());
					bizModuleDAO.deleteBizModule(id);
				}
			}
		}
		bizModuleCache.removeAll();
	}

	public List getPersonalSkinByLoginName(String loginName) {
		// HQL with one positional parameter, bound to loginName through the inherited
		// findByOutQuery.
		String hql = "from UserProfile s where s.loginName=? ";
		return findByOutQuery(hql, loginName);

	}

	public void savePersonalSkin(String loginName, String skinName) {
		// Updates the first profile found for the login, or creates one carrying the login name
		// when none exists, then saves it.
		List skinList = getPersonalSkinByLoginName(loginName);
		Iterator iter = skinList.iterator();
		UserProfile userProfile = new UserProfile();
		if (iter.hasNext()) {
			userProfile = (UserProfile) iter.next();
		} else {
			userProfile.setLoginName(loginName);
		}
		userProfile.setSkinName(skinName);
		this.saveEntity(userProfile);
	}

	public boolean doValidateBizModuleName(String bizModuleName) {
		// Answers with the DAO's haveBizModuleName, whereas saveChildBizModule checks
		// haveResourceName.
		return bizModuleDAO.haveBizModuleName(bizModuleName);
	}

	public boolean doValidateBizModuleResName(String parentId, String resName) {
		return bizModuleDAO.haveBizModuleResName(parentId, resName);
	}

}
