/*
 * Intercepts query methods and narrows their QueryObject in place before the call proceeds. For
 * findByQueryObject and findByQueryObjectByPage, it builds conditions from the cached data-scope
 * rules of the queried class and the current user's data-scope authorities. For
 * findByQueryObjectByPageACL, it replaces the query's conditions with an id-in list that the
 * AclService returns for the user and page. When nothing may be seen, the persistent class is set
 * to null rather than throwing an exception. The cache manager and ACL service are injected
 * through setters and shared by every call.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.interceptor;

import com.fenlazo.framework.basecomponent.dao.Page;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.DataScopeDetails;
import com.fenlazo.framework.extcomponent.security.authentication.services.acegi.acl.services.AclService;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityCacheManager;
import com.fenlazo.framework.extcomponent.security.authentication.services.logic.SecurityContextService;
import com.fenlazo.framework.extcomponent.security.query.QueryObject;
import com.fenlazo.framework.extcomponent.security.query.QueryParam;
import com.fenlazo.framework.extcomponent.security.util.HelpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.ClassUtils;

/**
 * 功能描述： 拦截，实现一般数据范围和ACL判断<br>
 */
public class DataScopePermissionInterceptor implements MethodInterceptor {

  // ~ Static fields/initializers
  // =============================================================================================

  private static final Log logger = LogFactory.getLog(DataScopePermissionInterceptor.class);

  // ~ Instance fields
  // ====================================================================================================

  private SecurityCacheManager securityCacheManager;

  private AclService aclService;

  // ~ Methods
  // ==========================================================================================================

  /**
   * @param aclService 要设置的 aclService
   */
  public void setAclService(AclService aclService) {
    this.aclService = aclService;
  }

  /**
   * @param securityCacheManager 要设置的 securityCacheManager
   */
  public void setSecurityCacheManager(SecurityCacheManager securityCacheManager) {
    this.securityCacheManager = securityCacheManager;
  }

  /**
   * @see org.aopalliance.intercept.MethodInterceptor#invoke(org.aopalliance.intercept.MethodInvocation)
   */
  public Object invoke(MethodInvocation mi) throws Throwable {

    String methodName = mi.getMethod().getName();

    // Dispatch is by method name alone, so any intercepted method with one of these names is
    // rewritten; all other methods pass through unchanged.
    if (methodName.equals("findByQueryObject") || methodName.equals("findByQueryObjectByPage")) {

      this.beforeInvocation(mi);
    }
    if (methodName.equals("findByQueryObjectByPageACL")) {

      beforeInvocationACL(mi);
    }
    Object result = mi.proceed();
    return result;
  }

  /**
   * 一般数据范围判断
   */
  public void beforeInvocation(MethodInvocation mi) throws Throwable {
    // 取得第一个QueryObject参数
    Object[] args = mi.getArguments();
    QueryObject queryObject = null;
    // Only the first QueryObject argument is used, and it is changed in place, so the target
    // method sees the new conditions through the same reference.
    if (args != null) {
      for (Object arg : args) {
        if (arg instanceof QueryObject) {
          queryObject = (QueryObject) arg;
          break;
        }
      }
    }
    QueryParam queryParam = queryObject.getQueryParam();
    String className = queryObject.getPersistentClass().getName();

    if (logger.isDebugEnabled()) {
      String loginName = SecurityContextService.getLoginName();
      logger.debug("开始一般数据范围的拦截，用户是" + loginName + "拦截的PO是" + className + "*************");
    }
    // A null result means some scope rule granted no condition at all; clearing the persistent
    // class is how that is signalled downstream.
    QueryParam newQueryParam = generateQueryParam(className, queryParam);
    if (newQueryParam == null) {
      queryObject.setPersistentClass(null);
    } else {
      // The caller's conditions are replaced by a param that ANDs the scope conditions with them.
      queryObject.setQueryParam(newQueryParam);
    }

  }

  /**
   * ACL判断
   */
  public void beforeInvocationACL(MethodInvocation mi) throws Throwable {
    Object[] args = mi.getArguments();
    QueryObject queryObject = null;
    if (args != null) {
      for (Object arg : args) {
        if (arg instanceof QueryObject) {
          queryObject = (QueryObject) arg;
          break;
        }
      }
    }
    // The first Page argument, if any, is handed to the AclService; when there is none, null is
    // passed.
    Page page = null;
    if (args != null) {
      for (Object arg : args) {
        if (arg instanceof Page) {
          page = (Page) arg;
          break;
        }
      }
    }
    String className = queryObject.getPersistentClass().getName();
    String loginName = SecurityContextService.getLoginName();
    logger.debug("开始ACL数据权限拦截，用户是" + loginName + "拦截的PO是" + className + "*************");

    List<String> acls = aclService.getAcls(queryObject, loginName, page);
    // A non-null list discards every existing query condition, so only the id-in-acls restriction
    // applies on this path and caller filters are dropped.
    if (null != acls) {
      queryObject.setQueryParam(null);

      QueryParam newQueryParam = generateACLQueryParam(acls, null);
      queryObject.setQueryParam(newQueryParam);

    } else {
      // 实体为空，查不到对象
      queryObject.setPersistentClass(null);
    }

  }

  /**
   * Returns null when the scope conditions are null. When the caller passed no conditions, it
   * returns the scope conditions alone. Otherwise it returns a new param that ANDs the scope
   * conditions with the caller's.
   */
  private QueryParam generateQueryParam(String className, QueryParam queryParam) throws Throwable {
    QueryParam newQueryParam = generateNewQueryParam(className);
    QueryParam theQueryParam = null;
    if (newQueryParam != null) {
      if (queryParam == null) {
        theQueryParam = newQueryParam;
      } else {
        theQueryParam = new QueryParam();
        theQueryParam.andParameter(newQueryParam);
        theQueryParam.andParameter(queryParam);
      }
    }
    return theQueryParam;
  }

  /**
   * ANDs together one condition per DataScopeDetails cached for the class. Each rule maps
   * authority keys to QueryParams. If any rule yields null, the whole result is null.
   */
  private QueryParam generateNewQueryParam(String className) throws Throwable {

    QueryParam newQueryParam = new QueryParam();
    List list = securityCacheManager.getClassDataScopes(className);

    // With no rules cached for the class, an empty QueryParam is returned rather than null, so
    // scope places no restriction on the query.
    if (list == null || list.isEmpty()) {
      return newQueryParam;
    } else {
      for (Object aList : list) {

        QueryParam filedQueryParam = new QueryParam();
        DataScopeDetails dd = (DataScopeDetails) aList;
        HashMap map = dd.getSQL();
        Set<String> auths = map.keySet();

        // Collects, joined by ';', each rule key that also appears among the user's data-scope
        // authorities; a key matched by several equal authorities is appended once per match.
        StringBuffer authstr = new StringBuffer();
        List<String> authorities = SecurityContextService.getDataScopeAuthorities();
        for (String auth : auths) {
          for (String authority : authorities) {
            if (auth.equals(authority)) {
              authstr.append(auth).append(";");
            }
          }
        }
        String[] authArray = HelpUtil.splitStr(authstr.toString());
        // Type "=" rules AND the conditions of the keys the user does not hold. For example, with
        // keys A, B and C and only B held, the conditions of A and C are applied.
        if (dd.getType().equals("=")) {
          StringBuffer noauthstr = new StringBuffer();
          for (String auth : auths) {
            if (HelpUtil.checked(authArray, auth)) {

            } else {
              noauthstr.append(auth).append(";");
            }
          }
          String[] noauthArray = HelpUtil.splitStr(noauthstr.toString());
          if (noauthArray.length > 0) {
            for (String anAuthArray : noauthArray) {
              QueryParam qp = (QueryParam) map.get(anAuthArray);
              filedQueryParam.andParameter(qp);
            }
          }
        } else {

          // The user holds none of this rule's keys, so the no_permission entry is used; if it is
          // absent, the result is null.
          if (authArray.length == 0) {
            filedQueryParam = (QueryParam) map.get("no_permission");
          } else {

            // 取权限中最大值
            int maxvalue = 0;
            for (String anAuthArray : authArray) {
              // A key with a null entry resets the condition to empty and stops the scan.
              if (map.get(anAuthArray) == null) {
                filedQueryParam = new QueryParam();
                break;
              }
              QueryParam qp = (QueryParam) map.get(anAuthArray);
              int value = ((Integer) qp.getValue()).intValue();
              if (value > maxvalue) {
                maxvalue = value;
                filedQueryParam = qp;
              }
            }
          }

        }
        // Here filedQueryParam can only be null from the no_permission lookup, and that aborts the
        // whole build with null.
        if (filedQueryParam == null) {
          newQueryParam = null;
          return newQueryParam;
        } else {
          newQueryParam.andParameter(filedQueryParam);
        }
      }
      return newQueryParam;
    }

  }

  /**
   * Follows the same combination rule as generateQueryParam. Its only caller passes null, and
   * generateNewACLQueryParam never returns null, so the result is the id condition alone.
   */
  private QueryParam generateACLQueryParam(List<String> acls, QueryParam queryParam)
      throws Throwable {
    QueryParam newQueryParam = generateNewACLQueryParam(acls);
    QueryParam theQueryParam = null;
    if (newQueryParam != null) {
      if (queryParam == null) {
        theQueryParam = newQueryParam;
      } else {
        theQueryParam = new QueryParam();
        theQueryParam.andParameter(newQueryParam);
        theQueryParam.andParameter(queryParam);
      }
    }
    return theQueryParam;
  }

  private QueryParam generateNewACLQueryParam(List<String> acls) throws Throwable {

    QueryParam newQueryParam = new QueryParam("id", "in", acls);
    return newQueryParam;
  }

}
