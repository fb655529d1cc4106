package com.fenlazo.mobile.services;

import com.fenlazo.mobile.model.bo.ItemModel;
import com.fenlazo.mobile.model.bo.content.ContentModel;

import java.util.List;

import org.dom4j.Element;

public interface XMLService {
	
	public static final String SERVICE_TYPE_XML = "xml";
	
	/**
	  * 扩展的 根据查询条件获取相应数据列表条数
	  * @param responseElement
	  * @param number
	  */
	void wrapSizeOfListXML(Element responseElement, int number);
	
	/**
	 * 电子会务文件列表(待阅/待办/会议文件列表)的xml数据提交
	 * @param responseElement
	 */
	void wrapTodoListXML(Element responseElement, List<ItemModel> todoItems);
	
	
	/**
	 * 电子会务文件详情(待阅/待办/会议文件的具体内容)的xml数据提交
	 * @param responseElement
	 */	
	void wrapContent(Element responseElement, ContentModel contents);

	/**
	 * 将内容包装为XHTML页面
	 * @param content
	 * @return
	 */
	String wrapHtmlContent(ContentModel content);
}
