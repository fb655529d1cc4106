package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

/**
 * One wenjiantypes/wenjiantype element: a document type and the function that handles it.
 */
public class FunctionWenjiantype {

    private String name = null;

    private String functionname = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFunctionname() {
        return functionname;
    }

    public void setFunctionname(String functionname) {
        this.functionname = functionname;
    }

}
