/*
 * String codes used across the authorization model for principal types, resource types and
 * permission operations. They are the values held in fields such as a principal's priType or a
 * permission's operate, so code compares against these constants rather than against literals.
 */
package com.fenlazo.framework.extcomponent.security.po;

/** 授权系统所使用的常量
 */
public class Constants {
   
    //主体类型
    public static final String PRINCIPAL_TYPE_GROUP = "group";
    /**
     * Principal-type codes come in pairs (group and temporary group, role and global role, user
     * and free user). Principal.addResource copies the principal's type string onto each new
     * Permission.
     */
    public static final String PRINCIPAL_TYPE_TEMPORARY_GROUP = "temporary_group";
    
    /**
     * Role codes; the Everyone role name is kept separately, as a principal name rather than a
     * type code.
     */
    public static final String PRINCIPAL_TYPE_ROLE = "role";
    public static final String PRINCIPAL_TYPE_GlOBAL_ROLE = "global_role";
    
    public static final String PRINCIPAL_TYPE_USER = "user"; 
    public static final String PRINCIPAL_TYPE_FREE_USER = "free_user";  
    //资源类型
    public static final String RESOURCE_TYPE_FUNCTION = "function";      
    /**
     * Data resource codes split into operate, scope and abstract kinds, set apart from plain
     * function resources.
     */
    public static final String RESOURCE_TYPE_DATA_OPERATE = "data_operate";
    public static final String RESOURCE_TYPE_DATA_SCOPE = "data_scope";
    public static final String RESOURCE_TYPE_DATA_ABSTRACT = "data_abstract";
    //FUNCTION类型的操作
    public static final String PERMISSION_FUNCTION_OPERATE_VIEW ="function_view";
    /**
     * Function operates: view, accredit, or both. The both code is its own string, not a
     * combination of the other two.
     */
    public static final String PERMISSION_FUNCTION_OPERATE_ACCREDIT ="function_accredit";
    public static final String PERMISSION_FUNCTION_OPERATE_BOTH ="function_both";
    //DATA_RESOURCE类型的操作
    public static final String PERMISSION_DATARESOURCE_OPERATE ="data";
    //第一级的树结构
    public static final String DATARESOURCE_FIRST_LEVEL_PATH ="first_level";
    //临时权限操作
    public static final String PERMISSION_NO_RESOURCE_TYPE_DATA_SCOPE ="no_permission";
    //Everyone角色
    public static final String PRICINPAL_ROLE_EVERYONE ="Everyone";
    
}
