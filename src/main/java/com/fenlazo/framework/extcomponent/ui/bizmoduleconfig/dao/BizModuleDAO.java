package com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.dao;

import com.fenlazo.framework.extcomponent.security.dao.ResourceDAO;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;

import java.util.List;

/**
 * *@Function: 	BizModule DAO interface
 */


public interface BizModuleDAO extends ResourceDAO  {
	
	BizModule getBizModule(String id);
	/**
	 * Returns every module with exactly this name; the list may be empty.
	 */
	List BizModuleName(String name);
public boolean haveBizModuleName(String name);
	
	/**
	 * <li>check whether this BizModule's reName <b>may</b> conflict in <ul>
	 * siblings
	 * 
	 * @param parentId
	 * @return conflict
	 */
	public boolean haveBizModuleResName(String parentId,String resName);
	
	/**
	 * Same as getChildBizModules but keeps modules with priority 0 or below. A null id means the
	 * first level.
	 */
	List getChildBizModulesNolimit(String id);
    List getChildBizModules(String id);
    String saveBizModule(BizModule bizModule);
    void deleteBizModule(String id);
    List getAllChildBizModules(String id);

}
