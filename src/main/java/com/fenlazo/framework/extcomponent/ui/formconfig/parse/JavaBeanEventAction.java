package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

import java.util.ArrayList;

/**
 * One javabean event action: the method methodname of class classname, called with the
 * methodparameter children in document order.
 */
public class JavaBeanEventAction {

    private String classname = null;

    private String methodname = null;

    /** Created on the first add; null while the action has no parameter. */
    private ArrayList lstParameter = null;

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getMethodname() {
        return methodname;
    }

    public void setMethodname(String methodname) {
        this.methodname = methodname;
    }

    public void addParameter(JavaBeanMethodParam param) {
        if (lstParameter == null) {
            lstParameter = new ArrayList();
        }
        lstParameter.add(param);
    }

    public ArrayList getParameters() {
        return lstParameter;
    }
}
