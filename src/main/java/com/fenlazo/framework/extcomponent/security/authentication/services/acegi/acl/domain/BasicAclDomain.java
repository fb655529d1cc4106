/*
 * A base for ACL-aware business objects that carries a permission mask; subclasses supply the rest
 * of AclDomainAware.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.domain;

import java.io.Serializable;

/**
 * 支持ACL的业务PO基类：保存当前用户对该对象的权限代码，ID由子类提供
 */
public abstract class BasicAclDomain implements AclDomainAware, Serializable {

    /**
     * 0 until set.
     */
    private int mask;

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }
}
