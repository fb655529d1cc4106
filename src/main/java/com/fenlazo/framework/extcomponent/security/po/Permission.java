/*
 * A serializable persistent entity linking one Principal to one Resource with an operate code,
 * together with the principal and resource types recorded when the grant was made. It has plain
 * accessors only; the link to its resource is kept in step by Resource.addPermission and
 * removePermission.
 */
package com.fenlazo.framework.extcomponent.security.po;

import java.io.Serializable;

/** 授权：主体(Principal)对资源(Resource)的一项操作权限
 */
public class Permission implements Serializable {
    private String id;
    private String operate;       //操作类型 如function_view、function_accredit、data
    private String principalType; //授权时主体的类型
    private String resourceType;  //授权时资源的类型
    private Principal principal;
    /**
     * Set to the owning resource by Resource.addPermission and reset to null by removePermission;
     * setResource alone does not touch the resource's set.
     */
    private Resource resource;

    /**
     * Leaves every field null.
     */
    public Permission() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOperate() {
        return this.operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getPrincipalType() {
        return this.principalType;
    }

    public void setPrincipalType(String principalType) {
        this.principalType = principalType;
    }

    public String getResourceType() {
        return this.resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public Principal getPrincipal() {
        return this.principal;
    }

    public void setPrincipal(Principal principal) {
        this.principal = principal;
    }

    public Resource getResource() {
        return this.resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }
}
