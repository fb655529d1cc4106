/*
 * Writes content models into a dom4j response element the caller owns, and renders a content as a
 * mobile XHTML page string. Each wrap method only appends children to responseElement, so calling
 * two of them on one element places their output side by side. Null models and fields mostly yield
 * empty elements rather than exceptions, so the XML keeps the same shape.
 */
package com.fenlazo.mobile.services;

import com.fenlazo.mobile.model.bo.ItemModel;
import com.fenlazo.mobile.model.bo.content.AttachmentModel;
import com.fenlazo.mobile.model.bo.content.ContentItemModel;
import com.fenlazo.mobile.model.bo.content.OpinionModel;
import com.fenlazo.mobile.model.bo.content.ContentModel;

import java.util.List;

import org.dom4j.Element;

public class XMLServiceImpl implements XMLService {

	public void wrapSizeOfListXML(Element responseElement, int number) {
		// For number 12 the response gets type with text entrynumber, followed by entrynumber with
		// text 12.
		Element typeELem = responseElement.addElement("type");
		typeELem.addText("entrynumber");
		Element entrynumberElem = responseElement.addElement("entrynumber");
		entrynumberElem.addText(String.valueOf(number));
	}
	
	public void wrapTodoListXML(Element responseElement, 
			List<ItemModel> todoItem) {
		Element listElem = responseElement.addElement("list");
		if (todoItem != null){
			for(ItemModel item: todoItem){
				Element itemElem = listElem.addElement("item");
				// An item with a null title still adds an empty item element, but without text or
				// a linkurl attribute.
				if (item.getTitle() != null){
				  itemElem.addText(item.getTitle());
				  itemElem.addAttribute("linkurl", item.getUrl());
				}
			}
		}
	}
	
	public void wrapContent(Element responseElement,
			ContentModel content) {
		// content, attachmentlist and opinions are always added, even for a null content, so
		// readers can rely on them being present.
		Element contentElement = responseElement.addElement("content");
		if (content != null && content.getTitle() != null){
			Element titleElem = contentElement.addElement("title");
			titleElem.addText(content.getTitle());
			Element noticeElem = contentElement.addElement("notice");
			if (content.getContent() != null)
				noticeElem.addText(content.getContent());
		}
		
		if (content != null && content.getContentItems() != null){
			for(ContentItemModel item: content.getContentItems()){
				Element itemELem = contentElement.addElement("contentitem");				
				// Each content item gets a title element, but notice is added only when the title
				// is non-null.
				Element titleElem = itemELem.addElement("title");
				if (item.getTitle() != null){
					titleElem.addText(item.getTitle());
					Element noticeElem = itemELem.addElement("notice");
					if (item.getNotice() != null)
						noticeElem.addText(item.getNotice());
				}
			}
		}
		
		Element attachmentsElem = contentElement.addElement("attachmentlist");
		if (content != null && content.getAttachmentList() != null){
			for(AttachmentModel attachment: content.getAttachmentList()){
				Element attachmentElem = attachmentsElem.addElement("attachment");
				// Null names and links become empty text, so every attachment has both child
				// elements.
				attachmentElem.addElement("name").addText(attachment.getName() == null ? "" : attachment.getName());
				attachmentElem.addElement("link").addText(attachment.getLink() == null ? "" : attachment.getLink());
			}
		}
		Element opinionsElement = contentElement.addElement("opinions");
		if (content != null && content.getOpinions() != null){
			for(OpinionModel opinion: content.getOpinions()){
				Element opinionElement = opinionsElement.addElement("opinion");
				opinionElement.addElement("flowname").addText(opinion.getFlowname() == null ? "" : opinion.getFlowname());
				opinionElement.addElement("dealer").addText(opinion.getDealer() == null ? "" : opinion.getDealer());
				opinionElement.addElement("opinionContent").addText(opinion.getOpinionContent() == null ? "" : opinion.getOpinionContent());
				opinionElement.addElement("dealTime").addText(opinion.getDealTime() == null ? "" : opinion.getDealTime());
			}
		}
	}
	
	public String wrapHtmlContent(ContentModel content){
		String html = "<!DOCTYPE html PUBLIC \"-//WAPFORUM//DTD XHTML Mobile 1.0//EN\" \"http://www.wapforum.org/DTD/xhtml-mobile10.dtd\">"
			+ "<html xmlns=\"http://www.w3.org/1999/xhtml\">"
			+ "<head>"
			+ "<meta http-equiv=\"Content-Type\" content=\"application/xhtml+xml; charset=UTF-8\"/>"
			+ "<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.4;  minimum-scale=1.0; maximum-scale=2.0\"/>"
			+ "<meta name=\"MobileOptimized\" content=\"240\"/>"
			+ "<meta http-equiv=\"Cache-Control\" content=\"no-cache\"/>"
	        + "<link href=\"/css/sc_public.css\" rel=\"stylesheet\" type=\"text/css\" />\n"
            + "<link href=\"/css/sc_content.css\" rel=\"stylesheet\" type=\"text/css\" />\n"
            + "<link href=\"/css/sc_content.css\" rel=\"stylesheet\" type=\"text/css\" />";
		
		StringBuilder strBuilder = new StringBuilder(html);
		// With a null title the result is only the head prefix, with no title, body or closing
		// tags.
		if (content.getTitle() != null){
			strBuilder
			.append("<title>")
			.append(escapeXml(content.getTitle()))	
			.append("</title>")
			.append("</head><body>")
			.append("<div class=\"content\">")
			.append("<P style=\"LINE-HEIGHT: 2\"><FONT style=\"FONT-SIZE: 18px; FONT-FAMILY: 仿宋_GB2312\">")
			.append(content.getContent())	
			.append("</FONT></P></div></body></html>");
		}
		return strBuilder.toString();
	}

	private static String escapeXml(String text) {
		// Replaces the five XML special characters with entities, keeping every other character,
		// so "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;". A null text throws here.
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
