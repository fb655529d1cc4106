/*
 * Loads connection settings from WapPropertiesTool once, when the interface is first initialised.
 * A missing or non-numeric sdic.oa.port makes Integer.parseInt fail that initialisation;
 * PORTAL_PORT stays as text.
 */
package com.fenlazo.mobile.services;

import com.fenlazo.wap.tool.properties.WapPropertiesTool;

public interface Application {
	public static final String LOGON_SITE=WapPropertiesTool.getPropertiesValueByKey("sdic.oa.url") ;
	public static final int LOGON_PORT = Integer.parseInt(WapPropertiesTool.getPropertiesValueByKey("sdic.oa.port"));
	public static final String CORP = WapPropertiesTool.getPropertiesValueByKey("corporation.id");
	
	public static final String PORTAL_SITE=WapPropertiesTool.getPropertiesValueByKey("mobile.portal.url") ;
	public static final String PORTAL_PORT = WapPropertiesTool.getPropertiesValueByKey("mobile.portal.port");

}
