/*
 * Holds four lists of authority strings given to every user, one per kind. Any null constructor
 * argument leaves an empty list in its place. The lists passed in are kept by reference and
 * returned as they are, while getAuthorities copies three of them into a new list.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi;

import java.util.ArrayList;
import java.util.List;

public class Everyone implements EveryoneDetails {

    //~ Instance fields ================================================================================================
	private List<String> bvAuthorities = new ArrayList();
	private List<String> baAuthorities = new ArrayList();
	private List<String> doAuthorities = new ArrayList();
	private List<String> dsAuthorities = new ArrayList();
    //~ Constructors ===================================================================================================

    public Everyone(List<String> bvAuthorities, List<String> baAuthorities, List<String> doAuthorities, List<String> dsAuthorities) {
        // A null argument keeps the field's empty default, so no getter returns null.
        if(bvAuthorities != null){
        	this.bvAuthorities = bvAuthorities;
        }
        if(baAuthorities != null){
        	this.baAuthorities = baAuthorities;
        }
        if(doAuthorities != null){
        	this.doAuthorities = doAuthorities;
        }
        if(dsAuthorities != null){
        	this.dsAuthorities = dsAuthorities;
        }
    }

	public List<String> getBizModuleViewAuthorities(){
		return this.bvAuthorities;
	}

	public List<String> getBizModuleAccreditAuthorities(){
		return this.baAuthorities;
	}

	public List<String> getDataOperateAuthorities(){
		return this.doAuthorities;
	}

	public List<String> getDataScopeAuthorities(){
		return this.dsAuthorities;
	}

	/**
	 * Concatenates the view, data-scope and data-operate lists in that order, keeping duplicates
	 * and leaving out the accredit list. For example, view [a], scope [b] and operate [a] give [a,
	 * b, a].
	 */
	public List<String> getAuthorities(){
		List<String> authorities = new ArrayList();
		for(String auth : this.bvAuthorities){
			authorities.add(auth);
		}
		for(String auth : this.dsAuthorities){
			authorities.add(auth);
		}
		for(String auth : this.doAuthorities){
			authorities.add(auth);
		}
		return authorities;
	}
}
