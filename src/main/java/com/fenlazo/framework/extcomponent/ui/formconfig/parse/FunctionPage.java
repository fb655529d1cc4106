/*
 * Describes one page of a module: its id, url, title, tip and entity class come from elements, and
 * it collects lists of navigation, header and toolbar objects. Each list is created on its first
 * add, so its getter returns null until then. Entries keep their insertion order.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

import java.util.ArrayList;
import java.util.List;

public class FunctionPage {
  /**
   * FunctionConf uses this as the page's key, so pages with the same id replace one another there.
   */
  private String id = null;
  private String url = null;
  private String title=null;
  private String tip=null;
  private String entityclassname = null;
  private ArrayList lstPageNavigation = null;
  private ArrayList lstPageHeader = null;
  private ArrayList lstPageToolbar = null;

  public FunctionPage() {
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }
  public String getTip() {
    return tip;
  }

  public void setTip(String tip) {
    this.tip = tip;
  }
  public String getEntityclassname() {
    return entityclassname;
  }
  public void setEntityclassname(String entityclassname) {
    this.entityclassname = entityclassname;
  }
  public void addNavigation(PageNavigation navigation) {
    if (lstPageNavigation == null) {
      lstPageNavigation = new ArrayList();
    }
    lstPageNavigation.add(navigation);
  }

  public void addHeader(PageHeader header) {
    if (lstPageHeader == null) {
      lstPageHeader = new ArrayList();
    }
    lstPageHeader.add(header);
  }

  public void addToolbar(PageToolbar toolbar) {
    if (lstPageToolbar == null) {
      lstPageToolbar = new ArrayList();
    }
    lstPageToolbar.add(toolbar);
  }
  public List getPageNavigations(){
    // The live list is returned, not a copy, so changes by callers show up in the page.
    return lstPageNavigation;
  }
  public List getPageHeaders(){
    return lstPageHeader;
  }
  public List getPageToolbars(){
    return lstPageToolbar;
  }
}
