/*
 * Finds elements in an HTML document parsed by Jericho, mostly tables, rows, cells and form
 * inputs, either all of a tag, the one at a position in document order, or the first whose
 * attribute matches a value. Every method works on a Source or an Element the caller has already
 * built and keeps no state of its own, so calls can come in any order. Position lookups count from
 * 0 over the matches that getAllElements returns.
 */
package com.fenlazo.mobile.services;

import java.util.Collections;
import java.util.List;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.HTMLElementName;
import net.htmlparser.jericho.Source;

/**
 * 解析HTML的工具类
 *
 */

public class HtmlParser {
	/**
	 * 通过所有的table元素的集合
	 * @param source
	 * @return
	 */
	public List<Element> getTableElements(Source source){
		List<Element> elementList = source.getAllElements(HTMLElementName.TABLE);
		return elementList;
	}
	
	/**
	 * 通过第几个table元素的集合(第0个)
	 * @param source
	 * @return
	 */
	public List<Element> getTableElements(Source source,int seq){
		// Counts every table in the source, nested ones included, in the order getAllElements
		// gives them.
		List<Element> elementList = source.getAllElements(HTMLElementName.TABLE);
		int i = 0;
		for(Element element : elementList){
			// Logs the index and extracted text of each table it passes, up to the one it returns.
			System.out.println(i+".##"+element.getTextExtractor());
			
			if(i == seq){
				// Returns the direct children of the matched table, such as tbody or tr elements,
				// not the table itself; for example, seq 1 gives the children of the second table.
				return element.getChildElements();
			}
			i++;
		}
		// A negative seq or one past the last table gives an empty list instead of null.
		return Collections.emptyList();
	}
	
	/**
	 * 通过第几个table元素的集合(第0个)
	 * @param ele
	 * @return
	 */
	public Element getTableElements(Element ele,int seq){
		List<Element> elementList = ele.getAllElements(HTMLElementName.TABLE);
		int i = 0;
		for(Element element : elementList){
			if(i == seq){
				return element;
			}
			i++;
		}
		// Unlike the Source overload, this one returns the table itself, and null when seq is out
		// of range.
		return null;
	}
	
	
	/**
	 * 获取指定属性值等于value的第一个table元素
	 * @param source
	 * @return
	 */
	public Element getTableElements(Source source,String Attribute,String value){
		List<Element> elementList = source.getAllElements(HTMLElementName.TABLE);
		for(Element element : elementList){
			if(element.getAttributes()==null)
				continue;
			// value must not be null, since equals is called on it; a table lacking the attribute
			// yields null here and is skipped.
			if(value.equals(element.getAttributeValue(Attribute))){
				return element;
			}
		}
		return null;
	}
	
	/**
	 * 通过所有的tr元素的集合
	 * @param source
	 * @return
	 */
	public List<Element> getTrElements(Source source){
		List<Element> elementList = source.getAllElements(HTMLElementName.TR);
		return elementList;
	}
	
	/**
	 * 通过某一元素的所有的tr元素的集合
	 * @param ele
	 * @return
	 */
	public List<Element> getTrElements(Element ele){
		List<Element> elementList = ele.getAllElements(HTMLElementName.TR);
		return elementList;
	}
	/**
	 * 通过所有的td元素的集合
	 * @param source
	 * @return
	 */
	public List<Element> getTdElements(Source source){
		List<Element> elementList = source.getAllElements(HTMLElementName.TD);
		return elementList;
	}
	/**
	 * 通过第几个td元素的子元素集合(第0个)
	 * @param ele
	 * @return
	 */
	public List<Element> getTdElements(Element ele,int seq){
		List<Element> elementList = ele.getAllElements(HTMLElementName.TD);
		int i = 0;
		for(Element element : elementList){
			if(i == seq){
				// Returns the children of the seq-th cell, counting every td below ele, across all
				// of its rows.
				return element.getChildElements();
			}
			i++;
		}
		return Collections.emptyList();
	}
	/**
	 * 获取第seq个td元素(end未使用)
	 * */
	public Element getTdElements(Element ele,int seq,int end){
		List<Element> elementList = ele.getAllElements(HTMLElementName.TD);
		int i = 0;
		for(Element element : elementList){
			if(i == seq){
				return element;
			}
			i++;
		}
		// Returns null when seq is out of range.
		return null;
	}
	
	/**
	 * 获取指定属性值等于value的第一个td元素
	 * @param source
	 * @return
	 */
	public Element getTdElements(Source source,String Attribute,String value){
		List<Element> elementList = source.getAllElements(HTMLElementName.TD);
		for(Element element : elementList){
			if(element.getAttributes()==null)
				continue;
			if(value.equals(element.getAttributeValue(Attribute))){
				return element;
			}
		}
		return null;
	}
	
	/**
	 * 通过某一元素的所有的td元素的集合
	 * @param ele
	 * @return
	 */
	public List<Element> getTdElements(Element ele){
		List<Element> elementList = ele.getAllElements(HTMLElementName.TD);
		return elementList;
	}
	
	/**
	 * 获取指定name的第一个input元素的value
	 * @param source
	 * @return
	 */
	public String getInputValue(Source source,String name){
		List<Element> elementList = source.getAllElements(HTMLElementName.INPUT);
		if(elementList!= null)
		for(Element element : elementList){
			if(element.getAttributes()==null)
			{
				continue;
			}
			
			if(name.equals(element.getAttributeValue("name"))){
				System.out.println("* input name : "+name+", value : "+element.getAttributeValue("value"));
				// Returns the first match only, and that can be null if the matching input has no
				// value attribute, which callers cannot tell apart from no match.
				return element.getAttributeValue("value");
			}
		}
		return null;
	}
	
	/**
	 * Same lookup as the two-argument overload, but over any tag name the caller passes, for
	 * example select or textarea.
	 */
	public String getInputValue(Source source,String elementType,String name){
		List<Element> elementList = source.getAllElements(elementType);
		if(elementList!= null)
			for(Element element : elementList){
				if(element.getAttributes()==null)
				{
					continue;
				}
				
				if(name.equals(element.getAttributeValue("name"))){
					System.out.println("** input name : "+name+", value : "+element.getAttributeValue("value"));
					return element.getAttributeValue("value");
				}
			}
		return null;
	}
	
	public String getELementValue(Source source,String tagName){
		
		return null;
	}
	
	
}
