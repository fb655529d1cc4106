/*
 * Holds the configuration of one pagemeta module as Digester builds it in
 * FunctionConfFactory.parseConf. Digester calls the setters for element text and the add methods
 * for each finished child object. Each child collection is created on its first add, so every
 * getter returns null until something has been added. The keyed tables store one entry per key,
 * and a later entry with the same key replaces the earlier one. The file-type list keeps every
 * entry in the order it was added.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

public class FunctionConf {
    private String name = null;
    /**
     * Filled from the modulename element, not from a functionname element.
     */
    private String functionname = null;
    private String homepage = null;
    private String entitybean = null;
    private String tasklistbean = null;
    private String defaulttask = null;
    private String tablename = null;
    private String leixingfieldname = null;
    /**
     * Name of the most recently added workflow template, which getWorkflowsname returns.
     */
    private String workname = null;
    private Hashtable hashVariant = null;
    private Hashtable hashWorkflowTemplate = null;
    private Hashtable hashRole = null;
    private Hashtable hashPage = null;
    private Hashtable hashTask = null;
    /**
     * Keyed by query name; FunctionQuery objects are the values.
     */
    private Hashtable hashQuery = null;//查询条件配置

    private Collection wenjiantypeCol = null;//文件类型配置

    public FunctionConf() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFunctionname() {
        return functionname;
    }

    public void setFunctionname(String functionname) {
        this.functionname = functionname;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public void addVariant(FunctionVariant variant) {
        if (hashVariant == null) {
            hashVariant = new Hashtable();
        }
        // Hashtable rejects null keys, so a variant without a name attribute throws
        // NullPointerException here and aborts the parse.
        hashVariant.put(variant.getName(), variant);
    }

    public void addWorkflowTemplate(FunctionWfTemplate wfTemplate) {
        if (hashWorkflowTemplate == null) {
            hashWorkflowTemplate = new Hashtable();
        }
        hashWorkflowTemplate.put(wfTemplate.getName(), wfTemplate);
        // The lookup returns the object just stored, so workname is simply the new template's
        // name. Adding templates A and then B leaves getWorkflowsname returning B.
        workname = ((FunctionWfTemplate) hashWorkflowTemplate.get(wfTemplate.getName())).getName();
    }

    public String getWorkflowsname() {
        return workname;
    }

    public void addRole(FunctionRole role) {
        if (hashRole == null) {
            hashRole = new Hashtable();
        }
        hashRole.put(role.getName(), role);
    }

    public void addTask(FunctionTask task) {
        if (hashTask == null) {
            hashTask = new Hashtable();
        }
        hashTask.put(task.getName(), task);
    }

    public void addPage(FunctionPage page) {
        if (hashPage == null) {
            hashPage = new Hashtable();
        }
        // Pages are keyed by their id attribute, unlike the other tables, which are keyed by name.
        hashPage.put(page.getId(), page);
    }

    public void addQuery(FunctionQuery query) {
        if (hashQuery == null) {
            hashQuery = new Hashtable();
        }
        hashQuery.put(query.getName(), query);
    }

    public Hashtable getQuery() {
        // Returns the live table, not a copy, or null if no query was parsed.
        return hashQuery;
    }

    public Hashtable getVariants() {
        return hashVariant;
    }

    public Hashtable getRoles() {
        return hashRole;
    }

    public Hashtable getPages() {
        return hashPage;
    }

    public Hashtable getTasks() {
        return hashTask;
    }

    public Hashtable getWorkflowTemplates() {

        return hashWorkflowTemplate;
    }

    public String getEntitybean() {

        return entitybean;
    }

    public void setEntitybean(String entitybean) {
        this.entitybean = entitybean;
    }

    public String getTasklistbean() {
        return tasklistbean;
    }

    public void setTasklistbean(String tasklistbean) {
        this.tasklistbean = tasklistbean;
    }

    /**
     * 默认的task名称
     *
     * @return String
     */
    public String getDefaulttask() {
        return defaulttask;
    }

    /**
     * 默认的task名称
     *
     * @param defaulttask String
     */
    public void setDefaulttask(String defaulttask) {
        this.defaulttask = defaulttask;
    }

    public String getTablename() {
        return tablename;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    public String getLeixingfieldname() {
        return leixingfieldname;
    }

    public void setLeixingfieldname(String leixingfieldname) {
        this.leixingfieldname = leixingfieldname;
    }

    public void addWenjiantype(FunctionWenjiantype wenjiantype) {
        if (wenjiantypeCol == null) {
            wenjiantypeCol = new ArrayList();
        }
        // Duplicates and order are kept, unlike the keyed tables.
        wenjiantypeCol.add(wenjiantype);
    }

    public Collection getWenjiantypes() {

        return wenjiantypeCol;
    }
}
