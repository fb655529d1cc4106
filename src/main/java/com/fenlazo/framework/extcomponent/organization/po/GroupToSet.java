/*
 * Serializable link record that ties a group, held only by its id string, to a GroupSet object,
 * under its own id.
 */
package com.fenlazo.framework.extcomponent.organization.po;

import java.io.Serializable;

public class GroupToSet implements Serializable, Cloneable {

    private String id;
    /**
     * A plain id rather than a Group reference, so getting the Group itself takes a separate
     * lookup.
     */
    private String groupId;
    private GroupSet groupSet;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public GroupSet getGroupSet() {
        return groupSet;
    }

    public void setGroupSet(GroupSet groupSet) {
        this.groupSet = groupSet;
    }

    /**
     * @return the groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * @param groupId
     *            the groupId to set
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
