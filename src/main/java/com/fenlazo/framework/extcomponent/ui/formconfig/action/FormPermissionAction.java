/*
 * Web actions for role-based permissions on a form's tab pages, keyed by the inherited functionId
 * together with roleName and tabPageId. Each action method reads request parameter arrays, passes
 * them to FormPermissionService, stores the result in the fields the view reads, and renders
 * through execute(). Save and delete methods reload their listing afterwards, so the page shows
 * stored state. addFormField builds on formPermissionDetail by appending a blank row.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.action;

import com.fenlazo.framework.extcomponent.ui.formconfig.parse.ResourcePermission;
import com.fenlazo.framework.extcomponent.ui.formconfig.po.TabPageDetail;
import com.fenlazo.framework.extcomponent.ui.formconfig.services.FormPermissionService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FormPermissionAction extends FormConfigAction {

    private Collection formFields;

    private Collection formRoles;

    private Collection pagesOfRole;

    private String roleName;

    private FormPermissionService formPermissionService;

    public FormPermissionService getFormPermissionService() {
        return formPermissionService;
    }

    public void setFormPermissionService(FormPermissionService formPermissionService) {
        this.formPermissionService = formPermissionService;
    }

    public Collection getFormFields() {
        return formFields;
    }

    public Collection getFormRoles() {
        return formRoles;
    }

    public Collection getPagesOfRole() {
        return pagesOfRole;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * 取得表单角色列表
     *
     * @return
     * @throws Exception
     */
    public String formRoleList() throws Exception {
        // functionId must already be bound from the request. The returned list replaces any
        // earlier formRoles.
        formRoles = formPermissionService.getFormRoleList(functionId);
        return execute();
    }

    /**
     * 添加表单角色
     *
     * @return
     * @throws Exception
     */
    public String addFormRole() throws Exception {
        // In view mode nothing is added, and the call becomes a plain listing.
        if ("view".equals(getAction())) {
            return formRoleList();
        }
        formRoles = formPermissionService.addFormRole(functionId);

        return execute();
    }

    /**
     * 删除表单角色
     *
     * @return String
     * @throws Exception
     */
    public String deleteFormRole() throws Exception {

        // By the servlet API this is null when no roleId value was sent, and the null goes to the
        // service as is.
        String[] roleIds = getRequest().getParameterValues("roleId");
        formPermissionService.deleteFormRole(functionId, roleIds);
        // Reloads the roles after the delete so the view shows what remains.
        return formRoleList();
    }

    /**
     * 保存表单角色
     *
     * @return String
     * @throws Exception
     */
    public String saveFormRole() throws Exception {

        String[] roleNames = getRequest().getParameterValues("roleName");
        formRoles = formPermissionService.saveFormRole(functionId, roleNames);
        return execute();
    }

    /**
     * 添加角色授权页面
     *
     * @return String
     * @throws Exception
     */
    public String addTabPageForRole() throws Exception {
        pagesOfRole = formPermissionService.addTabPageForRole(functionId, roleName);
        // Returns SUCCESS directly instead of going through execute().
        return SUCCESS;
    }

    /**
     * 删除角色授权的页面
     *
     * @return String
     * @throws Exception
     */
    public String deleteTabPageFromRole() throws Exception {
        String[] tabPageIds = getRequest().getParameterValues("tabPageId_check");
        formPermissionService.deleteTabPageFromRole(functionId, roleName, tabPageIds);
        // The page list is fetched again after the delete rather than taken from the delete call.
        pagesOfRole = formPermissionService.listTabPageForRole(functionId, roleName);
        return execute();
    }

    /**
     * 保存分角色的授权页面
     *
     * @return String
     * @throws Exception
     */
    public String saveTabPageForRole() throws Exception {
        String[] tabPageIds = getRequest().getParameterValues("tabPageId");
        pagesOfRole = formPermissionService.saveTabPageForRole(functionId, roleName, tabPageIds);
        return execute();

    }

    /**
     * 取得分角色的授权页面
     *
     * @return String
     * @throws Exception
     */
    public String listTabPageForRole() throws Exception {
        pagesOfRole = formPermissionService.listTabPageForRole(functionId, roleName);
        return execute();
    }

    /**
     * 查看Page的授权行为
     *
     * @return
     * @throws Exception
     */
    public String formPermissionDetail() throws Exception {
        // The service returns headers, buttons and fields at positions 0, 1 and 2. When it returns
        // null, the three fields keep whatever they held.
        List lstFormPermissionDetail = formPermissionService.getFormPermissionDetail(functionId, roleName, tabPageId);
        if (lstFormPermissionDetail != null) {
            pageHeaders = (Collection) lstFormPermissionDetail.get(0);
            pageButtons = (Collection) lstFormPermissionDetail.get(1);
            formFields = (Collection) lstFormPermissionDetail.get(2);
        }
        return execute();
    }

    /**
     * 保存分角色的页面授权
     *
     * @return String
     * @throws Exception
     */
    public String saveFormPermissionDetail() throws Exception {

        String[] pageHeaderNames = getRequest().getParameterValues("pageHeaderName");
        String[] pageButtonNames = getRequest().getParameterValues("pageButtonName");
        String[] formFieldNames = getRequest().getParameterValues("formFieldName");

        TabPageDetail tabPageDetail = new TabPageDetail();
        tabPageDetail.setPageHeaderNames(pageHeaderNames);
        tabPageDetail.setPageButtonNames(pageButtonNames);
        tabPageDetail.setFormFields(formFieldNames);

        // The whole request is passed along in addition to the name arrays.
        formPermissionService.saveFormPermissionDetail(functionId, roleName, tabPageId, tabPageDetail, getRequest());

        // Renders through formPermissionDetail, which reloads the saved detail for the same role
        // and page.
        return formPermissionDetail();
    }


    /**
     * 添加一个表单Field
     *
     * @return
     * @throws Exception
     */
    public String addFormField() throws Exception {

        //取得已经存储的信息
        formPermissionDetail();

        // 添加一个空白行到form field列表
        ResourcePermission res = new ResourcePermission();

        // Uses the fields loaded by formPermissionDetail() above, or an empty list when none were loaded.
        if (formFields == null) {
            formFields = new ArrayList();
        }
        // The blank row exists only in this collection for the view; this method saves nothing.
        formFields.add(res);

        return execute();
    }
}
