/*
 * Carries one query condition field's settings as four String properties, each starting null and
 * passed through plain accessors with no conversion.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

/**
 * One query condition field (querys/query/conditionfield/conditionfield).
 */
public class ConditionField {

    private String name = null;

    private String queryfieldtype = null;

    private String matchmode = null;

    /**
     * Kept as text rather than a boolean, so whatever value is set comes back unchanged and null
     * stays distinct from any set value.
     */
    private String iscondition = null;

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

    public String getMatchmode() {
        return matchmode;
    }

    public void setMatchmode(String matchmode) {
        this.matchmode = matchmode;
    }

    public String getIscondition() {
        return iscondition;
    }

    public void setIscondition(String iscondition) {
        this.iscondition = iscondition;
    }

}
