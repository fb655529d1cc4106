/*
 * Contract for finding an XSLT view by name and sysid, and evicting it.
 */
package com.fenlazo.wap.xslt;

public interface XsltViewResolver {
	
	public XsltView resolveXsltViewName(String viewName, String sysid); 
	
	public void removeFromCache(String viewName);

}
