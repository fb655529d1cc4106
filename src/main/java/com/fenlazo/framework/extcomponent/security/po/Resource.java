/*
 * A serializable, cloneable entity for a protected resource: its name, display name, type, tree
 * path, priority and its set of Permission grants. addPermission and removePermission keep both
 * sides of the Permission link in step; setPermissions replaces the set without touching the
 * back-references.
 */
package com.fenlazo.framework.extcomponent.security.po;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/** 资源抽象类：功能模块(BizModule)与数据资源(DataResource)的共同父类
 */
public class Resource implements Serializable, Cloneable {
    private String id;
    private String name;     //资源名(唯一标识，用作权限名)
    private String resName;  //资源显示名称
    private String resType;  //资源类型 如function、data_operate、data_scope等
    private String path;     //资源在树中的路径
    /**
     * A primitive int, so it is 0 when never set.
     */
    private int priority;    //排序优先级
    /**
     * Not persisted: the DAOs copy the operate of the matching Permission onto the resource they
     * return.
     */
    private String operate;
    /**
     * Starts empty; setPermissions replaces the set object itself.
     */
    private Set permissions = new HashSet(0);

    public Resource() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResName() {
        return this.resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getResType() {
        return this.resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public Set getPermissions() {
        return this.permissions;
    }

    public void setPermissions(Set permissions) {
        // Does not update the back-reference of any Permission in the old or the new set.
        this.permissions = permissions;
    }

    /**
     * 增加授权
     * @param perm
     */
    public void addPermission(Permission perm) {
        // The set's own equality rules decide whether a duplicate grant is added; the
        // back-reference is set either way.
        this.permissions.add(perm);
        perm.setResource(this);
    }

    /**
     * 取消授权
     * @param perm
     */
    public void removePermission(Permission perm) {
        this.permissions.remove(perm);
        // The back-reference is cleared even when perm was not in this set.
        perm.setResource(null);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone is shallow, so the copy shares the same permissions set object with the
        // original.
        return super.clone();
    }
}
