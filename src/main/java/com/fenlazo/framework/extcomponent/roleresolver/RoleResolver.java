package com.fenlazo.framework.extcomponent.roleresolver;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 角色解析器接口.
 * <p>通过此接口,可根据当前应用请求信息及用户信息解析出当前用户可用的角色名。</p>
 *
 */
public interface RoleResolver {

    /**
     * 解析当前用户的角色名.
     * <p>此方法应根据应用请求信息、用户登陆信息解析出用户当前可用的角色名</p>
     * @param request servlet 请求信息 .
     * @param response servlet 输出 .
     * @return 当前用户可用的角色名 .
     */
    public String resolveRoleName(HttpServletRequest request, HttpServletResponse response);

}
