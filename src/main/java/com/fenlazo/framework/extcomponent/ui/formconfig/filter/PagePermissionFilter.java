/*
 * Servlet filter that works out a role name for the current request and the page permissions of
 * that role, and stores both for later processing. doFilter reads the module and page parameters
 * and records workflow ids as request attributes. computeRoleName then picks the role from a
 * resolver attribute, the view action, or the workflow bound to the module.
 * computeProcessTemplateId must run before getRoleNameFromWorkflowDefinition, because the latter
 * reads the template id through a request attribute that the former sets. computePermission then
 * reads the page's permissions for that role from the pagemeta configuration, falling back to
 * parent and grandparent modules.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.filter;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.exception.unchecked.ClientNotAwareException;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;
import com.fenlazo.framework.extcomponent.ui.formconfig.PagemetaConfigFactory;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PagemetaConfigDocument;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourceFieldType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourcePageType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourcePageheaderType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourcePermissionType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourceToolbarType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.RoleType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.RolesType;
import com.fenlazo.framework.extcomponent.workflowadapter.services.DisitionExeTemplateService;
import com.fenlazo.framework.extcomponent.workflowadapter.services.WorkflowBindingService;
import com.fenlazo.workflow.client.services.ProcessDefinitionService;
import com.fenlazo.workflow.client.services.ProcessInstanceService;
import com.fenlazo.workflow.model.WorkitemInfo;

import java.io.IOException;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * <code>PagePermissionFilter</code>：
 * </p>
 * <p>
 * 根据当前角色计算页面权限信息并存入request
 * </p>
 * 
 */
public class PagePermissionFilter implements Filter {

	/** The log. */
	private static final Log log = LogFactory
			.getLog(PagePermissionFilter.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
	 */
	public void init(FilterConfig filterConfig) throws ServletException {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.servlet.Filter#destroy()
	 */
	public void destroy() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest,
	 * javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain filterChain) throws ServletException {

		// The cast assumes the filter only runs for HTTP requests; a non-HTTP request would throw
		// ClassCastException before the try block.
		HttpServletRequest httpRequest = (HttpServletRequest) request;
		// 请求的流程模板id
		String processTemplateId = FrameworkUtil.convertToNull(httpRequest
				.getParameter("templateId"));

		// 当前请求对应的模块名称
		String moduleName = FrameworkUtil.convertToNull(httpRequest
				.getParameter("moduleName"));
		
		// 当前请求对应的页面id
		String pageId = httpRequest.getParameter("pageId");
		// A missing or blank pageId (as judged by convertToNull) falls back to the fixed default
		// page id, so computePermission always gets a non-null page id to match.
		if (FrameworkUtil.convertToNull(pageId)==null) {
			// 默认页面
			pageId = "frmBaseInfo";
		}

		log.debug("moduleName = " + moduleName);
		log.debug("pageId = " + pageId);

		// The chain call is inside this try, so exceptions thrown by downstream filters or the
		// target resource are also caught below and rendered on the error page. That includes
		// IOException, which this method does not declare.
		try {
			// 没有传递moduleName参数时不计算权限
			if (moduleName == null) {
			} else {
				/**
				 * **************************************************************************************
				 * 业务处理正常开始
				 * **********************************************
				 * ************************************
				 */
				setInstProcessId(httpRequest);

				// 根据当前在流程实例中的位置获取用户的role
				String roleName = computeRoleName(httpRequest, // 当前的HttpServletRequest对象
						moduleName, // 流程模板对应的模块名
						pageId);

				// 将角色名称存入request和session
				log.info("最终取得的角色名称为：" + roleName);
				// The role is kept both per request and in the session, so later requests in the
				// same session can read it. It may be null when the workflow cannot resolve a work
				// item.
				httpRequest.setAttribute(
						"page_permission_filter.roleName", roleName);
				httpRequest.getSession().setAttribute(
						"roleName",roleName);
				// 获取权限信息
				Map permissionsMap = computePermission(moduleName, pageId,
						roleName);

				// 设置权限信息
				httpRequest.setAttribute("permissionsMap", permissionsMap);
			}

			// When moduleName is absent no attributes are set, so downstream code must tolerate a
			// missing roleName and permissionsMap.
			filterChain.doFilter(request, response);
		} catch (Exception e) {
			// Any exception from role or permission computation, or from the chain, replaces the
			// normal response with a forward to the shared exception page.
			e.printStackTrace();
			httpRequest.setAttribute("_exception_title_", "错误窗口");
			String errorMsg = "PagePermissionFilter 过滤器执行出错！";

			// 如果客户端可以识别的异常，将异常消息显示到页面
			// 否则将通用消息显示到页面
			if (e instanceof ClientNotAwareException) {
				// Only ClientNotAwareException supplies a display message; it is stripped of a
				// fixed literal before display. All other exceptions show the generic text set
				// above.
				errorMsg = ((ClientNotAwareException) e).getDisplayMsg();
				errorMsg = errorMsg.replaceAll("Eway", "");
			}

			httpRequest.setAttribute("_exception_message_", errorMsg);
			log.error(errorMsg, e);
			// 将异常消息显示到页面
			try {
				// Only IOException from the forward is swallowed and logged; a ServletException
				// from the forward propagates to the container.
				httpRequest.getRequestDispatcher("/common/exception.jsp")
						.forward(request, response);
			} catch (IOException ioException) {
				log.error("/common/exception.jsp页面出错");
			}
			return;
		}
	}

	/**
	 * <p>
	 * Computes rolename.
	 * </p>
	 * 
	 * @param httpRequest
	 *            http的request对象
	 * @param moduleName
	 *            当前请求对应的模块名称
	 * @param pageId
	 *            页面Id
	 * @return String rolename标识
	 * @throws ServletException
	 */
	private String computeRoleName(HttpServletRequest httpRequest,
			String moduleName, String pageId) throws ServletException {
		// 请求的流程模板id
		String processTemplateId = FrameworkUtil.convertToNull(httpRequest
				.getParameter("templateId"));
		log.debug("当前流程实例所对应的模板id为：" + processTemplateId);

		java.lang.String roleName = "";
		java.lang.String action = FrameworkUtil
				.convertToNull(httpRequest.getParameter("action"));
		
		// Precedence: a role already placed in the request by a resolver wins. Otherwise the
		// request parameter may only select "view", and any other value such as "approver" becomes
		// null, so clients cannot name privileged roles directly.
		roleName = (String)httpRequest.getAttribute("ROLE.RESOLVER.KEY");
		if(FrameworkUtil.convertToNull(roleName)==null){
			// 请求只能指定查看角色，其他角色由解析器或流程计算
			roleName= "view".equals(httpRequest.getParameter("roleName")) ? "view" : null;
		}

		log.debug("parameter action = " + action);
		log.debug("parameter roleName is :" + roleName);

		// action=view forces the view role even when a resolver role exists. A resolver or view
		// role returns immediately, skipping all workflow lookups.
		if ("view".equalsIgnoreCase(action)) {
			roleName = "view"; // 控制查看权限

		} else if (roleName != null) {
			// 有角色>>>>
			return roleName;
		} else {

			// 确定模板id,已知业务模块
			java.util.Collection colAvailabelTemplates = getAvailableTemplateForModule(moduleName);

			// Besides returning the id, this stores it as the processTemplateId attribute.
			// getRoleNameFromWorkflowDefinition reads that attribute, so this call must come
			// first.
			processTemplateId = computeProcessTemplateId(httpRequest,
					colAvailabelTemplates);

			// Default used when no template is bound to the module or its ancestors. The else-if
			// below can only supply a resolver role here when it is non-null yet was turned to
			// null by convertToNull above.
			roleName = "initiator"; // 默认角色

			// 根据流程定义及当前流程实例的活动节点获取用户当前角色
			if (colAvailabelTemplates != null
					&& !colAvailabelTemplates.isEmpty()) {

				// 从流程定义获取角色
				roleName = getRoleNameFromWorkflowDefinition(httpRequest,
						colAvailabelTemplates);

			} else if (null != httpRequest
					.getAttribute("ROLE.RESOLVER.KEY")) {
				// 使用request中已解析的角色
				roleName = (String) httpRequest
						.getAttribute("ROLE.RESOLVER.KEY");
			}
		}

		return roleName;
	}

	/**
	 * <p>
	 * Computes process templateId.
	 * </p>
	 * 
	 * @param httpRequest
	 *            http的request对象
	 * @param colAvailabelTemplates
	 *            当前模块可用的流程模板集合
	 * @return String 流程模板id
	 */
	private String computeProcessTemplateId(HttpServletRequest httpRequest,
			java.util.Collection colAvailabelTemplates) {
		// 请求的流程模板id
		String processTemplateId = FrameworkUtil.convertToNull(httpRequest
				.getParameter("templateId"));

		// 需要自动确定流程模板，则计算
		if (processTemplateId == null) {

			// A template is chosen automatically only when exactly one is bound. With zero or
			// several and no templateId parameter, null is returned and no attribute is set, so a
			// later save without an instance keeps the initiator role.
			if (colAvailabelTemplates != null
					&& colAvailabelTemplates.size() == 1) {
				// Components are looked up by name in the framework container on each call; none
				// are cached in fields.
				DisitionExeTemplateService disitionExeTemplateService = (DisitionExeTemplateService) Framework
						.getEngine().getContainer().getComponent(
								"disitionExeTemplateService");

				java.lang.String defaultTemplate = ((java.lang.String) colAvailabelTemplates
						.iterator().next());

				// Requires a logged-in user in the session under "loginUser"; without it getId()
				// throws NullPointerException, which doFilter turns into the error page.
				User user = (User) httpRequest.getSession().getAttribute(
						"loginUser");
				log.debug("The default template is : " + defaultTemplate);
				// The single bound template is only a starting point; the service picks the
				// executable template for this user, and its id is what gets stored.
				processTemplateId = disitionExeTemplateService
						.disitionExeTemplate(user.getId(), defaultTemplate)
						.getId();
				log.debug("processTemplateId = " + processTemplateId);

				// 将流程模板id存入request
				httpRequest.setAttribute(
						"page_permission_filter.processTemplateId",
						processTemplateId);
			}

		} else {

			// 将流程模板id存入request
			httpRequest.setAttribute(
					"page_permission_filter.processTemplateId",
					processTemplateId);
		}
		// Returns the request parameter if present, otherwise the auto-chosen id, otherwise null.
		return processTemplateId;
	}

	/**
	 * <p>
	 * Sets instProcessId to HttpServletRequest.
	 * </p>
	 * 
	 * @param httpRequest
	 *            http的request对象
	 */
	private void setInstProcessId(HttpServletRequest httpRequest) {

		// 流程实例id
		String instProcessId = FrameworkUtil.convertToNull(httpRequest
				.getParameter("instProcessId"));
		// Both ids are recorded even when null, so downstream readers always find the attributes,
		// possibly holding null.
		log.debug("当前工作项对应的流程实例id：" + instProcessId);

		// 工作项id
		String workitemId = FrameworkUtil
				.convertToNull(httpRequest.getParameter("currentWorkitemId"));
		// 将工作项id存入request
		httpRequest.setAttribute("page_permission_filter.workitemId",
				workitemId);
		// 将流程实例id存入request
		httpRequest.setAttribute(
				"page_permission_filter.processInstanceId", instProcessId);
	}

	/**
	 * <p>
	 * Gets process templateId from HttpServletRequest.
	 * </p>
	 * 
	 * @param httpRequest
	 *            http的request对象
	 * @return String 流程模板id
	 */
	private String getProcessTemplateId(HttpServletRequest httpRequest) {

		// Reads the value set by computeProcessTemplateId; it is null if that method has not run
		// or found no template.
		return (String) httpRequest
				.getAttribute("page_permission_filter.processTemplateId");
	}

	/**
	 * <p>
	 * Computes permission information.
	 * </p>
	 * 
	 * @param moduleName
	 *            当前请求对应的模块名称
	 * @param pageId
	 *            页面Id
	 * @param roleName
	 *            角色名称
	 * @return Map 权限信息
	 * @throws ServletException
	 */
	private java.util.Map computePermission(java.lang.String moduleName,
			java.lang.String pageId, java.lang.String roleName)
			throws ServletException {

		log.debug("开始为角色：[" + roleName + "]取权限信息......");

		// Stays null, and is stored in the request as null, whenever no config, role or page
		// matches.
		java.util.Map permissionsMap = null;

		if (moduleName != null) {
			PagemetaConfigDocument.PagemetaConfig doc = null;

			RoleType role = null;

			// Config lookup chain: the module itself, then its parent, then its grandparent; at
			// most two levels above the module are tried.
			PagemetaConfigDocument pagemetaConfigDoc = ((PagemetaConfigDocument) PagemetaConfigFactory
					.getInstance().getConfigFileMap(moduleName).get(moduleName));
			java.lang.String parentBizModuleName = null;
			BizModuleService bizModuleService = null;
			// The business module is fetched by name up to three times here; each result is only
			// used after a null check of the call before it.
			if (pagemetaConfigDoc == null) {
				bizModuleService = (BizModuleService) Framework.getEngine()
						.getContainer().getComponent("bizModuleService");
				if (null != bizModuleService.getBizModuleByName(moduleName)
						&& bizModuleService.getBizModuleByName(moduleName)
								.getParentBizModule() != null) {
					parentBizModuleName = bizModuleService.getBizModuleByName(
							moduleName).getParentBizModule().getName();
					pagemetaConfigDoc = ((PagemetaConfigDocument) PagemetaConfigFactory
							.getInstance().getConfigFileMap(
									parentBizModuleName).get(
									parentBizModuleName));
				}
			}
			// bizModuleService is non-null here because parentBizModuleName is only set inside the
			// block that obtained the service.
			if (pagemetaConfigDoc == null && null != parentBizModuleName) {
				if (bizModuleService.getBizModuleByName(parentBizModuleName)
						.getParentBizModule() != null) {
					parentBizModuleName = bizModuleService.getBizModuleByName(
							parentBizModuleName).getParentBizModule().getName();
					pagemetaConfigDoc = ((PagemetaConfigDocument) PagemetaConfigFactory
							.getInstance().getConfigFileMap(
									parentBizModuleName).get(
									parentBizModuleName));
				}
			}
			log.debug("The final MoudleName is : " + parentBizModuleName);
			// With no config found at any level the method returns null without inspecting roles.
			if (pagemetaConfigDoc != null) {
				doc = pagemetaConfigDoc.getPagemetaConfig();

				RolesType roles = doc.getRoles();

				// Only the first role whose name equals roleName is used; roles are matched
				// case-sensitively.
				for (int i = 0; i < roles.sizeOfRoleArray(); i++) {

					role = roles.getRoleArray(i);
					log.debug("role = " + role.getName());
					// 根据当前用户拥有的role，获取其权限信息
					if (roleName != null && roleName.equals(role.getName())) {
						java.lang.String tokenString = System
								.getProperty("executeToken");
						// Within that role only the first resource page with the current pageId is
						// read.
						for (int x = 0; x < role.sizeOfResourcePageArray(); x++) {
							// 拥有的页面资源
							ResourcePageType resPageType = role
									.getResourcePageArray(x);
							// 找到对应的当前页面资源
							if (resPageType.getId().equals(pageId)) {
								log.debug("The pageId is : " + pageId);
								// Header, field and toolbar permissions share one map keyed by
								// resource name. With a duplicate name the later put wins, so
								// toolbar overrides field, which overrides header.
								permissionsMap = new java.util.HashMap();
								// 添加页头权限到权限map
								for (int j = 0; j < resPageType
										.sizeOfResourcePageheaderArray(); j++) {
									ResourcePageheaderType resourcePageheaderType = resPageType
											.getResourcePageheaderArray(j);
									for (int k = 0; k < resourcePageheaderType
											.sizeOfResourcePermissionArray(); k++) {
										ResourcePermissionType resourcePermissionType = resourcePageheaderType
												.getResourcePermissionArray(k);
										permissionsMap.put(
												resourcePermissionType
														.getResourcename(),
												resourcePermissionType
														.getPermission());
									}
								}

								// 添加字段权限到权限map
								for (int j = 0; j < resPageType
										.sizeOfResourceFieldArray(); j++) {
									ResourceFieldType resourceFieldType = resPageType
											.getResourceFieldArray(j);
									for (int k = 0; k < resourceFieldType
											.sizeOfResourcePermissionArray(); k++) {
										ResourcePermissionType resourcePermissionType = resourceFieldType
												.getResourcePermissionArray(k);
										permissionsMap.put(
												resourcePermissionType
														.getResourcename(),
												resourcePermissionType
														.getPermission());
									}
								}

								// 添加toolbar权限到权限map
								for (int j = 0; j < resPageType
										.sizeOfResourceToolbarArray(); j++) {
									ResourceToolbarType resourceToolbarType = resPageType
											.getResourceToolbarArray(j);
									for (int k = 0; k < resourceToolbarType
											.sizeOfResourcePermissionArray(); k++) {
										ResourcePermissionType resourcePermissionType = resourceToolbarType
												.getResourcePermissionArray(k);
										permissionsMap
												.put(
														resourcePermissionType
																.getResourcename(),
														resourcePermissionType
																.getPermission());
									}
								}
								// Stops scanning pages once the current page has been collected.
								break;
							}
						}
						// Breaks after the matching role even if it has no entry for this page, so
						// permissionsMap stays null rather than falling back to another role.
						break;
					}
				}
				log.debug("permissionsMap = " + permissionsMap);
			}

		}
		// Result is null or a map of resource name to permission value for this role and page.
		return permissionsMap;
	}

	/**
	 * <p>
	 * Gets roleName from workflow definition.
	 * </p>
	 * 
	 * @param httpRequest
	 *            http的request对象
	 * @param colAvailabelTemplates
	 *            当前模块可用的流程模板集合
	 * @return String 角色名称
	 */
	private java.lang.String getRoleNameFromWorkflowDefinition(
			HttpServletRequest httpRequest,
			java.util.Collection colAvailabelTemplates) {

		// Derives the role from the workflow state: a new save without an instance uses the
		// template's form role, and an existing instance uses the role of the current work item.
		ProcessDefinitionService processDefinitionService = (ProcessDefinitionService) Framework
				.getEngine().getContainer().getComponent(
						"processDefinitionService");

		// loginUser is fetched but not used in the branches below.
		User user = (User) httpRequest.getSession().getAttribute("loginUser");

		// 流程实例id
		String instProcessId = FrameworkUtil.convertToNull(httpRequest
				.getParameter("instProcessId"));
		// 工作项id
		String workitemId = FrameworkUtil
				.convertToNull(httpRequest.getParameter("currentWorkitemId"));

		String action = FrameworkUtil.convertToNull(httpRequest
				.getParameter("action"));

		java.lang.String roleName = null;

		log.debug("workitemId = " + workitemId);
		log.debug("instProcessId = " + instProcessId);

		// Default when neither branch applies, for example a non-save action with no process
		// instance.
		roleName = "initiator";
		// Initial save: no instance exists yet, so the role comes from the template id stored by
		// computeProcessTemplateId. If that is null the role stays initiator.
		if ("save".equals(action) && instProcessId == null) {
			String processTemplateId = getProcessTemplateId(httpRequest);
			if (processTemplateId != null) {
				// 初始化时
				roleName = processDefinitionService.getCurrentFormRole(null,
						null, processTemplateId);
			}

		} else if (instProcessId != null) {
			ProcessInstanceService processInstanceService = (ProcessInstanceService) Framework
					.getEngine().getContainer().getComponent(
							"processInstanceService");
			// If currentWorkitemId is missing or unknown, info is null and the role becomes null.
			// computePermission then matches no role and yields a null map.
			WorkitemInfo info = processInstanceService
					.getWorkitemInfoById(workitemId);
			if (info == null) {
				roleName = null;
			} else {
				// 其他阶段
				roleName = processDefinitionService.getCurrentFormRole(
						workitemId, instProcessId, null);
			}
		}

		log.debug("the computed role from workflow definition is : "
				+ roleName);
		return roleName;
	}

	/**
	 * <p>
	 * Gets all templates availabled for the business module.
	 * </p>
	 * 
	 * @param moduleName
	 *            当前请求对应的模块名称
	 * @return Collection 可用流程模板集合
	 */
	private java.util.Collection getAvailableTemplateForModule(
			java.lang.String moduleName) {

		// Searches for bound workflow templates upward: the module, then its parent, then its
		// grandparent, stopping at the first level with a non-empty collection.
		WorkflowBindingService workflowBindingService = (WorkflowBindingService) Framework
				.getEngine().getContainer().getComponent(
						"workflowBindingService");

		// 按照模块名来注入可用模板集合
		java.util.Collection colAvailable = workflowBindingService
				.getWorkflowTemplateCollectionForModuleName(moduleName);
		java.lang.StringBuffer searchedModules = new StringBuffer("/");

		// Treats null and empty alike; a module with its own templates never looks at its
		// ancestors.
		if (colAvailable == null || colAvailable.isEmpty()) {
			BizModuleService bizModuleService = (BizModuleService) Framework
					.getEngine().getContainer().getComponent(
							"bizModuleService");
			// don't exist in module name, find it in its parent
			BizModule bizModule = bizModuleService
					.getBizModuleByName(moduleName);
			// An unknown module name yields null, so computeRoleName keeps the initiator default.
			if (bizModule == null) {
				return null;
			}

			searchedModules.append(bizModule.getResName());

			BizModule parentBizModule = bizModule.getParentBizModule();
			if (parentBizModule != null) {
				log.debug("parent bizModule name is : "
						+ parentBizModule.getName());

				// search parent module
				searchedModules.insert(0, parentBizModule.getResName());
				searchedModules.insert(0, "/");

				// Searched only when the module itself had none; this replaces colAvailable with
				// the parent's result.
				colAvailable = workflowBindingService
						.getWorkflowTemplateCollectionForModuleName(parentBizModule
								.getName());

				if (colAvailable == null || colAvailable.isEmpty()) {
					// search grand parent module

					BizModule grandParentBizMoudle = parentBizModule
							.getParentBizModule();
					// Searched only when the parent is also empty; without a grandparent the
					// parent's empty or null result is returned as is.
					if (grandParentBizMoudle != null) {
						colAvailable = workflowBindingService
								.getWorkflowTemplateCollectionForModuleName(grandParentBizMoudle
										.getName());

						searchedModules.insert(0, grandParentBizMoudle
								.getResName());
						searchedModules.insert(0, "/");
					}
				}
			}
		}
		// May be null, empty, or the first non-empty collection found; callers check for null and
		// empty before use.
		return colAvailable;
	}
}
