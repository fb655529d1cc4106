/*
 * HTTP endpoint that changes business-module or data-resource permissions and then refreshes the
 * security cache for the principals affected. GET and POST both go to processRequest. The type
 * parameter picks the permission kind: "function" means business modules, and any other value, or
 * none at all, means data resources. Whether principalId is present picks the direction: either
 * one principal gets a list of resources, or one resource gets a list of principals. Both
 * collaborators are fetched from the framework container in init, which the servlet container runs
 * before serving any request.
 */
package com.fenlazo.framework.extcomponent.security.authorization.action;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;
import com.fenlazo.framework.extcomponent.security.authorization.services.AuthorizationService;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AuthorizationServlet extends HttpServlet {

    /**
     * Package-private fields; they are filled only by init.
     */
    AuthorizationService authorizationService;
    SecurityCacheManager securityCacheManager;

    protected void processRequest( HttpServletRequest request, HttpServletResponse response )
    throws ServletException, IOException {
        String principalId = request.getParameter("principalId");
        String resIdList = request.getParameter("resIdList");

        String resId = request.getParameter("resId");
        String principalIdList = request.getParameter("principalIdList");

        String type = request.getParameter("type");

        if ( "function".equals(type) ) {
            // Only a missing parameter gives null, so an empty principalId still takes the
            // single-principal path.
            if ( principalId != null ) {
                authorizationService.modifyBizModulePermission(principalId,resIdList);
                // The cache is refreshed after the stored permissions change, so later lookups see
                // the new grants.
                securityCacheManager.modifyPrincipalInCache(principalId,false);
            } else {
                authorizationService.modifyBizModulePermissionByRes(resId, principalIdList);
                // In the by-resource case the whole list of principals is refreshed in the cache,
                // not just one principal.
                securityCacheManager.modifyRoughPrincipalListInCache(principalIdList);
            }
        } else {
            if ( principalId != null ) {
                authorizationService.modifyDataResourcePermission(principalId,resIdList);
                securityCacheManager.modifyPrincipalInCache(principalId,false);
            } else {
                authorizationService.modifyDataResourcePermissionByRes(resId, principalIdList);
                securityCacheManager.modifyRoughPrincipalListInCache(principalIdList);
            }
        }

        // The body is the plain text "SUCCESS"; an exception from a service call ends the request
        // before this write.
        response.getWriter().write("SUCCESS");

    }

    protected void doGet( HttpServletRequest request, HttpServletResponse response )
    throws ServletException, IOException {
        processRequest(request, response);
    }

    protected void doPost( HttpServletRequest request, HttpServletResponse response )
    throws ServletException, IOException {
        processRequest(request, response);
    }

    public void init() throws ServletException {
        authorizationService = (AuthorizationService)Framework.getEngine().getContainer().getComponent("authorizationService");
        securityCacheManager = (SecurityCacheManager)Framework.getEngine().getContainer().getComponent("securityCacheManager");
    }

}
