package com.fenlazo.framework.extcomponent.codegenerate.pojo;

/**
 * One entry of the code generation log, read from and written to log.xml by
 * CodeGenerateLogServiceImpl. Each field maps to one attribute or element there.
 */
public class LogItemBean {
    /**
     * Millisecond timestamp as a decimal string, assigned when the entry is added.
     */
    private String id;

    /**
     * Text in the form "yyyy-MM-dd/HH:mm:ss" with two-digit fields, e.g. month 3 is written "03".
     */
    private String genDate;

    /**
     * Set true when a later entry shares the jar file name, the package name, or both the view
     * base and the view type.
     */
    private boolean covered;

    private String projectDir;

    private String parentModuleCnName;

    /**
     * Stored as given, unlike CodeGenerateInfoBean, which derives its module name from the table
     * name.
     */
    private String moduleName;

    private String moduleCnName;

    private String packageName;

    private String jarFileName;

    /**
     * Persisted under the element name "view-util".
     */
    private String viewBase;

    private String mode;

    private String securityType;

    private String viewType;

    private String tableName;

    /**
     * A boolean here, written as "true" or "false". CodeGenerateInfoBean keeps the same option as
     * a string.
     */
    private boolean isCommonQuery;

    private String tables;

    /**
     * Null is written as an empty string, so an entry that is read back holds "" rather than null.
     */
    private String errorTarget;

    /**
     * The spelling matches the "error-descirption" element tag. Renaming one side alone breaks the
     * round trip.
     */
    private String errorDescirption;

    private boolean autoBuild;

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the genDate
     */
    public String getGenDate() {
        return genDate;
    }

    /**
     * @param genDate
     *            the genDate to set
     */
    public void setGenDate(String genDate) {
        this.genDate = genDate;
    }

    /**
     * @return the covered
     */
    public boolean isCovered() {
        return covered;
    }

    /**
     * @param covered
     *            the covered to set
     */
    public void setCovered(boolean covered) {
        this.covered = covered;
    }

    /**
     * @return the projectDir
     */
    public String getProjectDir() {
        return projectDir;
    }

    /**
     * @param projectDir
     *            the projectDir to set
     */
    public void setProjectDir(String projectDir) {
        this.projectDir = projectDir;
    }

    /**
     * @return the moduleName
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * @param moduleName
     *            the moduleName to set
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * @return the parentModuleCnName
     */
    public String getParentModuleCnName() {
        return parentModuleCnName;
    }

    /**
     * @param parentModuleCnName
     *            the parentModuleCnName to set
     */
    public void setParentModuleCnName(String parentModuleCnName) {
        this.parentModuleCnName = parentModuleCnName;
    }

    /**
     * @return the moduleCnName
     */
    public String getModuleCnName() {
        return moduleCnName;
    }

    /**
     * @param moduleCnName
     *            the moduleCnName to set
     */
    public void setModuleCnName(String moduleCnName) {
        this.moduleCnName = moduleCnName;
    }

    /**
     * @return the packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * @param packageName
     *            the packageName to set
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * @return the jarFileName
     */
    public String getJarFileName() {
        return jarFileName;
    }

    /**
     * @param jarFileName
     *            the jarFileName to set
     */
    public void setJarFileName(String jarFileName) {
        this.jarFileName = jarFileName;
    }

    /**
     * @return the viewBase
     */
    public String getViewBase() {
        return viewBase;
    }

    /**
     * @param viewBase
     *            the viewBase to set
     */
    public void setViewBase(String viewBase) {
        this.viewBase = viewBase;
    }

    /**
     * @return the mode
     */
    public String getMode() {
        return mode;
    }

    /**
     * @param mode
     *            the mode to set
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * @return the securityType
     */
    public String getSecurityType() {
        return securityType;
    }

    /**
     * @param securityType
     *            the securityType to set
     */
    public void setSecurityType(String securityType) {
        this.securityType = securityType;
    }

    /**
     * @return the viewType
     */
    public String getViewType() {
        return viewType;
    }

    /**
     * @param viewType
     *            the viewType to set
     */
    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * @return the tableName
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * @param tableName
     *            the tableName to set
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * @return the isCommonQuery
     */
    public boolean isCommonQuery() {
        return isCommonQuery;
    }

    /**
     * @param isCommonQuery
     *            the isCommonQuery to set
     */
    public void setCommonQuery(boolean isCommonQuery) {
        this.isCommonQuery = isCommonQuery;
    }

    /**
     * @return the tables
     */
    public String getTables() {
        return tables;
    }

    /**
     * @param tables
     *            the tables to set
     */
    public void setTables(String tables) {
        this.tables = tables;
    }

    /**
     * @return the errorTarget
     */
    public String getErrorTarget() {
        return errorTarget;
    }

    /**
     * @param errorTarget
     *            the errorTarget to set
     */
    public void setErrorTarget(String errorTarget) {
        this.errorTarget = errorTarget;
    }

    /**
     * @return the errorDescirption
     */
    public String getErrorDescirption() {
        return errorDescirption;
    }

    /**
     * @param errorDescirption
     *            the errorDescirption to set
     */
    public void setErrorDescirption(String errorDescirption) {
        this.errorDescirption = errorDescirption;
    }

    /**
     * Named getAutoBuild rather than isAutoBuild, matching CodeGenerateInfoBean.
     */
    public boolean getAutoBuild() {
        return autoBuild;
    }

    public void setAutoBuild(boolean autoBuild) {
        this.autoBuild = autoBuild;
    }

}
