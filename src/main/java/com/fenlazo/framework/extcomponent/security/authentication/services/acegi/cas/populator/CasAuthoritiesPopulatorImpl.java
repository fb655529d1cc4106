/*
 * Resolves a CAS user id to a UserDetails. It first asks the UserCache and, on a miss, loads the
 * user through the configured UserDetailsService and stores the result in the cache. Spring calls
 * afterPropertiesSet after injection, and it fails fast when no UserDetailsService was set. The
 * cache defaults to a NullUserCache, so unless another cache is injected every lookup reaches the
 * service.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.cas.populator;

import org.acegisecurity.AuthenticationException;
import org.acegisecurity.providers.cas.CasAuthoritiesPopulator;
import org.acegisecurity.providers.dao.UserCache;
import org.acegisecurity.providers.dao.cache.NullUserCache;
import org.acegisecurity.userdetails.UserDetails;
import org.acegisecurity.userdetails.UserDetailsService;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

public class CasAuthoritiesPopulatorImpl implements CasAuthoritiesPopulator,
    InitializingBean {

  private UserDetailsService userDetailsService;

  private UserCache userCache = new NullUserCache();

  public void afterPropertiesSet() throws Exception {
    Assert.notNull(userDetailsService, "An authenticationDao must be set");
  }

  /**
   * Maps the userId back to a UserDetails object, obtaining the UserDetails
   * using the usual AuthenticationDAO approach.
   * 
   * @see org.acegisecurity.providers.cas.CasAuthoritiesPopulator#getUserDetails(java.lang.String)
   */
  public UserDetails getUserDetails(String casUserId)
      throws AuthenticationException {

    // A null return is treated as a cache miss; with the default NullUserCache this happens on
    // every call.
    UserDetails user = userCache.getUserFromCache(casUserId);

    if (user == null) {
      // If loadUserByUsername throws, the exception reaches the caller and nothing is put in the
      // cache.
      user = this.userDetailsService.loadUserByUsername(casUserId);
      userCache.putUserInCache(user);
    }

    return user;
  }

  public UserDetailsService getUserDetailsService() {
    return userDetailsService;
  }

  public void setUserDetailsService(UserDetailsService authenticationDao) {
    this.userDetailsService = authenticationDao;
  }

  public UserCache getUserCache() {
    return userCache;
  }

  public void setUserCache(UserCache userCache) {
    this.userCache = userCache;
  }
}
