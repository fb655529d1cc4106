package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

/**
 * One variants/variant element: a named value that FunctionVariantProcess puts in place of "{name}".
 */
public class FunctionVariant {

    private String name = null;

    private String value = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
