package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.domain;

/**
 * <code>AclPermission</code> is a domain class for query ACL records</br>
 */
public class AclPermission
{

    /**
     * 业务类名称
     */
    private String className;

    /**
     * 权限ID
     */
    private String id;

    /**
     * 角色ID或用户ID
     */
    private String priId;

    /***
     * 角色或用户
     */
    private String priType;

    /**
     * 角色或用户名称
     */
    private String priName;

    /**
     * 权限代码
     */
    private String mask;

    /**
     * @return 业务类名称
     */
    public String getClassName()
    {
        // All fields are plain values with no checks; null is stored and returned as given.
        return className;
    }

    /**
     * @param className
     *            业务类名称
     */
    public void setClassName(String className)
    {
        this.className = className;
    }

    /**
     * @return 角色ID或用户ID
     */
    public String getPriId()
    {
        // Whether this ID names a role or a user is held separately in priType.
        return priId;
    }

    /**
     * @param priId
     *            角色ID或用户ID
     */
    public void setPriId(String priId)
    {
        this.priId = priId;
    }

    /**
     * @return 权限ID
     */
    public String getId()
    {
        return id;
    }

    /**
     * @param id
     *            权限ID
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * @return 角色或用户
     */
    public String getPriType()
    {
        return priType;
    }

    /**
     * @param priType
     *            角色或用户
     */
    public void setPriType(String priType)
    {
        this.priType = priType;
    }

    /**
     * @return 角色或用户名称
     */
    public String getPriName()
    {
        return priName;
    }

    /**
     * @param priName
     *            角色或用户名称
     */
    public void setPriName(String priName)
    {
        this.priName = priName;
    }

    /**
     * @return 权限代码
     */
    public String getMask()
    {
        // Held as a String, whereas AclDomainAware exposes the mask as an int. This class does no
        // conversion between the two.
        return mask;
    }

    /**
     * @param mask
     *            权限代码
     */
    public void setMask(String mask)
    {
        this.mask = mask;
    }

}
