/*
 * Holds one method parameter as three Strings (name, value and type), each null until set; nothing
 * here converts the value to the named type or checks the type name.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

/**
 * One methodparameter element of a javabean event action.
 */
public class JavaBeanMethodParam {

    private String name = null;

    private String value = null;

    private String type = null;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
