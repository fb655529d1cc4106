/*
 * Service contract for module entities: lookups by id and name, child queries, checked save and
 * update, bulk delete, a per-user skin preference, and existence checks on names, all on top of
 * SecurityService.
 */
package com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services;

import com.fenlazo.framework.extcomponent.security.services.SecurityService;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;

import java.util.List;

public interface BizModuleService extends SecurityService {
	/**
	 * bizmodule 实体操作接口(持久化接口)
	 */

	public BizModule getBizModule(String id);

	public BizModule getBizModuleByName(String moduleName);

	/**
	 * Like getChildBizModules but read through the DAO's unlimited query; the implementation shown
	 * returns null rather than an empty list.
	 */
	public List getChildBizModulesNolimit(String parentId);

	// 得到某模块的第一级子模块集
	public List getChildBizModules(String parentId);

	// 级联查询某模块的所有子模块集
	public List getAllChildBizModules(String parentId);

	// 保存某个模块的子模块
	public String saveChildBizModule(String parentId, BizModule bizModule)
			throws com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.exception.BizModuleAlreadyExistsException;

	// 更新某个模块的子模块
	public void updateBizModule(String parentId, BizModule bizModule)
			throws com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.exception.BizModuleAlreadyExistsException;

	// 删除某模块下的子模块
	public void deleteChildBizModules(String parentId, String bizModuleIdList);

	public List getPersonalSkinByLoginName(String loginName);

	public void savePersonalSkin(String loginName, String skinName);
	
	public boolean doValidateBizModuleName(String bizModuleName);
	
	/**
	 * Checks resName only among modules under parentId.
	 */
	public boolean doValidateBizModuleResName(String parentId,String resName);
}
