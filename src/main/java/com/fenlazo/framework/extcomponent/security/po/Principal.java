/*
 * Abstract base for anything that can be granted permissions: it holds an id, name, type code,
 * operate code, a mask and its own set of Permission objects. addResource builds a Permission and
 * tags it with this principal's type and the resource's type. It then links the Permission to both
 * sides by calling addPermission on each.
 */
package com.fenlazo.framework.extcomponent.security.po;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/** 主体抽象类
 */
public abstract class Principal  implements Serializable, Cloneable{
    private String id;
    private String name;  //名称
    private String priType;//主体类型  如TemporaryGroup、Group,User等
    private String operate;//主体的操作类型
    private int mask;
    /**
     * Starts empty so addPermission works right away; setPermissions swaps the whole set
     * reference.
     */
    private Set permissions = new HashSet(0);
    
    /**
     * @hibernate.property
     */
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    /**
     * @hibernate.property
     */
    public int getMask() {
        return this.mask;
    }
    public void setMask(int mask) {
        this.mask = mask;
    }
    /**
     * @hibernate.property
     */
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    /**
     * @hibernate.property
     */
    public String getPriType() {
        return this.priType;
    }
    public void setPriType(String priType) {
        this.priType = priType;
    }
    public Set getPermissions() {
        return this.permissions;
    }
    public void setPermissions(Set permissions) {
        this.permissions = permissions;
    }
    /**
     * @hibernate.property
     */
    public String getOperate() {
		return operate;
	}
	public void setOperate(String operate) {
		this.operate = operate;
	}
    /**
     * 增加授权
     * @param perm
     */
    public void addPermission(Permission perm){
        this.permissions.add(perm);
        // Sets the back-reference, so the permission reports this principal as its owner.
        perm.setPrincipal(this);
    }
    
    /**
     * 取消授权
     * @param perm
     */
    public void removePermission(Permission perm){
        this.permissions.remove(perm);
        // Clears the permission's owner. Any resource that holds the same Permission keeps it.
        perm.setPrincipal(null);
    }
    /**
     * 授权
     * 
     */
    public void addResource(Resource res){
        // Uses the data operate code ("data") as the default operate.
        this.addResource(res,Constants.PERMISSION_DATARESOURCE_OPERATE);
    }
    /**
     * 授权
     *   
     */
    public void addResource(Resource res,String operate){
    	Permission per = new Permission();
    	// A null operate leaves the new Permission with whatever operate it starts with.
    	if(operate!=null){
    		per.setOperate(operate);
    	}
        // The type is copied at grant time, so a later setPriType does not change permissions
        // already created.
        per.setPrincipalType(this.getPriType());
        per.setResourceType(res.getResType());
        this.addPermission(per);
        // Both this principal and the resource now hold the same Permission instance.
        res.addPermission(per); 
    }
    
}
