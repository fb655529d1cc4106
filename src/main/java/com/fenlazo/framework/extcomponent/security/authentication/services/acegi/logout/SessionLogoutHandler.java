/*
 * On logout, removes two attributes from the HTTP session and then invalidates the session; the
 * authentication argument is not used.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.logout;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.acegisecurity.Authentication;
import org.acegisecurity.ui.logout.LogoutHandler;

public class SessionLogoutHandler implements LogoutHandler {

  /**
   * @see org.acegisecurity.ui.logout.LogoutHandler#logout
   *      (javax.servlet.http.HttpServletRequest,
   *      javax.servlet.http.HttpServletResponse, org.acegisecurity.Authentication)
   */
  public void logout(HttpServletRequest request, HttpServletResponse response,
      Authentication authentication) {

    // getSession() creates a session when the request has none, so these calls run whether or not
    // one existed.
    request.getSession().removeAttribute("bizModuleNames");
    request.getSession().removeAttribute("checkedTrees");
    request.getSession().invalidate();

  }

}
