/*
 * Contract for turning a request string into response XML or a ContentPage, with page-size
 * constants where 15 × 20 = 300.
 */
package com.pritator.mag.proces.core;

import com.fenlazo.wap.attachment.po.ContentPage;

public interface ResponseXmlGenerator {

	public int ONE_PAGE_WORD_COUNT = 300;
	public int ONE_PAGE_WIDTH_WORD_COUNT = 15;
	public int ONE_PAGE_HEIGHT_WORD_COUNT = 20;

	public String generateResponseXml(String request);
	
	public ContentPage generateAttachmentXml(String request);
	
}
