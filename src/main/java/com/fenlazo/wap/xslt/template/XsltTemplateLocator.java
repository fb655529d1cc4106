/*
 * Declares lookup of an XSLT stylesheet resource by template name and CP id.
 */
package com.fenlazo.wap.xslt.template;

import org.springframework.core.io.Resource;

public interface XsltTemplateLocator {

	public Resource getStylesheetLocation(String strTemplateEnname,String copid);
}
