package com.fenlazo.framework.extcomponent.commonquery.service;

import com.fenlazo.framework.extcomponent.commonquery.po.ModuleQuery;

import javax.servlet.http.HttpServletRequest;

/**
 * 生成查询SQL
 */
public interface GenerateQuerySqlService {
	/**
	 * @param request
	 * @param moduleQuery
	 * @return SQL
	 */
	String generateQuerySql(HttpServletRequest request,
			ModuleQuery moduleQuery);
}
