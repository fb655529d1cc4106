/*
 * WebWork action that runs a configured query module and exposes one page of its rows to the view.
 * getCommonQueryResult loads the ModuleQuery for queryModuleName through CommonQueryService. It
 * then reuses or regenerates the query SQL, asks the service for the current page of rows, and
 * puts both the rows and the module configuration into request attributes. The SQL comes from one
 * of two injected GenerateQuerySqlService beans, chosen by the module's flow flag. The generated
 * SQL is kept in the HTTP session under a key per module, so a request that posts the same
 * commonSql back skips regeneration.
 */
package com.fenlazo.framework.extcomponent.commonquery.action;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.commonquery.po.ModuleQuery;
import com.fenlazo.framework.extcomponent.commonquery.service.CommonQueryService;
import com.fenlazo.framework.extcomponent.commonquery.service.GenerateQuerySqlService;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.framework.extcomponent.security.dao.SQLWriteException;
import com.opensymphony.webwork.ServletActionContext;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  实现通用查询
 */
public class CommonQueryAction extends SecurityAction {
	private static final Log logger = LogFactory
			.getLog(CommonQueryAction.class);

	private CommonQueryService commonQueryService;

	private GenerateQuerySqlService generateWorkflowQuerySqlServiceImpl;

	private GenerateQuerySqlService generateNoWorkflowQuerySqlServiceImpl;

	private List queryList;

	private String commonSql;

	private String queryModuleName;

	private ModuleQuery moduleQuery;

	private List resultList;

	/**
	 * Created eagerly so the service call receives a Page object even when the request binds no
	 * page values.
	 */
	private Page page = new Page();

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public List getResultList() {
		return resultList;
	}

	public void setResultList(List resultList) {
		this.resultList = resultList;
	}

	public List getQueryList() {
		return queryList;
	}

	public void setQueryList(List queryList) {
		this.queryList = queryList;
	}

	public String getCommonSql() {
		return commonSql;
	}

	public void setCommonSql(String commonSql) {
		this.commonSql = commonSql;
	}

	public String getQueryModuleName() {
		return queryModuleName;
	}

	public void setQueryModuleName(String queryModuleName) {
		this.queryModuleName = queryModuleName;
	}

	public ModuleQuery getModuleQuery() {
		return moduleQuery;
	}

	public void setModuleQuery(ModuleQuery moduleQuery) {
		this.moduleQuery = moduleQuery;
	}

	public void setCommonQueryService(CommonQueryService commonQueryService) {
		this.commonQueryService = commonQueryService;
	}

	public void setGenerateWorkflowQuerySqlServiceImpl(
			GenerateQuerySqlService generateWorkflowQuerySqlServiceImpl) {
		this.generateWorkflowQuerySqlServiceImpl = generateWorkflowQuerySqlServiceImpl;
	}

	public void setGenerateNoWorkflowQuerySqlServiceImpl(
			GenerateQuerySqlService generateNoWorkflowQuerySqlServiceImpl) {
		this.generateNoWorkflowQuerySqlServiceImpl = generateNoWorkflowQuerySqlServiceImpl;
	}

	/**
	 * @return "success"
	 * @throws Exception
	 */
	public String getCommonQueryResult() throws Exception {
		moduleQuery = commonQueryService.getModuleQuery(queryModuleName);
		// When no configuration exists, the error is logged and recorded, and "success" is still
		// returned, so the view renders without the resultList request attribute.
		if (moduleQuery == null) {
			logger.error("未找到查询模块配置：" + queryModuleName);
			addActionError("未找到查询模块配置：" + queryModuleName);
			return "success";
		}
		try {
			HttpSession session = getRequest().getSession();
			// Each module gets its own session key, the fully qualified class name plus "." and
			// the module name, so SQL from one module is never reused for another.
			String sqlAttribute = CommonQueryAction.class.getName() + "."
					+ queryModuleName;
			// A client-supplied commonSql is used only when it equals the SQL this session
			// generated for the module. If convertToNull yields null for it, or it differs, fresh
			// SQL is built from the request and stored.
			if (FrameworkUtil.convertToNull(commonSql) == null
					|| !commonSql.equals(session.getAttribute(sqlAttribute))) {
				commonSql = generateQuerySql(getRequest(), moduleQuery);
				session.setAttribute(sqlAttribute, commonSql);
			}
			resultList = commonQueryService.getQeuryResultList(queryModuleName,
					commonSql, page);

			ServletActionContext.getRequest().setAttribute("resultList",
					resultList);

			ServletActionContext.getRequest().setAttribute("moduleQuery",
					moduleQuery);

		} catch (SQLWriteException e) {
			logger.error("用户查询SQL拼写发生错误！类型不合");
			addActionError("error.sql.write");
		}

		return "success";
	}

	/**
	 * @param request
	 * @param moduleQuery
	 * @return generated SQL
	 */
	private String generateQuerySql(HttpServletRequest request,
			ModuleQuery moduleQuery) {
		// The module's flow value must be non-null. Only the exact string "true" selects the
		// workflow generator, and any other value uses the non-workflow one.
		boolean isWorkflow = moduleQuery.getFlow().equals("true") ? true : false;
		if (isWorkflow) {
			return generateWorkflowQuerySqlServiceImpl.generateQuerySql(request,
					moduleQuery);
		} else {
			return generateNoWorkflowQuerySqlServiceImpl.generateQuerySql(
					request, moduleQuery);
		}
	}
}
