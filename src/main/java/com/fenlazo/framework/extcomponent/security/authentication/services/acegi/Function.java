/*
 * Carries one function entry: its id, parent id, names, url, image, display type, priority and
 * leaf flag, all set by the constructor and read back through getters. Only the leaf flag can
 * change afterwards, through setLeaf.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi;

public class Function implements FunctionDetails {
    private String id;
    private String parentId;
    private String name;
    private String resName;
    private String url;
    private String image;
    private String displayType;
    private int priority;
    private int isLeaf;

    /**
     * No argument is checked; nulls are stored as given.
     */
    public Function(String id, String parentId, String name, String resName, String url, String image, String displayType, int priority, int isLeaf) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.resName = resName;
        this.url = url;
        this.image = image;
        this.displayType = displayType;
        this.priority = priority;
        this.isLeaf = isLeaf;
    }

    public String getId() {
        return this.id;
    }

    public String getParentId() {
        return this.parentId;
    }

    public String getName() {
        return this.name;
    }

    public String getResName() {
        return this.resName;
    }

    public String getUrl() {
        return this.url;
    }

    public String getImage() {
        return this.image;
    }

    public String getDisplayType() {
    	return this.displayType;
    }
    
    public int getPriority() {
        return this.priority;
    }

    public int getIsLeaf() {
        return this.isLeaf;
    }

	/**
	 * Under JavaBeans naming this setter defines a property "leaf", while getIsLeaf defines
	 * "isLeaf", so the two do not pair up as one property.
	 */
	public void setLeaf(int isLeaf) {
		this.isLeaf = isLeaf;
	}
}
