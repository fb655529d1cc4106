/*
 * Holds five strings for one organization entry, filled by OrganizationDAO; each getter returns
 * its setter's last value, null until set.
 */
package com.sxmcc.uumc.entity;

/**
 * Stand-in for the UUMC directory client's organization entry (com.sxmcc.uumc.entity.OrganizationEntity): the attributes of an organization in the directory.
 */
public class OrganizationEntity {

    private String o;
    private String displayName;
    private String style;
    private String appAttribute1;
    private String parentOrgId;

    public String getO() {
        return o;
    }

    public void setO(String o) {
        this.o = o;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getAppAttribute1() {
        return appAttribute1;
    }

    public void setAppAttribute1(String appAttribute1) {
        this.appAttribute1 = appAttribute1;
    }

    public String getParentOrgId() {
        return parentOrgId;
    }

    public void setParentOrgId(String parentOrgId) {
        this.parentOrgId = parentOrgId;
    }

}
