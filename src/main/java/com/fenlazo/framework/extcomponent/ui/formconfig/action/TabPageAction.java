/*
 * Web actions that edit a form's tab pages and, for each tab page, its headers, buttons and
 * fields, keyed by the inherited functionId and tabPageId. Each method reads request parameter
 * arrays and hands them to TabPageService, packed in a TabPageDetail where needed. It then stores
 * the collections the view renders and returns execute(). The getAction() value chooses between
 * view-only listing and adding, and between header, button and field edits. The module name
 * travels in the formconfig_moduleName parameter, so each list page keeps it.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.action;

import com.fenlazo.framework.extcomponent.ui.formconfig.po.TabPageDetail;
import com.fenlazo.framework.extcomponent.ui.formconfig.services.TabPageService;

import java.util.Collection;
import java.util.List;

public class TabPageAction extends FormConfigAction {

    /**
     * Module的名名，对应表单的配置文件名称
     */
    private String moduleName;

    private Collection tabPagesOfForm;

    private TabPageService tabPageService;

    public TabPageService getTabPageService() {
        return tabPageService;
    }

    public void setTabPageService(TabPageService tabPageService) {
        this.tabPageService = tabPageService;
    }

    @Override
    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }


    public Collection getTabPagesOfForm() {
        return tabPagesOfForm;
    }

    /**
     * 获取表单的Tab页列表
     *
     * @return String
     */
    public String tabPageList() throws Exception {
        // The document is fetched twice. When it is null, moduleName keeps its bound value.
        if (tabPageService.getPagemetaConfigDocument(functionId) != null)
            moduleName = tabPageService.getPagemetaConfigDocument(functionId).getModulename();
        tabPagesOfForm = tabPageService.getTabPageList(functionId);
        return execute();
    }

    /**
     * 获取tab页面定义
     *
     * @return String
     */
    public String tabPageDetail() throws Exception {
        pageHeaders = tabPageService.getPageHeaders(functionId, tabPageId);
        pageButtons = tabPageService.getPageButtons(functionId, tabPageId);
        pageFields = tabPageService.getPageFields(functionId, tabPageId);
        entityClassName = tabPageService.getEntityClassNameOfTabPage(functionId, tabPageId);
        return execute();
    }

    /**
     * 增加一个新Tab页
     *
     * @return String
     */
    public String addTabPage() throws Exception {
        if ("view".equals(getAction())) {
            return tabPageList();
        }
        // This local shadows the field; setModuleName copies it so the view can read it.
        String moduleName = getRequest().getParameter("formconfig_moduleName");
        setModuleName(moduleName);
        tabPagesOfForm = tabPageService.addTabPage(functionId, moduleName);

        return execute();
    }


    /**
     * 保存(新增、更新)指定表单的Tab页页面
     *
     * @return String
     */
    public String saveTabPageList() throws Exception {
        String[] pageIds = getRequest().getParameterValues("pageId");
        // The module name comes from the formconfig_moduleName parameter, not from the bound
        // field.
        String moduleName = getRequest().getParameter("formconfig_moduleName");
        setModuleName(moduleName);
        tabPagesOfForm = tabPageService.saveTabPageList(functionId, pageIds, moduleName);

        return execute();
    }

    /**
     * 选择指定表单的指定Tab页面进行设计
     *
     * @return String
     */
    public String selectTabPage() throws Exception {
        // Selecting a page only re-renders the tab page list.
        return tabPageList();
    }

    /**
     * 删除指定表单的指定Tab页面
     *
     * @return String
     */
    public String deleteTabPageList() throws Exception {
        String[] pageIds = getRequest().getParameterValues("tabDetailId");
        // Set only so the list view keeps its module name; the delete itself uses functionId and
        // the ids.
        setModuleName(getRequest().getParameter("formconfig_moduleName"));

        tabPagesOfForm = tabPageService.deleteTabPageList(functionId, pageIds);
        return execute();
    }

    /**
     * 添加新的page头或者按钮
     *
     * @return String
     * @throws Exception
     */
    public String addTabPageDetail() throws Exception {
        String[] pageHeaderNames = getRequest().getParameterValues("pageHeaderName");
        String[] pageHeaderUrls = getRequest().getParameterValues("pageHeaderUrl");
        String[] pageButtonNames = getRequest().getParameterValues("pageButtonName");
        String[] pageButtonUrls = getRequest().getParameterValues("pageButtonUrl");
        String[] pageButtonImages = getRequest().getParameterValues("pageButtonImage");

        TabPageDetail tabPageDetail = new TabPageDetail();
        tabPageDetail.setPageHeaderNames(pageHeaderNames);
        tabPageDetail.setPageHeaderUrls(pageHeaderUrls);
        tabPageDetail.setPageButtonNames(pageButtonNames);
        tabPageDetail.setPageButtonUrls(pageButtonUrls);
        tabPageDetail.setPageButtonImages(pageButtonImages);

        // The entity class and fields are reloaded for every action, so the detail page has them
        // whichever branch runs.
        entityClassName = tabPageService.getEntityClassNameOfTabPage(functionId, tabPageId);
        pageFields = tabPageService.getPageFields(functionId, tabPageId);

        // The action decides which collection gets the new rows while the other is reloaded. For
        // any other action neither is set.
        if ("addPageHeader".equals(getAction())) {

            // With action addPageHeader, the posted header rows are added and buttons are fetched
            // again; addPageButton does the reverse.
            pageHeaders = tabPageService.addTabPageHeader(functionId, tabPageId, tabPageDetail);
            pageButtons = tabPageService.getPageButtons(functionId, tabPageId);
        } else if ("addPageButton".equals(getAction())) {

            pageHeaders = tabPageService.getPageHeaders(functionId, tabPageId);
            pageButtons = tabPageService.addTabPageButton(functionId, tabPageId, tabPageDetail);
        }
        return execute();
    }

    /**
     * 保存修改的page头或者按钮
     *
     * @return String
     * @throws Exception
     */
    public String saveTabPageDetail() throws Exception {
        // This local shadows the inherited entityClassName; only tabPageDetail carries it to the
        // service.
        String entityClassName = getRequest().getParameter("entityClassName");
        String[] pageHeaderNames = getRequest().getParameterValues("pageHeaderName");
        String[] pageHeaderUrls = getRequest().getParameterValues("pageHeaderUrl");
        String[] pageButtonNames = getRequest().getParameterValues("pageButtonName");
        String[] pageButtonUrls = getRequest().getParameterValues("pageButtonUrl");
        String[] pageButtonImages = getRequest().getParameterValues("pageButtonImage");
        String[] pageFiledNames = getRequest().getParameterValues("pageFieldName");



        TabPageDetail tabPageDetail = new TabPageDetail();
        tabPageDetail.setEntityClassName(entityClassName);
        tabPageDetail.setPageHeaderNames(pageHeaderNames);
        tabPageDetail.setPageHeaderUrls(pageHeaderUrls);
        tabPageDetail.setPageButtonNames(pageButtonNames);
        tabPageDetail.setPageButtonUrls(pageButtonUrls);
        tabPageDetail.setPageButtonImages(pageButtonImages);
        tabPageDetail.setPageFieldNames(pageFiledNames);

        List tabPages = tabPageService.saveTabPageDetail(functionId, tabPageId, tabPageDetail);
        // The service result holds headers, buttons and fields at positions 0, 1 and 2.
        pageHeaders = (Collection) (tabPages.get(0));
        pageButtons = (Collection) (tabPages.get(1));
        pageFields = (Collection) (tabPages.get(2));

        return execute();
    }

    /**
     * 删除page头、按钮或者字段
     *
     * @return String
     */
    public String deleteTabPageDetail() throws Exception {
        // All three selections are read, but only the one matching the action is sent to the
        // service.
        String[] pageHeaders_selected = getRequest().getParameterValues("pageHeader_sequence");
        String[] pageButtons_selected = getRequest().getParameterValues("pageButton_sequence");
        String[] pageFields_selected = getRequest().getParameterValues("pageField_sequence");

        // Any other action leaves all three collections as they were.
        if ("deletePageHeader".equals(getAction())) {
            pageHeaders = tabPageService.deleteTabPageHeader(functionId, tabPageId, pageHeaders_selected);
            pageButtons = tabPageService.getPageButtons(functionId, tabPageId);
            pageFields = tabPageService.getPageFields(functionId, tabPageId);
        } else if ("deletePageButton".equals(getAction())) {

            pageHeaders = tabPageService.getPageHeaders(functionId, tabPageId);
            pageButtons = tabPageService.deleteTabPageButton(functionId, tabPageId, pageButtons_selected);
            pageFields = tabPageService.getPageFields(functionId, tabPageId);
        } else if ("deletePageField".equals(getAction())) {

            pageHeaders = tabPageService.getPageHeaders(functionId, tabPageId);
            pageButtons = tabPageService.getPageButtons(functionId, tabPageId);
            pageFields = tabPageService.deleteTabPageField(functionId, tabPageId, pageFields_selected);
        }

        return execute();
    }
}
