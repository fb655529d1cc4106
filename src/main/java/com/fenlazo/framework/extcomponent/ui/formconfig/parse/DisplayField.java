/*
 * Carries one query result column as four String properties (a name, its field type, a display
 * name and a display setting), each null until set.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

/**
 * One query result column (querys/query/displayfield/displayfield).
 */
public class DisplayField {

    private String name = null;

    private String queryfieldtype = null;

    private String displayname = null;

    /**
     * Held as text, not a boolean; this class never interprets it, so the accepted values are
     * whatever the code reading it compares against.
     */
    private String display = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQueryfieldtype() {
        return queryfieldtype;
    }

    public void setQueryfieldtype(String queryfieldtype) {
        this.queryfieldtype = queryfieldtype;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

}
