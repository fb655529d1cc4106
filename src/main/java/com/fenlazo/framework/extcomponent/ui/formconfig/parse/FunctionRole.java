/*
 * Holds one role's permission entries for form pages and answers permission checks against them.
 * Entries are added one at a time through addResourcePermission, which creates the table on first
 * use. The static check methods then build a key of the form page.kind[item] and look it up in
 * that same table. The header, toolbar and field checks return true only when the stored
 * permission text matches exactly. getPermissionOfPageField returns the stored text itself.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 文件名:FunctionRole.java 功能: 业务功能页面角色定义
 */

public class FunctionRole {

    private static Log log = LogFactory.getLog(FunctionRole.class);

    private String name = null;

    /**
     * Maps resource name to ResourcePermission and stays null until the first entry is added,
     * which is why every reader checks for null first.
     */
    private Hashtable hashResourcePermission = null;

    /**
     * 取得角色名称
     * 
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 设置角色名称
     * 
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 添加资源权限
     * 
     * @param res
     */
    public void addResourcePermission(ResourcePermission res) {
        if (hashResourcePermission == null) {
            hashResourcePermission = new Hashtable();
        }

        // Entries are keyed by resource name, so a second entry with the same name replaces the
        // first one.
        hashResourcePermission.put(res.getResourcename(), res);
    }

    /**
     * 取得角色下所有的资源权限
     * 
     * @return
     */
    public Hashtable getResourcePermission() {
        // Returns the live table itself, or null when no permission has been added yet.
        return hashResourcePermission;
    }
    
    /**
     * 检查页标题权限
     * @param role
     * @param pagename
     * @param pageHeader
     * @param permission
     * @return
     */
    public static boolean checkPageHeaderPermission(FunctionRole role, String pagename, String pageHeader, String permission) {
        // Builds the key "<page>.pageheader[<header>]", e.g. "edit.pageheader[title]". The result
        // is true only when that key exists and its permission equals the requested one.
        boolean bRet = false;
        
        StringBuffer bufResourceKey = new StringBuffer(pagename);
        bufResourceKey.append(".pageheader[").append(pageHeader).append("]");
        
        if (role.hashResourcePermission != null && role.hashResourcePermission.containsKey(bufResourceKey.toString())) {
            ResourcePermission sValue = (ResourcePermission)role.hashResourcePermission.get(bufResourceKey.toString());
            if (sValue.getPermission().equals(permission)) {
                bRet = true ;
            }
        }
        
        return bRet;
    }
    
    /**
     * 检查页工具栏权限
     * @param role
     * @param pagename
     * @param toolbar
     * @param permission
     * @return
     */
    public static boolean checkPageToolbarPermission(FunctionRole role, String pagename, String toolbar, String permission) {
        boolean bRet = false;
        
        StringBuffer bufResourceKey = new StringBuffer(pagename);
        // Key example: page edit and toolbar save give edit.toolbar[save]; a missing table or a
        // missing key yields false.
        bufResourceKey.append(".toolbar[").append(toolbar).append("]");
        
        if (role.hashResourcePermission != null && role.hashResourcePermission.containsKey(bufResourceKey.toString())) {
            ResourcePermission sValue = (ResourcePermission)role.hashResourcePermission.get(bufResourceKey.toString());
            // The comparison is exact and case-sensitive, so a stored read does not match a
            // requested READ.
            if (sValue.getPermission().equals(permission)) {
                bRet = true ;
            }
        }
        
        return bRet;
    }
    
    /**
     * 检查页面字段权限
     * @param role
     * @param pagename
     * @param fieldname
     * @param permission
     * @return
     */
    public static boolean checkPageFieldPermission(FunctionRole role, String pagename, String fieldname, String permission) {
        boolean bRet = false;
        
        StringBuffer bufResourceKey = new StringBuffer(pagename);
        // Field keys use the .field[...] form, the same one getPermissionOfPageField builds, so
        // both methods see the same entries.
        bufResourceKey.append(".field[").append(fieldname).append("]");
        
        if (role.hashResourcePermission != null && role.hashResourcePermission.containsKey(bufResourceKey.toString())) {
            ResourcePermission sValue = (ResourcePermission)role.hashResourcePermission.get(bufResourceKey.toString());
            if (sValue.getPermission().equals(permission)) {
                bRet = true ;
            }
        }
        
        return bRet;
    }
    
    /**
     * 获得字段的访问权限
     * @param role
     * @param pageName
     * @param fieldName
     * @return
     */
    public static String getPermissionOfPageField(FunctionRole role, String pageName, String fieldName) {
        // Unlike the check methods, this returns the stored permission text itself; for page edit
        // and field name it looks up edit.field[name].
        StringBuffer bufResourceKey = new StringBuffer(pageName);
        bufResourceKey.append(".field[").append(fieldName).append("]");
        
        log.debug("--bufResourceKey = " + bufResourceKey.toString());
        
        if (role.hashResourcePermission != null && role.hashResourcePermission.containsKey(bufResourceKey.toString())) {
            ResourcePermission sValue = (ResourcePermission)role.hashResourcePermission.get(bufResourceKey.toString());
            return sValue.getPermission();
        }
        
        // Null means the role has no entry for this field, or no entries at all.
        return null;
    }

}
