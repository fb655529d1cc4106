/*
 * Web action that reads and changes the access-control permissions of one entity instance, and
 * loads the data that permission trees need. Request values arrive through the setters. Each
 * action method fills fields or session attributes that the view then reads, and returns
 * "success". The three ACL methods first fill className and classId from the inherited entity
 * class name and business id when none were supplied. They then pass those values, with
 * principalIdList and mask, to the authorization service. The three services come in through
 * setter injection and must be set before any action method runs.
 */
package com.fenlazo.framework.extcomponent.security.authorization.action;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.extcomponent.organization.services.OrganizationService;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.AuthenticationService;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.fenlazo.framework.extcomponent.security.authorization.services.AuthorizationService;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationAction extends SecurityAction {

    private AuthorizationService authorizationService;
    private OrganizationService  organizationService;
    private AuthenticationService  authenticationService;

    private String  principalId;
    private String  className;
    private String  classId;
    private String  gobackUrl;
    private String  principalIdList;
    private int     mask;
    /**
     * Default group used by getPrincipalTree when the request supplies no rootGroupId.
     */
    private String  rootGroupId="00000001";
    private String  groupName;

    /**
     * Starts as an empty list so the view gets a list even before getACLPermissions runs;
     * getACLPermissions then replaces it with the service result.
     */
    private List          aclPermissions = new ArrayList();

    public void setAuthorizationService( AuthorizationService authorizationService ) {
        this.authorizationService = authorizationService;
    }

    public void setOrganizationService( OrganizationService organizationService ) {
        this.organizationService = organizationService;
    }

    public void setAuthenticationService( AuthenticationService authenticationService ) {
        this.authenticationService = authenticationService;
    }

    public String getPrincipalId () {
        return principalId;
    }

    public void setPrincipalId ( String principalId ) {
        this.principalId = principalId;
    }

    public String getClassName () {
        return className;
    }

    public void setClassName ( String className ) {
        this.className = className;
    }

    public String getClassId () {
        return classId;
    }

    public void setClassId ( String classId ) {
        this.classId = classId;
    }

    public List getAclPermissions () {
        return aclPermissions;
    }

    public void setAclPermissions ( List aclPermissions ) {
        this.aclPermissions = aclPermissions;
    }

    public String getGobackUrl () {
        return gobackUrl;
    }

    public void setGobackUrl ( String gobackUrl ) {
        // Logs each incoming value at debug level before storing it.
        log.debug("@@@@@@@@@@@@@@@@@@@@@ gobackUrl = " + gobackUrl);
        this.gobackUrl = gobackUrl;
    }


    public String getPrincipalIdList() {
    	return principalIdList;
    }

    public void setPrincipalIdList( String principalIdList ) {
    	this.principalIdList = principalIdList;
    }

    public int getMask() {
    	return mask;
    }

    public void setMask( int mask ) {
    	this.mask = mask;
    }

    public String getRootGroupId() {
    	return rootGroupId;
    }

    public void setRootGroupId( String rootGroupId ) {
    	this.rootGroupId = rootGroupId;
    }

    public String getGroupName() {
    	return groupName;
    }

    public void setGroupName( String groupName ) {
    	this.groupName = groupName;
    }

    public String execute() throws Exception {
        // Stores only the inherited login name for the view and loads no permission data.
        loginName = getUserLoginName();
        return "success";
    }

    public String getBizModuleTree() throws Exception {

        // The two lists go into the HTTP session, not into action fields, so they outlive this
        // request until another call replaces them.
        loginName = getUserLoginName();

        List bizModuleNames = SecurityContextService.getBizModuleAccreditAuthorities();
        // Holds the permissions already granted to principalId, which the view can mark as checked
        // among all the module authorities.
        List checkedTrees = authenticationService.getBizModulePermission(principalId);

        getSession().setAttribute("bizModuleNames", bizModuleNames);
        getSession().setAttribute("checkedTrees", checkedTrees);
        return "success";
    }

    public String getACLPermissions() throws Exception {
        // Request values take priority; the inherited entity class name is used only when
        // convertToNull yields null for the field.
        if ( FrameworkUtil.convertToNull(className) == null ) {
            className = getEntityClassName();
        }

        // Same fallback for the instance id, using the inherited business id.
        if ( FrameworkUtil.convertToNull(classId) == null ) {
            classId = getBusinessId();
        }

        log.debug("******** className = " + className);
        log.debug("******** classId = " + classId);

        // Replaces the whole list, so no entries from an earlier call remain.
        aclPermissions = authorizationService.getACLPermissions(className, classId);

        return "success";
    }

    public String deleteACLPermissions() throws Exception {
        if ( FrameworkUtil.convertToNull(className) == null ) {
            className = getEntityClassName();
        }

        if ( FrameworkUtil.convertToNull(classId) == null ) {
            classId = getBusinessId();
        }

        // principalIdList is passed on as one string; how it is split is up to the service.
        authorizationService.deleteACLPermissions(className, classId, principalIdList);

        return "success";
    }

    public String addACLPermissions() throws Exception {
        if ( FrameworkUtil.convertToNull(className) == null ) {
            className = getEntityClassName();
        }

        if ( FrameworkUtil.convertToNull(classId) == null ) {
            classId = getBusinessId();
        }

        // mask is an int, so it is 0 when the request never set it.
        authorizationService.createACLPermission(className, classId,mask,principalIdList);

        return "success";
    }

	public String getPrincipalTree() throws Exception {

		// Loads only the name of the root group; the view reads it through getGroupName.
		groupName = this.organizationService.getGroupById(rootGroupId).getName();

		return "success";
	}
}
