/*
 * WebWork action behind the business shortcut pages, which lists, shows, saves and deletes the
 * logged-in user's shortcuts through BusinessShortcutService. BizModuleService resolves a
 * function's display name. prepare first reads the session's loginUser and stores its id in
 * userId. execute, delete and save use userId to scope reads and to keep writes off records owned
 * by other users. Request parameters such as url, functionId and functionName arrive from the tree
 * nodes' view links through the setters. The listing and edit methods set function to shortcutList
 * or shortcutConfig.
 */
package com.fenlazo.framework.extcomponent.shortcut.action;

import com.fenlazo.framework.basecomponent.webwork.action.BaseAction;
import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.shortcut.pojo.BusinessShortcut;
import com.fenlazo.framework.extcomponent.shortcut.service.BusinessShortcutService;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.po.BizModule;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;
import com.opensymphony.xwork.Preparable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * BusinessShortcut Action.
 */
public class BusinessShortcutAction extends BaseAction implements Preparable {

    private String functionName;

    private BusinessShortcut businessShortcut;

    /**
     * Picture names offered for a shortcut, filled by execute and view from the web application's
     * real root path.
     */
    private List<String> selectablePics;

    private String functionId;

    /**
     * Set to "shortcutList" after listing or deleting and to "shortcutConfig" when the edit form
     * opens; exposed through getFunction.
     */
    private String function;

    private String url;

    private BizModuleService bizModuleService;

    public void setBizModuleService(BizModuleService bizModuleService) {
        this.bizModuleService = bizModuleService;
    }

    private List businessShortcuts = new ArrayList();

    /**
     * Ids posted for deletion; delete nulls in place any entry owned by another user.
     */
    private String[] businessShortcutId;

    private String userId;

    private String id;

    private BusinessShortcutService businessShortcutService;

    public BusinessShortcutService getBusinessShortcutService() {
        return businessShortcutService;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setBusinessShortcutService(BusinessShortcutService businessShortcutService) {
        this.businessShortcutService = businessShortcutService;
    }

    public BusinessShortcut getBusinessShortcut() {
        return businessShortcut;
    }

    public void setBusinessShortcut(BusinessShortcut businessShortcut) {
        this.businessShortcut = businessShortcut;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }    

    public String execute() throws Exception{
        this.businessShortcuts = businessShortcutService.getBusinessShortcuts(userId);
        // getRealPath("/") maps the context root to a file-system path, which the service needs to
        // find the available pictures. It returns null when the application is not served from an
        // expanded directory.
        String webRoot = this.getRequest().getSession().getServletContext().getRealPath("/");
        this.selectablePics = this.businessShortcutService.getSelectablePics(webRoot);
        this.function = "shortcutList";
        return SUCCESS;
    }

    public String view() throws Exception{
        // With an id, the stored shortcut is loaded and its functionId resolved to a BizModule for
        // the display name; a missing shortcut or module leaves functionName as posted. Without an
        // id, a new shortcut is prefilled from the functionId and functionName request parameters.
        if (id != null) {
            businessShortcut = businessShortcutService.getBusinessShortcut(id);
            BizModule biz = businessShortcut == null ? null : bizModuleService.getBizModule(businessShortcut.getFunctionId());
            if (biz != null) {
                log.debug("biz not null-*-*-*-*-*-*-*--*-*-*-*-*-");
                this.functionName = biz.getResName();
            } else {
                log.debug("biz is null-*-*-*-*-*-*-*--*-*-*-*-*-");
            }
        } else {
            businessShortcut = new BusinessShortcut();
            businessShortcut.setFunctionId(functionId);
            businessShortcut.setFunctionName(functionName);
        }
        log.debug("functionId: = " + functionId);
        String webRoot = this.getRequest().getSession().getServletContext().getRealPath("/");
        
        this.selectablePics = this.businessShortcutService.getSelectablePics(webRoot);
        this.function = "shortcutConfig";
        return SUCCESS;
    }

    public String delete() throws Exception {
        if (businessShortcutId == null) {
            businessShortcutId = new String[0];
        }
        // Ownership check: for ids [s1, s2] where s2 belongs to another user, the array becomes
        // [s1, null] before it goes to the service. Ids that resolve to no shortcut are left as
        // they are.
        for (int i = 0; i < businessShortcutId.length; i++) {
            BusinessShortcut shortcut = businessShortcutService.getBusinessShortcut(businessShortcutId[i]);
            if (shortcut != null && !userId.equals(shortcut.getUserId())) {
                businessShortcutId[i] = null;
            }
        }
        businessShortcutService.deleteBusinessShortcuts(businessShortcutId);
        this.businessShortcuts = businessShortcutService.getBusinessShortcuts(userId);
        this.function = "shortcutList";
        return SUCCESS;
    }

    public String save() throws Exception {
        // A submitted id naming another user's shortcut is cleared. The owner is then set to the
        // session user, so the object passed to the service always carries the current userId.
        BusinessShortcut stored = businessShortcut.getId() == null ? null : businessShortcutService.getBusinessShortcut(businessShortcut.getId());
        if (stored != null && !userId.equals(stored.getUserId())) {
            businessShortcut.setId(null);
        }
        businessShortcut.setUserId(userId);
        businessShortcutService.saveBusinessShortcut(businessShortcut);
        // Copied back so getFunctionId exposes the saved shortcut's function to the result.
        functionId = businessShortcut.getFunctionId();
        return SUCCESS;
    }

    /**
     * Only selects the SUCCESS result; no data is loaded.
     */
    public String getBizModuleAuthTree() throws Exception{
        return SUCCESS;
    }

    public String showFunctionTree(){
         return SUCCESS;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List getBusinessShortcuts() {
        return businessShortcuts;
    }

    public void setBusinessShortcuts(List businessShortcuts) {
        this.businessShortcuts = businessShortcuts;
    }

    public String[] getBusinessShortcutId() {
        return businessShortcutId;
    }

    public void setBusinessShortcutId(String[] businessShortcutId) {
        this.businessShortcutId = businessShortcutId;
    }

    public String getUserId() {
        return userId;
    }

    protected Class getEntityClass() {
        return BusinessShortcut.class;
    }

    /**
     * Runs before the action method when XWork's prepare interceptor is configured. If the session
     * has no loginUser attribute, this throws a NullPointerException and the request fails.
     */
    public void prepare() throws Exception {
        User loginUser = (User)this.getRequest().getSession().getAttribute("loginUser");
        this.userId = loginUser.getId();
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public List<String> getSelectablePics() {
        return selectablePics;
    }

    public void setSelectablePics(List<String> selectablePics) {
        this.selectablePics = selectablePics;
    }

    public String getNavigation() {
        return null;
    }

    public Collection getTabPanes() {
        return null;
    }

    /**
     * Receives the url parameter from the tree's view link; the servlet container decodes it
     * before binding.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
