/*
 * Contract for turning request XML into either response XML text or a ContentPage of attachment
 * content. Width times height, 15 × 20, equals the 300-word page count.
 */
package com.fenlazo.wap.core;

import com.fenlazo.wap.attachment.po.ContentPage;

public interface ResponseXmlGenerator {
	/** attachment find one page by the word count*/
	public static final int ONE_PAGE_WORD_COUNT = 300;
	public static final int ONE_PAGE_WIDTH_WORD_COUNT = 15;
	public static final int ONE_PAGE_HEIGHT_WORD_COUNT = 20;
	
	public String generateResponseXml(String requestXml);
	public ContentPage generateAttachmentXml(String requestXml);
}
