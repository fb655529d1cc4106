/*
 * Read access to authority strings granted to all users, split by kind, plus a combined list from
 * getAuthorities.
 */
package com.fenlazo.framework.extcomponent.security.authentication.services.acegi;

import java.io.Serializable;
import java.util.List;

public interface EveryoneDetails extends Serializable{
	public List<String> getAuthorities();
	public List<String> getBizModuleViewAuthorities();
	public List<String> getBizModuleAccreditAuthorities();
	public List<String> getDataOperateAuthorities();
	public List<String> getDataScopeAuthorities();
	
}
