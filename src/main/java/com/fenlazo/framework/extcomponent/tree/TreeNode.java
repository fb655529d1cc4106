/*
 * Holds the attributes of one tree node as thirteen String properties, each null until set, with
 * plain getters and setters and no other logic. Flags such as checked, checkbox, radio, autoExpand
 * and haveChild are Strings rather than booleans, so whatever text is set is handed on unchanged
 * and nothing here validates it.
 */
package com.fenlazo.framework.extcomponent.tree;

/**
 * One node of a tree built by a {@link Tree} implementation. TreeServlet and CommonTreeServlet
 * write each non-null value as an attribute of a tree element; all values are plain strings.
 */
public class TreeNode {

    private String id;

    private String text;

    private String action;

    private String target;

    private String src;

    private String icon;

    private String openIcon;

    /**
     * Kept as text, not a boolean, so null stays distinct from any value that was set, including
     * an empty string.
     */
    private String checked;

    private String checkbox;

    private String radio;

    private String autoExpand;

    /**
     * Also text rather than a boolean, and independent of src: setting one does not set or clear
     * the other.
     */
    private String haveChild;

    /**
     * Set and read like the other fields; nothing in this class ties it to id or to any other
     * node.
     */
    private String levelGroup;

    public String getId() {
        return id;
    }

    /**
     * Accepts any value, including null or one already used by another node; nothing in this class
     * checks either.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /** URL from which the client loads this node's children. */
    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOpenIcon() {
        return openIcon;
    }

    public void setOpenIcon(String openIcon) {
        this.openIcon = openIcon;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getCheckbox() {
        return checkbox;
    }

    public void setCheckbox(String checkbox) {
        this.checkbox = checkbox;
    }

    public String getRadio() {
        return radio;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }

    public String getAutoExpand() {
        return autoExpand;
    }

    public void setAutoExpand(String autoExpand) {
        this.autoExpand = autoExpand;
    }

    public String getHaveChild() {
        return haveChild;
    }

    public void setHaveChild(String haveChild) {
        this.haveChild = haveChild;
    }

    public String getLevelGroup() {
        return levelGroup;
    }

    public void setLevelGroup(String levelGroup) {
        this.levelGroup = levelGroup;
    }
}
