/*
 * Checked exception declared by addGroupSetOfGroup and updateGroupSet, optionally carrying a
 * message.
 */
package com.fenlazo.framework.extcomponent.organization.services;

public class GroupSetAlreadyExistsException extends Exception{
    public  GroupSetAlreadyExistsException(String msg){
           super(msg);
    }
    public  GroupSetAlreadyExistsException(){
        super();
 }

}
