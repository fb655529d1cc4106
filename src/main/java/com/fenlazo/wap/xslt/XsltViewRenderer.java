/*
 * Renders model XML into a string by resolving the named view and running its stylesheet.
 */
package com.fenlazo.wap.xslt;

public class XsltViewRenderer {

	private XsltViewResolver xsltViewResolver;

	public void setXsltViewResolver(XsltViewResolver xsltViewResolver) {
		this.xsltViewResolver = xsltViewResolver;
	}
	
	/**
	 * Needs the resolver set first.
	 */
	public String renderXsltView(String viewName, String sysid, String modelXml) {
		XsltView view = xsltViewResolver.resolveXsltViewName(viewName, sysid);
		return view.render(modelXml);
	}
	
}
