/*
 * Backs the business-module pages of a WebWork application with request parameters, injected
 * services and the current user, and decides which tab panes and toolbar buttons the page shows.
 * The logged-in user's name comes from the Acegi security context stored in the HTTP session, and
 * the full user record is then cached in that same session. Tab panes and toolbars are read from a
 * pagemeta config document found by module name, trying the parent and then the grandparent module
 * if needed. Entries are then filtered by the session's "roleName" attribute and the current
 * pageId. getTabPanes also stores the visible-entry count that getSizeOfPageHeadersWithVisible
 * returns, so that getter is meaningful only after getTabPanes has run.
 */
package com.fenlazo.framework.extcomponent.security.action;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.basecomponent.webwork.action.BaseAction;
import com.fenlazo.framework.extcomponent.organization.dao.UserDAO;
import com.fenlazo.framework.extcomponent.runtimeconfig.services.RuntimeConfigService;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;
import com.fenlazo.framework.extcomponent.ui.formconfig.PagemetaConfigFactory;
import com.fenlazo.framework.extcomponent.ui.formconfig.po.TabPageDetail;
import com.fenlazo.framework.extcomponent.ui.formconfig.po.ToolBar;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PageType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PageheaderType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PagemetaConfigDocument;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.PagesType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourcePageType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourcePageheaderType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourcePermissionType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ResourceToolbarType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.RoleType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.RolesType;
import com.fenlazo.framework.extcomponent.ui.pagemeta.config.bean.ToolbarType;
import com.fenlazo.framework.extcomponent.workflowadapter.services.DisitionExeTemplateService;
import com.fenlazo.workflow.client.services.ProcessDefinitionService;
import com.fenlazo.workflow.client.services.ProcessInstanceService;
import com.opensymphony.webwork.ServletActionContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.context.SecurityContext;
import org.acegisecurity.userdetails.User;
import org.acegisecurity.userdetails.UsernameNotFoundException;

/**
 * Subclasses and page templates read these getters, so most fields are request-bound parameters or
 * setter-injected services rather than state computed here.
 */
public class SecurityAction extends BaseAction {
  
  // 登录名
  protected String loginName;
  // 用户DAO
  private UserDAO userDAO;
  // 业务模块
  protected BizModuleService bizModuleService;
  // 流程定义服务
  protected ProcessDefinitionService processDefinitionService;
  // 流程实例服务
  protected ProcessInstanceService processInstanceService;
  // 运行时配置服务
  protected RuntimeConfigService runtimeConfigService;
  // 服务接口
  protected DisitionExeTemplateService disitionExeTemplateService;
  // 页面
  protected String pageId;
  // 资源对象Id
  protected String passReadObjectId;
  // 业务ID
  protected String businessId;
  // 工作项ID
  protected String currentWorkitemId;
  // 流转ID
  protected String instProcessId;
  // 业务主表的主键名字
  protected String primaryTable;
  // 基本信息页面URL
  protected String baseInfoUrl;
  // 激活页面
  protected String activePage;
  // 下一个激活页面的JS
  protected String nextActivePageJs;	  
  // eform模板名称
  protected String eformTemplateName;  
  // 角色名称
  protected String roleName;  
  // 业务实体类名称
  protected String entityClassName;
  // 可见页签的个数
  protected int sizeOfPageHeadersWithVisible=0;
  
  
  /**
 * @return the sizeOfPageHeadersWithVisible
 */
  public int getSizeOfPageHeadersWithVisible() {
    // Holds the value last written by getTabPanes for a matched role and page; it stays 0 until
    // then and keeps the old count when a later call returns without reaching that assignment.
    return this.sizeOfPageHeadersWithVisible;
  }

  /**
   * @return the primaryTable
   */
  public String getPrimaryTable() {
    return primaryTable;
  }

  /**
   * @param primaryTable the primaryTable to set
   */
  public void setPrimaryTable(String primaryTable) {
    this.primaryTable = primaryTable;
  }

  /**
   * @return the passReadObjectId
   */
  public String getPassReadObjectId() {
    return passReadObjectId;
  }

  /**
   * @param passReadObjectId the passReadObjectId to set
   */
  public void setPassReadObjectId(String passReadObjectId) {
    this.passReadObjectId = passReadObjectId;
  }

  /**
   * @return the pageId
   */
  public String getPageId() {
    return pageId;
  }

  /**
   * @param pageId the pageId to set
   */
  public void setPageId(String pageId) {
    this.pageId = pageId;
  }

	/**
	 * @return the userDAO
	 */
	public UserDAO getUserDAO() {
		return userDAO;
	}

	/**
	 * @param userDAO the userDAO to set
	 */
	public void setUserDAO(UserDAO userDAO) {
		this.userDAO = userDAO;
	}

	/**
	 * @return the loginName
	 */
	public String getLoginName() {
		return loginName;
	}

	/**
	 * @param loginName the loginName to set
	 */
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

  /**
   * @return the bizModuleService
   */
  public BizModuleService getBizModuleService() {
    return bizModuleService;
  }

  /**
   * @param bizModuleService the bizModuleService to set
   */
  public void setBizModuleService(BizModuleService bizModuleService) {
    this.bizModuleService = bizModuleService;
  }

  /**
   * @return the processDefinitionService
   */
  public ProcessDefinitionService getProcessDefinitionService() {
    return processDefinitionService;
  }

  /**
   * @param processDefinitionService the processDefinitionService to set
   */
  public void setProcessDefinitionService(ProcessDefinitionService processDefinitionService) {
    this.processDefinitionService = processDefinitionService;
  }

  /**
   * @return the processInstanceService
   */
  public ProcessInstanceService getProcessInstanceService() {
    return processInstanceService;
  }

  /**
   * @param processInstanceService the processInstanceService to set
   */
  public void setProcessInstanceService(
      ProcessInstanceService processInstanceService) {
    this.processInstanceService = processInstanceService;
  }

  /**
   * @return the baseInfoUrl
   */
  public String getBaseInfoUrl() {
    return baseInfoUrl;
  }

  /**
   * @param baseInfoUrl the baseInfoUrl to set
   */
  public void setBaseInfoUrl(String baseInfoUrl) {
    this.baseInfoUrl = baseInfoUrl;
  }

  /**
   * @return the entityClassName
   */
  public String getEntityClassName() {
    return entityClassName;
  }

  /**
   * @param entityClassName the entityClassName to set
   */
  public void setEntityClassName(String entityClassName) {
    this.entityClassName = entityClassName;
  }

  /**
   * @return the businessId
   */
  public String getBusinessId() {
    return businessId;
  }

  /**
   * @param businessId the businessId to set
   */
  public void setBusinessId(String businessId) {
    this.businessId = businessId;
  }

  /**
   * @return the activePage
   */
  public String getActivePage() {
    return activePage;
  }

  /**
   * @param activePage the activePage to set
   */
  public void setActivePage(String activePage) {
    this.activePage = activePage;
  }

  /**
   * @return the nextActivePageJs
   */
  public String getNextActivePageJs() {
    return nextActivePageJs;
  }

  /**
   * @param nextActivePageJs the nextActivePageJs to set
   */
  public void setNextActivePageJs(String nextActivePageJs) {
    this.nextActivePageJs = nextActivePageJs;
  }

  /**
   * @return the eformTemplateName
   */
  public String getEformTemplateName() {
    return eformTemplateName;
  }

  /**
   * @param eformTemplateName the eformTemplateName to set
   */
  public void setEformTemplateName(String eformTemplateName) {
    this.eformTemplateName = eformTemplateName;
  }

  /**
   * @return the roleName
   */
  public String getRoleName() {
    return roleName;
  }

  /**
   * @param roleName the roleName to set
   */
  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }  

  /**
   * @return the runtimeConfigService
   */
  public RuntimeConfigService getRuntimeConfigService() {
    return runtimeConfigService;
  }

  /**
   * @param runtimeConfigService the runtimeConfigService to set
   */
  public void setRuntimeConfigService(RuntimeConfigService runtimeConfigService) {
    this.runtimeConfigService = runtimeConfigService;
  }

  /**
   * 获取当前用户登录名
   * 
   * @return
   * @throws AuthenticationException
   */
  public String getUserLoginName() throws AuthenticationException {
    // Starts empty, but every path that does not find a principal throws, so an empty string is
    // never returned.
    String result = "";
    // Reads the Acegi context directly from the session under the "ACEGI_SECURITY_CONTEXT" key
    // instead of from a thread-bound holder, so it only works inside a WebWork request that has a
    // session.
    SecurityContext context = (SecurityContext) ServletActionContext.getRequest()
        .getSession().getAttribute("ACEGI_SECURITY_CONTEXT");
    // A session with no stored context means nobody has logged in; that case and the
    // missing-authentication case below both raise UsernameNotFoundException.
    if (context != null) {
      Authentication auth = context.getAuthentication();
      if (auth != null) {
        // The principal must be an Acegi User; any other principal type makes this cast throw
        // ClassCastException.
        User user = (User) auth.getPrincipal();
        result = user.getUsername();
      } else {
        throw new UsernameNotFoundException("User has no login");
      }
    } else {
      throw new UsernameNotFoundException("User has no login");
    }
    
    return result;
  }

  public com.fenlazo.framework.extcomponent.organization.po.User getLoginUser() {
    // Checks the login first, so this throws UsernameNotFoundException even when a user is already
    // cached in the session.
    String loginName = this.getUserLoginName();
    com.fenlazo.framework.extcomponent.organization.po.User loginUser;
    // The session acts as a per-login cache: the DAO is queried only on the first call, and later
    // calls return the stored object without comparing it to the current login name.
    if (this.getRequest().getSession()
        .getAttribute("loginUser") == null) {
      // The loaded user is put in the session as returned by the DAO, so the getLoginname and
      // getCount calls that follow need it to be non-null.
      loginUser = userDAO.getUserByLoginName(loginName);
      this.getRequest().getSession().setAttribute("loginUser", loginUser);
    } else {
      loginUser = (com.fenlazo.framework.extcomponent.organization.po.User) this.getRequest().getSession()
          .getAttribute("loginUser");
    }
    // Writes "loginName" only once per session, taking it from the user record rather than from
    // the security context.
    if (this.getRequest().getSession().getAttribute("loginName") == null) {
      this.getRequest().getSession().setAttribute("loginName", loginUser.getLoginname());
    }
    return loginUser;
  }

  public String getNavigation() {
    // With no module name there is no breadcrumb, and the method falls through to return null.
    if (this.getModuleName() != null) {
      log.debug("The moduleName for getting navigation is : " + this.getModuleName());
      BizModule bizModule = bizModuleService.getBizModuleByName(this.getModuleName());
      if (bizModule != null && bizModule.getPath() != null) {
        StringBuffer bufferNavigation = new StringBuffer("您的当前位置：");
        // The path is split on "/" and empty segments are dropped, so "/root/sales/orders" yields
        // the tokens root, sales and orders.
        StringTokenizer token = new StringTokenizer(bizModule.getPath(), "/");
        // Discards the first segment, so in the example only sales and orders are looked up; a
        // path with no segments at all makes this call throw NoSuchElementException.
        token.nextToken();
        while (token.hasMoreTokens()) {
          String item = token.nextToken();
          // Each remaining segment is passed to getBizModule and its resource name is appended
          // followed by " > "; every segment must resolve to a module or getResName throws.
          String moduleResName = bizModuleService.getBizModule(item).getResName();
          bufferNavigation.append(moduleResName);
          bufferNavigation.append(" > ");
        }
        // The module's own resource name comes last, with no separator after it, so the example
        // yields the prefix, then res(sales), res(orders), and finally the module's resName.
        bufferNavigation.append(bizModule.getResName());
        return bufferNavigation.toString();
      }
    }
    // Also reached when the module is unknown or has no path.
    return null;
  }

  /**
   * 根据业务模块名和配置文件的角色调入到相应的Tabpanes功能菜单
   * 
   * @return Collection
   */
	public Collection getTabPanes() {
		// Stays null only when there is no module name; every other exit returns a list, which is
		// empty if nothing matched.
		Collection colTabpanes = null;
		if (this.getModuleName() != null) { // 如果业务模块名不为空
			colTabpanes = new ArrayList();
			// The role comes from the session, not from the Acegi authorities; it must be present
			// once a config document is found, because roleName.equals below would throw on null.
			String roleName = (String) this.getRequest().getSession().getAttribute(
					"roleName");
			log.debug("The roleName is : "+roleName);
			
			String pageId = this.getPageId();
			log.debug("pageId = " + pageId);
			// A page without an explicit pageId is treated as the base information page
			// "frmBaseInfo".
			if (pageId == null) {
				pageId = "frmBaseInfo";
			}
			PagemetaConfigDocument pagemetaConfigDoc = null;
			String moduleName = this.getModuleName();		
			log.debug("moduleName = " + moduleName);
			// Looks up the document by module name in the map the factory returns for that same
			// name; a null result triggers the parent fallbacks below.
			pagemetaConfigDoc = (PagemetaConfigDocument) PagemetaConfigFactory
					.getInstance().getConfigFileMap(moduleName).get(moduleName);
			// 如果没读到配置文件，就根据这个模块的父模块读取
			if (pagemetaConfigDoc == null) {
				// The fallback needs the module to exist and to have a parent module; otherwise
				// this chain throws NullPointerException.
				moduleName = bizModuleService.getBizModuleByName(
						this.getModuleName())
						.getParentBizModule().getName();
				log.debug("The parent moduleName = " + moduleName);
				pagemetaConfigDoc = (PagemetaConfigDocument) PagemetaConfigFactory
						.getInstance().getConfigFileMap(moduleName).get(
								moduleName);
			}
			// 如果没读到配置文件，就根据这个模块的父模块的父模块读取
			if (pagemetaConfigDoc == null) {
				// Second and last fallback, to the grandparent; if this also finds nothing, the
				// method returns the empty list created above.
				moduleName = bizModuleService.getBizModuleByName(moduleName)
						.getParentBizModule().getName();
				pagemetaConfigDoc = (PagemetaConfigDocument) PagemetaConfigFactory
						.getInstance().getConfigFileMap(moduleName).get(
								moduleName);
			}
			
			// Without a config document the empty list is returned and the visible count is left
			// untouched.
			if (pagemetaConfigDoc != null) {
				PagemetaConfigDocument.PagemetaConfig doc = pagemetaConfigDoc
						.getPagemetaConfig();
				PagesType pages = doc.getPages();
				// 找出对应pageId的所有pageheader数组
				PageheaderType[] pageHeaders = null;
				// Takes the page headers of the first page whose id equals pageId; if no page
				// matches, pageHeaders stays null and visible entries get no URL.
				for (int j = 0; j < pages.sizeOfPageArray(); j++) {
					PageType page = pages.getPageArray(j);
					if (page.getId().equals(pageId)) {
						pageHeaders = page.getPageheaderArray();
						break;
					}					
				}

				// 根据已经读取到的pageheader数组，依照用户获取当前加载界面
				// 获取RolesType
				RolesType roles = doc.getRoles();
				// 计算visible的个数
				int sizeOfVisible=0;
				log.debug("The size of Role is : "
						+ roles.sizeOfRoleArray());
				// Only the first role whose name equals the session role is used, because every
				// branch inside the match returns.
				for (int i = 0; i < roles.sizeOfRoleArray(); i++) {
					RoleType role = roles.getRoleArray(i);
					// 检查角色名称是否相同
					log.debug("all the role name : "+role.getName());
					// Role names are compared exactly and case-sensitively.
					if (roleName.equals(role.getName())) {
						log.debug("The current roleName is : "+roleName);
						for (int x = 0; x < role.sizeOfResourcePageArray(); x++) {
							ResourcePageType resPageType = role
									.getResourcePageArray(x);
							// Only the first resource page with the current pageId is processed; a
							// matching role without one returns the empty list below.
							if (resPageType.getId().equals(pageId)) {
								log.debug("The current pageId is : "+pageId);
								for (int j = 0; j < resPageType
										.sizeOfResourcePageheaderArray(); j++) {
									ResourcePageheaderType resourcePageheaderType = resPageType
											.getResourcePageheaderArray(j);
									// Each permission entry of each resource pageheader becomes
									// one candidate tab, in config order, so duplicate resource
									// names produce duplicate tabs.
									for (int k = 0; k < resourcePageheaderType
											.sizeOfResourcePermissionArray(); k++) {
										ResourcePermissionType resourcePermissionType = resourcePageheaderType
												.getResourcePermissionArray(k);
										// 判断状态
										TabPageDetail tabpane = new TabPageDetail();
										log.debug("The resourcename of pageId[" + pageId + "] is : " +  resourcePermissionType.getResourcename());
										// The tab is built before the permission test, but tabs
										// whose permission is not exactly "visible" are dropped
										// and never returned.
										tabpane.setTabpaneName(resourcePermissionType
												.getResourcename());
										tabpane.setPermission(resourcePermissionType
												.getPermission());
										// 如果visible 状态，才把菜单加入到集合中去
										if (resourcePermissionType
												.getPermission().equals(
														"visible")) {
											// Counts visible permissions, not tabs with URLs: for
											// entries A visible, B hidden and C visible where only
											// A appears in pageHeaders, the count is 2 and both A
											// and C are returned.
											sizeOfVisible++;
											// When no page matched pageId, visible tabs are still
											// added, just without a URL.
											if (pageHeaders != null) { // 有几个页签,在配置文件中

												// Links the permission to the page header with the
												// same name; the first match wins.
												for (int m = 0; m < pageHeaders.length; m++) {
													PageheaderType pageHeader = pageHeaders[m];
													if (resourcePermissionType
															.getResourcename()
															.equals(
																	pageHeader
																			.getName())) {
														// The header URL is stored as a javascript:
														// pseudo-URL, so the page runs it as script instead
														// of navigating.
														tabpane
																.setUrl("javascript:"
																		+ pageHeader
																				.getUrl());
														break; // 跳出m循环
													}
												}
											}
											// A visible tab with no matching header is added with
											// its URL unset, as C is in the example above.
											colTabpanes.add(tabpane);
										}
									}
								}
								log.debug("The size Of visible : "+sizeOfVisible);
								// This is the only place the visible count is written, so it is
								// set only when both the role and the resource page matched.
								this.sizeOfPageHeadersWithVisible = sizeOfVisible;							
								// Returns right after the first matching resource page; later
								// resource pages with the same id are ignored.
								return colTabpanes;
							}
						}
						// Reached when the role matched but has no resource page for pageId; the
						// list is empty here.
						return colTabpanes;
					}
				}
				// Reached when no role in the document has the session role's name.
				return colTabpanes;
			}
		}
		// Null here means the module name was null.
		return colTabpanes;
	}

  /**
   * 根据业务模块名和配置文件的角色调入到相应的工具条功能菜单
   * 
   * @return Collection
   */
  public Collection getToolBars() {
    // Follows the same structure as getTabPanes but does not record a count; it is null only when
    // there is no module name.
    Collection colToolBars = null;
    if (this.getModuleName() != null) { // 如果业务模块名不为空
      // As in getTabPanes, the session "roleName" must be set once a config document is found,
      // because it is compared with equals below.
      colToolBars = new ArrayList();
      String roleName = (String) this.getRequest().getSession().getAttribute(
          "roleName");
      String pageId = this.getPageId();
      log.debug("pageId = " + pageId);
      // Falls back to the same default page id as getTabPanes, so tabs and toolbars of one request
      // come from the same page entry.
      if (pageId == null) {
        pageId = "frmBaseInfo";
      }
      String moduleName = this.getModuleName();
      // Performs the same module lookup as getTabPanes, with the same two-level parent fallback
      // and the same NullPointerException if a parent is missing.
      PagemetaConfigDocument pagemetaConfigDoc = (PagemetaConfigDocument) PagemetaConfigFactory
          .getInstance().getConfigFileMap(moduleName).get(moduleName);
      // 如果没读到配置文件，就根据这个模块的父模块读取
      if (pagemetaConfigDoc == null) {
        // Starts from this.getModuleName() again, so the grandparent step below climbs from the
        // parent name assigned here.
        moduleName = bizModuleService.getBizModuleByName(this.getModuleName())
            .getParentBizModule().getName();
        pagemetaConfigDoc = (PagemetaConfigDocument) PagemetaConfigFactory
            .getInstance().getConfigFileMap(moduleName).get(moduleName);
      }
      // 如果还是没读到配置文件，就根据这个模块的父模块的父模块读取
      if (pagemetaConfigDoc == null) {
        // Gives up after the grandparent; a module nested deeper without its own config gets an
        // empty toolbar list.
        moduleName = bizModuleService.getBizModuleByName(moduleName)
            .getParentBizModule().getName();
        pagemetaConfigDoc = (PagemetaConfigDocument) PagemetaConfigFactory
            .getInstance().getConfigFileMap(moduleName).get(moduleName);
      }
      if (pagemetaConfigDoc != null) {
        PagemetaConfigDocument.PagemetaConfig doc = pagemetaConfigDoc
            .getPagemetaConfig();
        PagesType pages = doc.getPages();
        // Stays null when no page has this id, and then visible buttons are returned without an
        // image or URL.
        ToolbarType[] toolbars = null;
        for (int j = 0; j < pages.sizeOfPageArray(); j++) {
          PageType page = pages.getPageArray(j);
          if (page.getId().equals(pageId)) {
            toolbars = page.getToolbarArray();
            break;
          }
        }
        RolesType roles = doc.getRoles();
        // As in getTabPanes, only the first role with the session role's name is examined, because
        // the matching branch always returns.
        for (int i = 0; i < roles.sizeOfRoleArray(); i++) {
          RoleType role = roles.getRoleArray(i);
          log.debug("roleName = " + roleName);
          // 检查角色名称是否相同
          if (roleName.equals(role.getName())) {
            // Scans that role's resource pages for the first one whose id equals pageId.
            for (int x = 0; x < role.sizeOfResourcePageArray(); x++) {
              ResourcePageType resPageType = role.getResourcePageArray(x);
              // The role's resource page id is matched against the same pageId used to pick the
              // toolbar definitions.
              if (resPageType.getId().equals(pageId)) {
                for (int j = 0; j < resPageType.sizeOfResourceToolbarArray(); j++) {
                  ResourceToolbarType resourceToolbarType = resPageType
                      .getResourceToolbarArray(j);
                  for (int k = 0; k < resourceToolbarType
                      .sizeOfResourcePermissionArray(); k++) {
                    ResourcePermissionType resourcePermissionType = resourceToolbarType
                        .getResourcePermissionArray(k);
                    // 判断状态
                    ToolBar toolBar = new ToolBar();
                    // The button name is the resource name from the permission entry, which is
                    // also the key used to find its toolbar definition.
                    toolBar.setName(resourcePermissionType.getResourcename());
                    toolBar.setPermission(resourcePermissionType
                        .getPermission());
                    // 如果visible 状态，才把工具条加入集合
                    if (resourcePermissionType.getPermission().equals("visible")) {
                      // Only visible entries reach this point; hidden or other permission values
                      // are discarded after being built.
                      if (toolbars != null) {
                        for (int m = 0; m < toolbars.length; m++) {
                          ToolbarType toolbar = toolbars[m];
                          if (resourcePermissionType.getResourcename().equals(
                              toolbar.getName())) {
                            // Image and URL are copied from the first toolbar definition with the
                            // same name; the URL is again wrapped as javascript: so the click runs
                            // a script.
                            toolBar.setImageUrl(toolbar.getImage());
                            toolBar.setUrl("javascript:" + toolbar.getUrl());
                            break; // 跳出m循环
                          }
                        }
                      }
                      // Added even when no definition matched, in which case the image URL and URL
                      // stay unset.
                      colToolBars.add(toolBar);
                    }
                  }
                }
                // Returns after the first matching resource page, in permission order.
                return colToolBars;
              }
            }
            // Returns an empty list when the matched role has no resource page with this id.
            return colToolBars;
          }
        }
        // Returns an empty list when no role in the document matches the session role.
        return colToolBars;
      }
    }
    // Null only when the module name was null; callers must handle null as well as empty.
    return colToolBars;
  }

  /**
   * 取得当前登录的用户数
   * 
   * @return int sizeOfOnlineUsers
   */
  public int getSizeOfOnlineUsers() {
    // Relies on getLoginUser, so it throws when no one is logged in and otherwise reads getCount
    // from the session-cached user rather than querying again.
    return getLoginUser().getCount();
  }

  /**
   * @return the disitionExeTemplateService
   */
  public DisitionExeTemplateService getDisitionExeTemplateService() {
    return disitionExeTemplateService;
  }

  /**
   * @param disitionExeTemplateService the disitionExeTemplateService to set
   */
  public void setDisitionExeTemplateService(
      DisitionExeTemplateService disitionExeTemplateService) {
    this.disitionExeTemplateService = disitionExeTemplateService;
  }

  /**
   * @return the currentWorkitemId
   */
  public String getCurrentWorkitemId() {
    return currentWorkitemId;
  }

  /**
   * @param currentWorkitemId the currentWorkitemId to set
   */
  public void setCurrentWorkitemId(String currentWorkitemId) {
    // Unlike the plain setters above, the incoming value passes through
    // FrameworkUtil.convertToNull before it is stored.
    this.currentWorkitemId = FrameworkUtil.convertToNull(currentWorkitemId); 
  }

  /**
   * @return the instProcessId
   */
  public String getInstProcessId() {
    return instProcessId;
  }

  /**
   * @param instProcessId the instProcessId to set
   */
  public void setInstProcessId(String instProcessId) {
    // The value goes through the same FrameworkUtil.convertToNull step as currentWorkitemId before
    // it is stored.
    this.instProcessId = FrameworkUtil.convertToNull(instProcessId);
  }  

}
