package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.domain;

import java.io.Serializable;

/**
 * 接口定义了以下功能: <br>
 * 1.业务PO类中动态权限信息<br>
 * 2.业务ID信息
 * 
 */
public interface AclDomainAware
{

    /***
     * 设定权限信息
     * 
     * @param mask
     *            权限代码
     */
    public void setMask(int mask);

    /**
     * 获得权限信息
     * 
     * @return 权限代码
     */
    public int getMask();

    /**
     * 获得业务信息的ID
     * 
     * @return ID
     */
    public Serializable getId();
}
