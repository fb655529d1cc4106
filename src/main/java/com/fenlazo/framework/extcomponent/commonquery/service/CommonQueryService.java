package com.fenlazo.framework.extcomponent.commonquery.service;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.commonquery.po.ModuleQuery;

import java.util.List;

public interface CommonQueryService {
	/**
	 * @param modulename
	 * @return ModuleQuery of the module
	 */
	ModuleQuery getModuleQuery(String modulename);

	/**
	 * @param modulename
	 * @param sql
	 * @param page
	 * @return result rows of the current page
	 */
	List getQeuryResultList(String modulename, String sql, Page page);
}
