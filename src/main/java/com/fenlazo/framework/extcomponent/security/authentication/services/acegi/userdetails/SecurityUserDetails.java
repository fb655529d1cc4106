/*
 * Extends Acegi's UserDetails with a level group id and four extra authority arrays, so callers
 * can read them through this interface instead of through SecurityUser.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.userdetails;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.userdetails.UserDetails;

public interface SecurityUserDetails extends UserDetails {

  String getLevelGroupId();

  GrantedAuthority[] getBizModuleViewAuthorities();

  GrantedAuthority[] getBizModuleAccreditAuthorities();

  GrantedAuthority[] getDataOperateAuthorities();

  GrantedAuthority[] getDataScopeAuthorities();

}
