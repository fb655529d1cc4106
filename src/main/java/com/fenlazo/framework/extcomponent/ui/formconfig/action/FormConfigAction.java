/*
 * Base WebWork action that holds the identifiers bound from the request: function, tab page and
 * entity class. It also holds the header, button and field collections that form-configuration
 * subclasses fill before rendering. Getters expose this state to the view, and setters receive
 * request values or an injected BizModuleService.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.action;

import com.fenlazo.framework.basecomponent.webwork.action.BaseAction;
import com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.services.BizModuleService;

import java.util.Collection;

public class FormConfigAction extends BaseAction {

    /**
     * ID，用于标识每一个TabPage
     */
    protected String id;

    /**
     * 当前的功能ID
     */
    protected String functionId;

    /**
     * TabPage的ID
     */
    protected String tabPageId;

    /**
     * Entity Class Name
     */
    protected String entityClassName;

    /**
     * 用于表示包含PageHeader的Collection
     */
    protected Collection pageHeaders;

    /**
     * 用于表示包含PageButton的Collection
     */
    protected Collection pageButtons;

    /**
     * 用于表示包含PageField的Collection
     */
    protected Collection pageFields;

    /**
     * Injected through its setter; nothing in this class calls it.
     */
    protected BizModuleService bizModuleService;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getTabPageId() {
        return tabPageId;
    }

    public void setTabPageId(String tabPageId) {
        this.tabPageId = tabPageId;
    }

    public void setEntityClassName(String entityClassName) {
        this.entityClassName = entityClassName;
    }

    public String getEntityClassName() {
        return entityClassName;
    }

    public Collection getPageHeaders() {
        return pageHeaders;
    }

    public Collection getPageButtons() {
        return pageButtons;
    }


    public Collection getPageFields() {
        return pageFields;
    }


    public void setPageFields(Collection pageFields) {
        this.pageFields = pageFields;
    }

    /**
     * 获取所有子窗口的List集合
     *
     * @return
     */
    public Collection getTabPanes() {
        // Returns null on every call; a subclass has to override it to supply any tab panes.
        return null;
    }

    /**
     * 获取子窗口打开方式名称
     *
     * @return
     */
    public String getNavigation() {
        // Returns null on every call unless a subclass overrides it.
        return null;
    }

    public BizModuleService getBizModuleService() {
        return bizModuleService;
    }

    public void setBizModuleService(BizModuleService bizModuleService) {
        this.bizModuleService = bizModuleService;
    }
}
