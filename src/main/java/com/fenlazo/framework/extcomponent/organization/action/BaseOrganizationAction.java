package com.fenlazo.framework.extcomponent.organization.action;

import com.fenlazo.framework.extcomponent.organization.po.User;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;

/**
 * Base of the organization actions: the organization service, the user being edited (bound from
 * the user.* request parameters) and the user name being searched for.
 */
public class BaseOrganizationAction extends SecurityAction {

    // 组织机构服务
    protected OrganizationService organizationService;

    // 用户
    protected User user = new User();

    // 用户名
    private String username;

    /**
     * @return the organizationService
     */
    public OrganizationService getOrganizationService() {
        return organizationService;
    }

    /**
     * @param organizationService the organizationService to set
     */
    public void setOrganizationService(OrganizationService organizationService) {
        this.organizationService = organizationService;
    }

    /**
     * @return the user
     */
    public User getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * @return the username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @param username the username to set
     */
    public void setUsername(String username) {
        this.username = username;
    }
}
