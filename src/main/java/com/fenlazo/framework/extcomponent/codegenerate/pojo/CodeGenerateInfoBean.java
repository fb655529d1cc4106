/*
 * Holds the settings for generating code from one database table, such as the target project
 * directory, package, jar file name, view settings, security type and related tables, with several
 * defaults already set (view type "jsp", security type "common", common query "n", mode "y", auto
 * build and main table both true). Beans can be linked into a parent/child tree:
 * addChildCodeGenerateInfoBean fills both the parent's child set and the child's parent reference,
 * while the plain setters change only one side.
 */
package com.fenlazo.framework.extcomponent.codegenerate.pojo;

import java.util.HashSet;
import java.util.Set;

public class CodeGenerateInfoBean {
    private String id;

    private CodeGenerateInfoBean parentCodeGenerateInfoBean;

    /**
     * No equals or hashCode is defined in this class, so the HashSet tells children apart by
     * identity, and two beans with equal fields can both be in the set.
     */
    private Set<CodeGenerateInfoBean> childCodeGenerateInfoBeans = new HashSet<CodeGenerateInfoBean>(0);;

    private String tableName;

    private String mainTableInfo;

    private String projectDir;

    private String moduleCnName;

    private String packageName;

    private String viewBase;

    private String viewType = "jsp";

    private String securityType = "common";

    private String jarFileName;

    private String commonQuery = "n";

    private String mode = "y";

    private String parentModuleName;

    private String parentModuleCnName;

    private String otherTableInfo;

    private boolean autoBuild = true;

    private boolean mainTable = true;

    public String getCommonQuery() {
        return commonQuery;
    }

    public void setCommonQuery(String commonQuery) {
        this.commonQuery = commonQuery;
    }

    public String getJarFileName() {
        return jarFileName;
    }

    public void setJarFileName(String jarFileName) {
        this.jarFileName = jarFileName;
    }

    public String getMainTableInfo() {
        return mainTableInfo;
    }

    public void setMainTableInfo(String mainTableInfo) {
        this.mainTableInfo = mainTableInfo;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getModuleCnName() {
        return moduleCnName;
    }

    public void setModuleCnName(String moduleCnName) {
        this.moduleCnName = moduleCnName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProjectDir() {
        return projectDir;
    }

    public void setProjectDir(String projectDir) {
        this.projectDir = projectDir;
    }

    public String getSecurityType() {
        return securityType;
    }

    public void setSecurityType(String securityType) {
        this.securityType = securityType;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getViewBase() {
        return viewBase;
    }

    public void setViewBase(String viewBase) {
        this.viewBase = viewBase;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getOtherTableInfo() {
        // An unset value reads as an empty string, never null, unlike the other String getters
        // here.
        if (otherTableInfo == null) {
            return "";
        }
        return otherTableInfo;
    }

    public void setOtherTableInfo(String otherTableInfo) {
        this.otherTableInfo = otherTableInfo;
    }

    public String getParentModuleCnName() {
        return parentModuleCnName;
    }

    public void setParentModuleCnName(String parentModuleCnName) {
        this.parentModuleCnName = parentModuleCnName;
    }

    public String getParentModuleName() {
        return parentModuleName;
    }

    public void setParentModuleName(String parentModuleName) {
        this.parentModuleName = parentModuleName;
    }
    
    /**
     * Not a stored field: it is always derived from tableName, so "ORDER_ITEM" gives "order_item",
     * and a null table name gives "" rather than throwing.
     */
    public String getModuleName() {
        return tableName == null?"":tableName.toLowerCase();
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the parentCodeGenerateInfoBean
     */
    public CodeGenerateInfoBean getParentCodeGenerateInfoBean() {
        return parentCodeGenerateInfoBean;
    }

    /**
     * @param parentCodeGenerateInfoBean the parentCodeGenerateInfoBean to set
     */
    public void setParentCodeGenerateInfoBean(
            CodeGenerateInfoBean parentCodeGenerateInfoBean) {
        this.parentCodeGenerateInfoBean = parentCodeGenerateInfoBean;
    }

    /**
     * @return the childCodeGenerateInfoBeans
     */
    public Set<CodeGenerateInfoBean> getChildCodeGenerateInfoBeans() {
        // Returns the field itself, not a copy, so adding through this set does not set the
        // child's parent reference the way addChildCodeGenerateInfoBean does.
        return childCodeGenerateInfoBeans;
    }

    /**
     * @param childCodeGenerateInfoBeans the childCodeGenerateInfoBeans to set
     */
    public void setChildCodeGenerateInfoBeans(
            Set<CodeGenerateInfoBean> childCodeGenerateInfoBeans) {
        // Replaces the whole set; beans already in the new set keep whatever parent reference they
        // had, and later add and remove calls act on this set.
        this.childCodeGenerateInfoBeans = childCodeGenerateInfoBeans;
    }
    
    public void addChildCodeGenerateInfoBean(
            CodeGenerateInfoBean codeGenerateInfoBean){
        // Both steps are needed to keep the tree consistent from either side: the set records the
        // child, and the back-reference lets the child reach its parent.
        this.childCodeGenerateInfoBeans.add(codeGenerateInfoBean);
        codeGenerateInfoBean.setParentCodeGenerateInfoBean(this);
    }
    
    public void removeChildCodeGenerateInfoBean(
            CodeGenerateInfoBean codeGenerateInfoBean){
        // Only drops the child from the set; the removed bean still refers to this bean as its
        // parent.
        this.childCodeGenerateInfoBeans.remove(codeGenerateInfoBean);
    }

    public boolean getAutoBuild() {
        return autoBuild;
    }

    public void setAutoBuild(boolean autoBuild) {
        this.autoBuild = autoBuild;
    }

    public boolean isMainTable() {
        return mainTable;
    }

    public void setMainTable(boolean mainTable) {
        this.mainTable = mainTable;
    }

}
