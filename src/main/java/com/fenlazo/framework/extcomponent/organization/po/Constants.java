/*
 * Shared string values for the organization model. They include role scopes that queries compare
 * with Role.scope, flags and relation labels stored on user-to-group links, fixed identifiers, and
 * the path marker that sets free users apart.
 */
package com.fenlazo.framework.extcomponent.organization.po;

public class Constants {

    /* ROLE 相关的常量 */
    public static final String ROLE_SCOPE_GLOBAL = "global"; // 全局角色
    /**
     * Role scope used by the position queries, which filter the user's roles to this scope and
     * sometimes also to a level group.
     */
    public static final String ROLE_SCOPE_REGIONAL = "regional"; // 局部角色

    public static final String ROLE_TYPE = "role";

    /* GROUP 相关的常量 */
    public static final String GROUP_ROOT_ID = "00000001";
    /**
     * Path segment that is skipped when a group's slash-separated path is expanded into its
     * ancestor groups.
     */
    public static final String SYSTEM_ROOT_ID = "0000";
    /**
     * Stored in a user-to-group link's isPrimary field; Group.addUser always sets this value,
     * while addMoveUser and addSidelineUser may set the "2" value below instead.
     */
    public static final String GROUP_IS_PRIMARY = "1"; // 是否为主单位
    public static final String GROUP_IS_NOT_PRIMARY = "2";

    // 默认用户密码
    public static final String DEFAULT_USER_PASSWORD = "1234";
    public static final String ADMIN_USER_ID = "00000000";
    public static final String CMS_ADMIN_ROLE_ID = "CMS_00000000";
    /**
     * A user whose path equals this value is counted as a free user; any other path counts as not
     * free.
     */
    public static final String FREE_USER_PATH = "freeUser";

    public static final String USER_GROUP_LEADER = "leader";
    public static final String USER_GROUP_CHIEF_LEADER = "chiefleader";
    public static final String USER_GROUP_SECRETARY = "secretary";
    public static final String USER_GROUP_OTHER_LEADER = "other";
    /**
     * Relation that Group.addUser assigns when the user has no global job key; the move and
     * sideline adds always use it.
     */
    public static final String USER_GROUP_STAFF = "staff";

    /** 临时用户组 */
    public static final String GROUP_IS_TEMPORARY = "temporary";

    /** 定义快速查询 */
    public static final String GROUP_IS_FASTNESS = "fastness";

    /** 定义快速查询部门领导 */
    public static final String GROUP_IS_FASTNESS_CHIEF = "fastness_chief";

    public static final String GROUP_ALL = "groupuser_all";

    // 文档仓库
    public static final String DOC_STORE_ADMIN_ROLE_ID = "DOC_STORE_00000000";
}
