package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

/**
 * One OAPlugIn event action: the plug-in class run on the event.
 */
public class OAPlugInEventAction {

    private String classname = null;

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

}
