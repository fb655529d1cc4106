/*
 * Tries out standard parsing calls and dom4j. It prints a parsed boolean and timestamp, then
 * parses a fixed request XML and prints the id attribute of agendadetail and the text of each
 * known child element.
 */
package com.pritator.mag.proces.test;

import java.sql.Timestamp;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class TestDom4j {
	public static void main(String args[]){
		// Boolean.valueOf ignores case, so "True" prints true; any other text gives false.
		System.out.println(Boolean.valueOf("True"));
		// Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss form and throws IllegalArgumentException
		// otherwise.
		System.out.println(Timestamp.valueOf("2001-03-03 00:00:00"));
	
		String reqxml=
			"<request>"
			+"<agendadetail id=\"123456\">"
			
			+"<title>标题</title>"
			+"<date>日期</date>"
			+"<starttime>开始时间</starttime>"
			+"<endtime>结束时间</endtime>"
			+"<allday>是否全天</allday>"
			+"<meeting>1</meeting>"
			+"<place>地点</place>"
			+"<detail>内容</detail>"
			+"</agendadetail>"
			+"</request>";
		try {
			Document document = DocumentHelper.parseText(reqxml);
			Element requestElm = document.getRootElement();
			Element detailEm = requestElm.element("agendadetail");
			
			// attribute returns null when id is absent, and the resulting NullPointerException is
			// not caught, because only DocumentException is.
			String id = detailEm.attribute("id").getText();
			System.out.println("id\t"+id);
			
			// Walks the direct children in document order. Each name is compared against the list,
			// and names not in it are skipped silently; starttime is printed without the tab
			// separator that the other fields use.
			for (Iterator it = detailEm.elementIterator(); it.hasNext();) {
				Element element = (Element) it.next();
				if(element.getName().equals("title")){
					System.out.println("title\t"+element.getText());
				}
				if(element.getName().equals("date")){
					System.out.println("date\t"+element.getText());
				}
				if(element.getName().equals("allday")){
					System.out.println("allday\t"+element.getText());
				}
				if(element.getName().equals("starttime")){
					System.out.println("starttime"+element.getText());
				}
				if(element.getName().equals("endtime")){
					System.out.println("endtime\t"+element.getText());
				}
				if(element.getName().equals("meeting")){
					System.out.println("meeting\t"+element.getText());
				}
				if(element.getName().equals("place")){
					System.out.println("place\t"+element.getText());
				}
				if(element.getName().equals("detail")){
					System.out.println("detail\t"+element.getText());
				}
			}
			
		
			if(id != null && id.length() > 0){
			}
			
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}
		
}
