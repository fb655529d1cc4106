/*
 * Holds the actions of one workflow event, with a separate list for each action kind: java bean
 * calls, plug-ins, grants, revokes and workflow variables. Digester fills the lists through the
 * add methods as child elements end. Each list is created on its first add, so a getter returns
 * null for a kind the event never had. Order and duplicates are kept.
 */
package com.fenlazo.framework.extcomponent.ui.formconfig.parse;

import java.util.ArrayList;

public class FunctionEvent {
  private String name = null;
  private ArrayList lstJavaBeanAction = null;
  private ArrayList lstOAPlugInAction = null;
  private ArrayList lstGrantAction = null;
  private ArrayList lstRevokeAction = null;
  /**
   * Despite its name, this list holds FunctionWfVariant objects, not event actions.
   */
  private ArrayList lstWfVariantAction = null;

  public FunctionEvent() {

  }
  public ArrayList getLstJavaBeanAction(){
    return lstJavaBeanAction;
  }
  public ArrayList getLstOAPlugInAction(){
    return lstOAPlugInAction;
  }
  public ArrayList getLstGrantAction(){
    return lstGrantAction;
  }
  public ArrayList getLstRevokeAction(){
    return lstRevokeAction;
  }
  public ArrayList getLstWfVariantAction(){
    return lstWfVariantAction;
  }
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name=name;
  }
  public void addJavaBeanAction(JavaBeanEventAction eventAction){
    if (lstJavaBeanAction == null) {
      lstJavaBeanAction = new ArrayList();
    }
    lstJavaBeanAction.add(eventAction);
  }
  public void addOAPlugInAction(OAPlugInEventAction eventAction){
    if (lstOAPlugInAction == null) {
      lstOAPlugInAction = new ArrayList();
    }
    lstOAPlugInAction.add(eventAction);
  }
  public void addGrantAction(GrantEventAction eventAction){
    if (lstGrantAction == null) {
      lstGrantAction = new ArrayList();
    }
    lstGrantAction.add(eventAction);
  }
  public void addRevokeAction(RevokeEventAction eventAction){
    if (lstRevokeAction == null) {
      lstRevokeAction = new ArrayList();
    }
    lstRevokeAction.add(eventAction);
  }

  /**
   * The event rules in FunctionConfFactory bind the wfvariant elements inside an event to this
   * method.
   */
  public void addWfVariant(FunctionWfVariant wfVariant) {
    if (lstWfVariantAction == null) {
      lstWfVariantAction = new ArrayList();
    }
    lstWfVariantAction.add(wfVariant);
  }
}
