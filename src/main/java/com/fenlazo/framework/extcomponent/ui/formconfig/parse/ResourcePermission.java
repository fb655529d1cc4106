package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

/**
 * Permission of one page resource for a role: resourcename is a key such as "page.field[name]", permission is "visible" or "hidden".
 */
public class ResourcePermission {

    private String resourcename = null;

    private String permission = null;

    public String getResourcename() {
        return resourcename;
    }

    public void setResourcename(String resourcename) {
        this.resourcename = resourcename;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

}
