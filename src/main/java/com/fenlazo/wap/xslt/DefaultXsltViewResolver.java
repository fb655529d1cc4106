/*
 * Creates XSLT views whose stylesheet comes from an injected XsltTemplateLocator, keyed by view
 * name and sysid.
 */
package com.fenlazo.wap.xslt;

import com.fenlazo.wap.xslt.template.XsltTemplateLocator;

public class DefaultXsltViewResolver extends AbstractCachingXsltViewResolver {

	private XsltTemplateLocator xsltTemplateLocator;

	public XsltTemplateLocator getXsltTemplateLocator() {
		return xsltTemplateLocator;
	}

	public void setXsltTemplateLocator(XsltTemplateLocator xsltTemplateLocator) {
		this.xsltTemplateLocator = xsltTemplateLocator;
	}

	@Override
	protected XsltView loadXsltView(String viewName, String sysid) {
		XsltView view = new XsltView();
		// Needs the locator set first; each call returns a new view with no cached templates.
		view.setStylesheetLocation(this.xsltTemplateLocator.getStylesheetLocation(viewName, sysid));
		return view;
	}

}
