/*
 * An Acegi User that also carries a level group id and four extra authority arrays: module view,
 * module accredit, data operate and data scope. The standard authorities go to the superclass. The
 * extra arrays are stored and returned by reference, so changes made by the caller show through
 * the SecurityUserDetails getters. toString appends a listing of each extra array after the
 * superclass's text.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi.userdetails;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.userdetails.User;

public class SecurityUser extends User implements SecurityUserDetails {

  private static final long serialVersionUID = 1L;

  private GrantedAuthority[] baAuthorities;

  private GrantedAuthority[] bvAuthorities;

  private GrantedAuthority[] doAuthorities;

  private GrantedAuthority[] dsAuthorities;

  private String levelGroupId;

  public SecurityUser(String username, String password, boolean enabled, String levelGroupId,
      GrantedAuthority[] authorities, GrantedAuthority[] bvAuthorities,
      GrantedAuthority[] baAuthorities, GrantedAuthority[] doAuthorities,
      GrantedAuthority[] dsAuthorities) {
    // Only username, password, enabled and the standard authorities reach the superclass; the
    // level group id and the four extra arrays live solely in this class.
    super(username, password, enabled, authorities);

    this.levelGroupId = levelGroupId;
    this.baAuthorities = baAuthorities;
    this.bvAuthorities = bvAuthorities;
    this.doAuthorities = doAuthorities;
    this.dsAuthorities = dsAuthorities;
  }

  public String getLevelGroupId() {
    return levelGroupId;
  }

  public GrantedAuthority[] getDataScopeAuthorities() {
    return dsAuthorities;
  }

  public GrantedAuthority[] getDataOperateAuthorities() {
    return doAuthorities;
  }

  public GrantedAuthority[] getBizModuleAccreditAuthorities() {
    return baAuthorities;
  }

  public GrantedAuthority[] getBizModuleViewAuthorities() {
    return bvAuthorities;
  }

  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {

    // Each section is a heading followed by its elements joined with ", ". For example, view
    // authorities [A, B] give "Granted ModuleView Authorities: A, B". An empty, non-null array
    // prints only the heading. A null array prints a "Not granted" phrase instead.
    StringBuffer sb = new StringBuffer();
    if (getBizModuleViewAuthorities() != null) {
      sb.append("Granted ModuleView Authorities: ");
      // The getter is called again on each pass; it only returns the field, so the array read
      // stays the same.
      for (int i = 0; i < getBizModuleViewAuthorities().length; i++) {
        if (i > 0) {
          sb.append(", ");
        }
        sb.append(getBizModuleViewAuthorities()[i].toString());
      }
    } else {
      sb.append("Not granted any ModuleView authorities");
    }

    if (getBizModuleAccreditAuthorities() != null) {
      sb.append("Granted ModuleAccredit Authorities: ");
      for (int i = 0; i < getBizModuleAccreditAuthorities().length; i++) {
        if (i > 0) {
          sb.append(", ");
        }
        sb.append(getBizModuleAccreditAuthorities()[i].toString());
      }
    } else {
      sb.append("Not granted any ModuleAccredit authorities");
    }

    if (getDataOperateAuthorities() != null) {
      sb.append("Granted DataOperate Authorities: ");
      for (int i = 0; i < getDataOperateAuthorities().length; i++) {
        if (i > 0) {
          sb.append(", ");
        }
        sb.append(getDataOperateAuthorities()[i].toString());
      }
    } else {
      sb.append("Not granted any DataOperate authorities");
    }

    if (getDataScopeAuthorities() != null) {
      sb.append("Granted DataScope Authorities: ");
      for (int i = 0; i < getDataScopeAuthorities().length; i++) {
        if (i > 0) {
          sb.append(", ");
        }
        sb.append(getDataScopeAuthorities()[i].toString());
      }
    } else {
      sb.append("Not granted any DataScope authorities");
    }

    // Sections follow the superclass text directly, with no separator between sections, in the
    // order module view, module accredit, data operate, data scope.
    return super.toString() + sb.toString();
  }

}
