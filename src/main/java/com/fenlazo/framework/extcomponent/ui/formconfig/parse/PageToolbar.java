package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

/**
 * One toolbar element (a button) of a page: its name and url attributes.
 */
public class PageToolbar {

    private String name = null;

    private String url = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
