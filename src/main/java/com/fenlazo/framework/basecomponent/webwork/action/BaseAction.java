package com.fenlazo.framework.basecomponent.webwork.action;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.opensymphony.webwork.ServletActionContext;
import com.opensymphony.xwork.ActionSupport;

/**
 * Base of the actions: the servlet request, response and session, a log,
 * and the request parameters moduleName and action.
 */
public class BaseAction extends ActionSupport {

    protected Log log = LogFactory.getLog(getClass());

    private String moduleName;

    private String action;

    public HttpServletRequest getRequest() {
        return ServletActionContext.getRequest();
    }

    public HttpServletResponse getResponse() {
        return ServletActionContext.getResponse();
    }

    public HttpSession getSession() {
        return getRequest().getSession();
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /** The breadcrumb of the screen; none by default. */
    public String getNavigation() {
        return null;
    }

    /** The tab panes of the screen; none by default. */
    public Collection getTabPanes() {
        return null;
    }
}
