/*
 * Rewrites WAP request and response XML strings with dom4j. Each public method parses its input
 * text, adds, removes or rewrites elements and attributes, and returns the document serialized
 * again. Most of the string-returning methods hand back the input unchanged when it cannot be
 * parsed. The XPath helpers parse a fresh copy of the string on every call, so no document is kept
 * between calls. An encoder and a session service are injected through setters, and each must be
 * set before the one method that calls it.
 */
package com.fenlazo.wap.core.parse;

import com.fenlazo.wap.action.mainpage.encode.IEncode;
import com.fenlazo.wap.action.session.ISessionService;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

/**
 * Stateless apart from the two injected collaborators, so one instance can serve successive calls
 * as long as the setters ran first.
 */
public class ParseXmlImpl implements IParseXml{
	private static final Log log = LogFactory.getLog(ParseXmlImpl.class);
	/**
	 * Used only by parseAfterUrlencodeTrans, which throws NullPointerException if this was never
	 * set.
	 */
	private IEncode iencode;
	/**
	 * Used only by parseAfterCheckSessionIdAndTokenIdToAdd to fill in missing sessionid and
	 * tokenid values.
	 */
	private ISessionService isessionService;
	
	public static final String XML_REQUEST_CONTENT="content";
	
	/**
	 * Replaces any content/page with a new page under the root that holds one chart per entry of
	 * fileArrays. Each chart gets a name taken from the matching chart title and rows from the
	 * matching page text of the old page. Its link URL is folder plus the file name. If fileArrays
	 * is empty, an empty page is still added.
	 */
	public String parseAfterForCreateImage(String requestXml,String folder,ArrayList fileArrays)
	{
		SAXReader saxReader = new SAXReader();
		Document document = null;
		
		try {
			// The XPath helpers below parse requestXml again from the string, so removing the old
			// page from this document does not change the titles and texts they read.
			document = saxReader.read(new InputSource(new StringReader(requestXml)));
			Element response = document.getRootElement();
			Element content = response.element(XML_REQUEST_CONTENT);
			
			int fileArraysSize = fileArrays.size(); 
			ArrayList<String> imageNameList=new ArrayList<String>(fileArraysSize);
			ArrayList<String> imageTextList=new ArrayList<String>(fileArraysSize);
			// The helpers return null when nothing matches, and the empty lists made above are
			// then kept; the loop pads them as needed.
			if (getAttributeValueList("/response/content/page/chart/@title",requestXml)!=null)
			{
				imageNameList=getAttributeValueList("/response/content/page/chart/@title",requestXml);
			}
			if (getElementValueList("/response/content/page/text",requestXml)!=null)
			{
				imageTextList=getElementValueList("/response/content/page/text",requestXml);
			}
			// Only content's first page child is removed, and the new page is added to the root
			// element, not to content.
			if (content!=null)
			{
				Element oldPage = content.element("page");
				if (oldPage!=null)
				{
					content.remove(oldPage);
				}
			}
			
			Element page = response.addElement("page");
			
			
			log.debug("folder==========="+folder);
			
			// Index i pairs the i-th file with the i-th title and text. With three files and one
			// title, files two and three get empty names.
			for (int i=0;i<fileArrays.size();i++)
			{
				if (imageNameList.size()<=i)
				{
					imageNameList.add("");
					log.debug("图片的名字空缺，请检查传入生成的图片参数");
				}
				if (imageTextList.size()<=i)
				{
					imageTextList.add("");
					log.debug("图片的描述空缺，请检查传入生成的图片参数");
				}
				if (imageNameList.get(i)==null)
				{
					imageNameList.set(i,"");
					log.debug("图片的名字空缺，请检查传入生成的图片参数");
				}
				if (imageTextList.get(i)==null)
				{
					imageTextList.set(i,"");
					log.debug("图片的描述空缺，请检查传入生成的图片参数");
				}

				// Both attribute values are read from requestXml on every pass, so every chart
				// sees the same dept and wapday.
				String dept=returnResponseElementTextValue("//content//@dept",requestXml);
				log.debug("获取的dept的值"+dept);
				String wapday=returnResponseElementTextValue("//content//@wapday",requestXml);
				log.debug("获取的wapday的值"+wapday);
				if (dept==null)
				{
					dept="";
					log.debug("dept==null");
				}
				if (wapday==null)
				{
					wapday="";
					log.debug("wapday==null");
				}
				// Plain concatenation: folder "img/" with file "a.png" gives "img/a.png", so
				// folder must carry its own trailing separator.
				String url=folder+(String)fileArrays.get(i);
				log.debug("(String)fileArrays.get(i)==========="+(String)fileArrays.get(i));
				log.debug("url=========="+url);
				Element chart = page.addElement("chart");
				chart.addAttribute("type", "link");
				// The attributes are set again on each pass with identical values, which leaves
				// one dept and one wapday on the page.
				page.addAttribute("dept", dept);
				page.addAttribute("wapday", wapday);
				String textTemp=imageTextList.get(i);
				// The regex matches one backslash, so a text "line1\line2" becomes two row
				// elements, "line1" and "line2".
				String[] rows = textTemp.split("\\\\");
				chart.addElement("name").addText(imageNameList.get(i));
				Element text = chart.addElement("text");
				for (String rowValue : rows) {
					text.addElement("row").addText(rowValue);
				}
				Element linkurl = chart.addElement("linkurl").addText(url);
				log.debug("linkurl.getStringValue()=========="+linkurl.getStringValue());
			}
		} catch (DocumentException e) {
			e.printStackTrace();
			// On a parse failure the request comes back untouched, with no page added.
			return requestXml;
		}
		
		return document.asXML();
	}
	
	/**
	 * Normalizes the root's sysname by URL-decoding it as UTF-8 and encoding it again. The decoded
	 * form is also appended as a new sysnameutf element, so later steps can read either form.
	 */
	public String parseAfterUrlencodeTrans(String xml)
	{
		SAXReader saxReader = new SAXReader();
		Document document = null;
		try {
			document = saxReader.read(new InputSource(new StringReader(xml)));
			Element eRoot = document.getRootElement();
			Element sysNameElement=eRoot.element("sysname");
			log.debug("sysNameElement=========="+sysNameElement);
			if (sysNameElement != null)
			{
				String sysNameValue = sysNameElement.getStringValue();
				log.debug("sysNameValue=========="+sysNameValue);
				if (sysNameValue == null || "".equals(sysNameValue))
				{
					log.debug("sysName值为空，或者sysName为null");
				}
				else
				{
					log.debug("sysNameValue=========="+sysNameValue);
					String sysNameUtfValue=iencode.utf8URLdecode(sysNameValue);
					log.debug("sysNameUtfValue=========="+sysNameUtfValue);
					sysNameElement.setText(iencode.utf8URLencode(sysNameUtfValue));
					log.debug("sysNameElement.getStringValue()======="+sysNameElement.getStringValue());
					// sysnameutf is appended without checking whether one already exists, so
					// calling this twice adds a second one.
					Element sysNameUtf=eRoot.addElement("sysnameutf").addText(sysNameUtfValue);
					log.debug("sysNameUtf.getStringValue()=========="+sysNameUtf.getStringValue());
				}
			}
			else
			{
				log.debug("没有传入sysname值");
			}
			// When sysname is missing or empty, the document is only parsed and serialized again.
			return document.asXML();
						
		} catch (DocumentException e) {
			log.debug("DocumentException");
			return xml;
		}
		
	}
	
	/**
	 * Maps the text of actionresult/result to a view name. For example, "needaction" gives
	 * "pmnext", "end" gives "pmback1" and "error" gives "error". A missing element, empty or
	 * unknown text, or a parse failure all give the empty string.
	 */
	public String parseAfterGetViewNameByResultAction(String xml)
	{
		SAXReader saxReader = new SAXReader();
		Document document = null;
		String viewname="";
		try {
			document = saxReader.read(new InputSource(new StringReader(xml)));
			Element eRoot = document.getRootElement();
			Element actionresult = eRoot.element("actionresult");
			if (actionresult==null) 
			{
				return viewname;
			}
			
			Element result = actionresult.element("result");
			if (result!=null)
			{
				String resultValue = result.getText();
				if (resultValue == null || "".equals(resultValue)) 
				{
				}
				else
				{
					if ("needaction".equals(resultValue))
					{
						viewname="pmnext";
					}
					else if ("needuser".equals(resultValue)) 
					{
						viewname="pmzlc";
					}
					else if ("end".equals(resultValue)) 
					{
						viewname="pmback1";
					}
					else if ("needopinion".equals(resultValue)) 
					{
						viewname="pmedit";
					}
					else if ("needmission".equals(resultValue))
					{
						viewname="demo1";
					}
					else if ("needmission2".equals(resultValue))
					{
						viewname="demo2";
					}
					else if ("error".equals(resultValue)) 
					{
						viewname="error";
					}
				}
			}
			return viewname;
			
		} catch (DocumentException e) 
		{
			return viewname;
		}
		
	}
	
	/**
	 * Sets the root's type text from a view name, pairing with the mapping above. For example,
	 * "pmnext" and "pmedit" both give "tasklist", and "pmzlc" gives "orgdata". A type element is
	 * created if missing, even when the view name is empty or unknown and its text stays as it
	 * was.
	 */
	public String parseAfterChangeTypeByViewName(String xml,String viewName)
	{
		SAXReader saxReader = new SAXReader();
		Document document = null;
		
		try {
			document = saxReader.read(new InputSource(new StringReader(xml)));
			Element eRoot = document.getRootElement();
			Element type = eRoot.element("type");
			if (type==null)
			{
				type = eRoot.addElement("type");
			}
			if (viewName==null || "".equals(viewName)) 
			{
			}
			else
			{
				if (viewName.equals("pmzlc"))
				{
					type.setText("orgdata");
				}
				else if (viewName.equals("pmnext")) 
				{
					type.setText("tasklist");
				}
				else if (viewName.equals("pmedit")) 
				{
					type.setText("tasklist");
				}
				else if (viewName.equals("pmback1")) 
				{
					type.setText("action");
				}
				else if (viewName.equals("demo1")) 
				{
					type.setText("needmission");
				}
				else if (viewName.equals("demo2")) 
				{
					type.setText("needmission2");
				}
				else if (viewName.equals("error")) 
				{
					type.setText("error");
				}
			}
		} catch (DocumentException e) {
			log.debug("type标签不存在");
			return xml;
		}
		return document.asXML();
	}
	/**
	 * Builds a new document whose root is a deep copy of the parsed root renamed to request;
	 * children and attributes carry over, and the old root name is dropped.
	 */
	public String parseAfterChangeResponseToRequest(String xml)
	{
		SAXReader saxReader = new SAXReader();
		Document document = null;
		Document requestDocument = null;
		
		try {
			requestDocument = DocumentHelper.createDocument();
			document = saxReader.read(new InputSource(new StringReader(xml)));
			Element responseRoot = document.getRootElement();
			Element requestRoot=responseRoot.createCopy("request");
			requestDocument.add(requestRoot);
		} catch (DocumentException e) {
			return xml;
		}
		return requestDocument.asXML();
	}
	
	/**
	 * Mirror of the method above: the parsed root is copied under the name response.
	 */
	public String parseAfterChangeRequestToResponse(String xml)
	{
		SAXReader saxReader = new SAXReader();
		Document document = null;
		Document requestDocument = null;
		
		try {
			requestDocument = DocumentHelper.createDocument();
			document = saxReader.read(new InputSource(new StringReader(xml)));
			Element responseRoot = document.getRootElement();
			Element requestRoot=responseRoot.createCopy("response");
			requestDocument.add(requestRoot);
		} catch (DocumentException e) {
			return xml;
		}
		return requestDocument.asXML();
	}
	
	/**
	 * Unescapes the first opinions/task/opinion/notice text. getStringValue already resolves XML
	 * entities, so this changes only text that held a literal "&lt;". Input "&amp;lt;b&amp;gt;"
	 * reads as "&lt;b&gt;", is set to "<b>", and is written back as "&lt;b&gt;".
	 */
	public String parseAfterChageltandgtToTag(String xml)
	{
		SAXReader saxReader = new SAXReader();
		Document document = null;
		try {
			document = saxReader.read(new InputSource(new StringReader(xml)));
			Element eRoot = document.getRootElement();
			Element opinions = eRoot.element("opinions");
			if (opinions!=null)
			{
				Element task = opinions.element("task");
				if (task!=null)
				{
					Element opinion = task.element("opinion");
					if (opinion!=null)
					{
						Element notice = opinion.element("notice");
						// Each level is looked up once, so only the first matching chain is
						// examined and any later notice elements are left alone.
						String noticeValue = notice == null ? null : notice.getStringValue();
						if (noticeValue != null && !"".equals(noticeValue))
						{
							noticeValue = noticeValue.replaceAll("&lt;", "<");
							noticeValue = noticeValue.replaceAll("&gt;", ">");
							notice.setText(noticeValue);
						}
					}
				}
			}
			
        } catch (DocumentException e)
        {
        	return xml;
        }
		return document.asXML();
	}
	
	/**
	 * Appends sessionid and tokenid to the root only when each is absent, so values already in the
	 * request are never replaced. The token comes from the session attribute "tokenId", with "sdf"
	 * used when that attribute is null or empty.
	 */
	public String parseAfterCheckSessionIdAndTokenIdToAdd(String xml)
	{
		SAXReader saxReader = new SAXReader();
		Document document = null;
		String sessionId=null;
		String tokenId=null;
		try {
			document = saxReader.read(new InputSource(new StringReader(xml)));
			Element eRoot = document.getRootElement();
			Element sessionid=eRoot.element("sessionid");
			Element tokenid=eRoot.element("tokenid");
			if (sessionid==null)
			{
				Element sessionids=eRoot.addElement("sessionid");
				sessionId = isessionService.getSessionId();
				sessionids.addText(sessionId);
			}
			if (tokenid==null) 
			{
				Element tokenids=eRoot.addElement("tokenid");
				tokenId = isessionService.getAttribute("tokenId");
				if (tokenId==null) 
				{
					tokenId="sdf";
				}
				if ("".equals(tokenId)) 
				{
					tokenId="sdf";
				}
				tokenids.addText(tokenId);
			}
		} catch (DocumentException e) {
			e.printStackTrace();
			return xml;
		}
		return document.asXML();
	}
	
	/**
	 * Adds an attachment with a name attribute and a file child holding a fixed base64 payload,
	 * but only when the root has no attachment yet.
	 */
	public String parseAfterAddBase64(String xml)
	{
		log.debug("访问这个取base64的方法了。。。。。。。。。。。。。。。。");
		SAXReader saxReader = new SAXReader();
		Document document = null;
		try {
			document = saxReader.read(new InputSource(new StringReader(xml)));
			Element eRoot = document.getRootElement();
			Element attachment=eRoot.element("attachment");
			if (attachment==null)
			{
				Element attachmentNote=eRoot.addElement("attachment");
				attachmentNote.addElement("file").addText(getBase64TestDemo());
				attachmentNote.addAttribute("name", "测试txt.txt");
			}
		} catch (DocumentException e) {
			return xml;
		}
		return document.asXML();
	}
	
	/**
	 * Returns a constant base64 string whose pieces are joined with newline characters.
	 */
	private String getBase64TestDemo()
	{
		return "H4sIAAAAAAAAAFNQgIANi07vPLBn65E9C7d/ObD2xA8o6/X+VXsu8XIlFqek8XJZAxGQlZVmnQOk"+"\n"
		+"Fu8+sHb/qn1nTx3fuvfg6R2L967YsOjA+5N7s9JSFi4CyvNyQfRB9MJYqDyQGghEiGPjo6rHphbZ"+"\n"
		+"NGRd6OpxixFPYjcbwgKF47ab2xcd2LJ/y67DCrxcCqMBPBrAowE8GsC4AhgAoRzzy4IFAAA=";
	}
	/**
	 * Reads the root attachment's name attribute into slot 0 and its file text into slot 1. A slot
	 * stays null when its part is missing, and both stay null if the XML cannot be parsed.
	 */
	public String[] parseAfterGetFilenameAndBase64(String xml)
	{
		SAXReader saxReader = new SAXReader();
		String[] filenameAndBase64 = new String[2];
		String base64Value="";
		String fileName="";
		Document document = null;
		try {
			document = saxReader.read(new InputSource(new StringReader(xml)));
			Element eRoot = document.getRootElement();
			Element attachment=eRoot.element("attachment");
			if (attachment!=null)
			{
				Attribute name = attachment.attribute("name");
				if (name!=null)
				{
					fileName = name.getText();
                    filenameAndBase64[0]=fileName;
				}
				
				Element file = attachment.element("file");
				if (file!=null)
				{
					base64Value = file.getStringValue();
					filenameAndBase64[1]=base64Value;
				}
			}
			return filenameAndBase64;
		} catch (DocumentException e) {
			return filenameAndBase64;
		}
	}
	public String returnResponseElementTextValue(String elementName,String xml) 
	{
		String elementTextValue="";  
        try {
			Document document=DocumentHelper.parseText(xml);
	        Node thisNode = document.selectSingleNode(elementName);
	        if (thisNode!=null)
	        {
	            elementTextValue=thisNode.getStringValue();
	        }
	        else
	        {
	        	elementTextValue="";
	        }
		} catch (DocumentException e) 
		{
				return "";
		}
		return elementTextValue; 
	}
	
	/**
	 * True only when the XML parses and the XPath selects at least one node.
	 */
	public boolean isSomeElementExist(String elementName,String xml)
	{
		Node thisNode;
		try {
			Document document=DocumentHelper.parseText(xml);
	         thisNode = document.selectSingleNode(elementName);
	        if (thisNode==null)
	        {
	        	return false;
	        }
       } catch (DocumentException e) {
    	   return false;
       }
		return true; 
	}
	
	/**
	 * Deletes every node matched by the path, one at a time, and returns the serialized result.
	 * Characters that XML does not allow are first replaced with spaces so the text can be parsed.
	 */
	public String removeElementByNamePath(String elementNamePath,String xml)
	{
		xml=replaceInvaldateCharacter(xml);
		
		Document document=null;
		try {
			document = DocumentHelper.parseText(xml); 
			// The cast assumes the path selects an element; a path that selects an attribute or
			// text node throws ClassCastException here.
			Element beDeleteNode = (Element) document.selectSingleNode(elementNamePath);  
	        if (beDeleteNode!=null)
	        {
	        	Element parentNode = beDeleteNode.getParent();
	            // A match with no parent element is the root, which dom4j cannot detach this way,
	            // so the document is returned unchanged.
	            if(parentNode != null){
	            	// The path is evaluated again after each removal because the matches may have
	            	// different parents, and the loop ends once nothing matches.
	            	while (beDeleteNode!=null && parentNode!=null)
	            	{
	            		parentNode.remove(beDeleteNode);
	            		beDeleteNode = (Element) document.selectSingleNode(elementNamePath);
	            		if (beDeleteNode!=null)
	            		{
	            			parentNode = beDeleteNode.getParent();
	            		}
	            	}
	            } 
	            else
	            {
	            	log.debug("您传的节点是根节点");
	            }
	        }
	        else
	        {
	        	log.debug("传入的节点路径不存在");
	        }
        } catch (DocumentException e) 
        {
	      	e.printStackTrace();  
	      	return xml;
        } 
         return document.asXML();
	}
	
	/**
	 * Collects the string values of every element the XPath matches. It returns null when nothing
	 * matches and an empty list when the XML cannot be parsed, so callers must handle both.
	 */
	private ArrayList<String> getElementValueList(String ElementPathName,String xml)
	{
		ArrayList<String> elementValueList=new ArrayList<String>();
		Document document;
		try {
			document = DocumentHelper.parseText(xml);
			List list = document.selectNodes(ElementPathName);
			if (list.size()<1) 
			{
				return null;
			}
			
			ArrayList<Element> elementList = (ArrayList<Element>) document.selectNodes(ElementPathName);
			for (Element element : elementList) {
				elementValueList.add(element.getStringValue());
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		
		return elementValueList;
	}
	
	private ArrayList<String> getAttributeValueList(String AttrivutePathName,String xml)
	{
		ArrayList<String> attributeValueList=new ArrayList<String>();
		Document document;
		try {
			document = DocumentHelper.parseText(xml);
			List list = document.selectNodes(AttrivutePathName);
			if (list.size()<1) 
			{
				return null;
			}
			
			ArrayList<Attribute> attributeList = (ArrayList<Attribute>) document.selectNodes(AttrivutePathName);
			for (Attribute attribute : attributeList) {
				attributeValueList.add(attribute.getText());
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		
		return attributeValueList;
	}
	
	
	/**
	 * Fills root/download with the attachment name, URL, page number, page count and the text
	 * split into rows. Each child is reused if present and created otherwise. When the root has
	 * userid but no user, user is added with the same text.
	 */
	public String parseAfterOpenFile(String filename,String attachmenturl,String pageno,String pagecount,
			String textValue, String xml)
	{
		SAXReader saxReader = new SAXReader();
		Document document = null;
		try {
			// A missing filename or pagecount returns the XML untouched. A missing page number
			// becomes "1", and null text or URL become "".
			if (filename == null || "".equals(filename)) 
			{
				return xml;
			}
			if (pageno == null || "".equals(pageno)) 
			{
				pageno="1";
			}
			if (pagecount == null || "".equals(pagecount)) 
			{
				return xml;
			}
			if (textValue == null || "".equals(textValue)) 
			{
				textValue="";
			}
			if (attachmenturl == null) 
			{
				attachmenturl="";
			}
			document = saxReader.read(new InputSource(new StringReader(xml)));
			Element eRoot = document.getRootElement();
			
			Element userid = eRoot.element("userid");
			Element user = eRoot.element("user");
			log.debug("userid============="+userid);
			log.debug("user==null?=="+(user==null));
			if (userid != null && user==null) 
			{
				log.debug("userid.getText()"+userid.getText());
				eRoot.addElement("user").addText(userid.getText());
			}
			
			Element download = eRoot.element("download");
			if (download==null)
			{
				download = eRoot.addElement("download");
			}
			Element attachmentname = download.element("attachmentname");
			if (attachmentname == null)
			{
				attachmentname = download.addElement("attachmentname");
			}
			attachmentname.setText(filename);
			
			Element attachmenturlNode = download.element("attachmenturl");
			if (attachmenturlNode == null)
			{
				attachmenturlNode = download.addElement("attachmenturl");
			}
			attachmenturlNode.setText(attachmenturl);
			
			Element downloadpageno = download.element("downloadpageno");
			if (downloadpageno == null)
			{
				downloadpageno = download.addElement("downloadpageno");
			}
			downloadpageno.setText(pageno);
			
			Element downloadpagecount = download.element("downloadpagecount");
			if (downloadpagecount == null)
			{
				downloadpagecount = download.addElement("downloadpagecount");
			}
			downloadpagecount.setText(pagecount);
			
			Element text = download.element("text");
			if (text == null)
			{
				text = download.addElement("text");
			}
			// split the text into rows of DEFAULTCOL characters, at most DEFAULTROWS rows
			String texts = textValue;
			// Rows are 15 characters wide and there are at most 20 of them, so text beyond 300
			// characters is dropped.
			int DEFAULTCOL=15;
			int DEFAULTROWS=20;
			int col = DEFAULTCOL;
			int rows = DEFAULTROWS;
			int textLength = texts.length();
			// Shorter text needs length/15+1 rows. With 40 characters that is 3 rows: [0,15),
			// [15,30) and [30,40), where the last one is shortened by col = 40 - 30 = 10. Empty
			// text yields one empty row.
			if (DEFAULTROWS*DEFAULTCOL>textLength) 
			{
				rows = textLength/DEFAULTCOL + 1;
			}
			log.debug("textValue============="+textValue);
			for (int i = 0; i < rows; i++) 
			{
				// This branch handles the last, shorter row, whose width is whatever remains of
				// the text.
				if ((i+1)*DEFAULTCOL>textLength) 
				{
					if (i==0) 
					{
						col = textLength;
						String rowText = texts.substring(i*DEFAULTCOL, i*DEFAULTCOL+col);
						rowText.replaceAll(" ", "&amp;");
						log.debug(rowText);
						text.addElement("row").addText(rowText);
					}
					else
					{
						col = textLength - i*DEFAULTCOL;
						String rowText = texts.substring(i*DEFAULTCOL, i*DEFAULTCOL+col);
						rowText.replaceAll("\1", "&amp;");
						log.debug(rowText);
						text.addElement("row").addText(rowText);
					}
				}
				else
				{
					// Full rows take the next 15 characters. col is still 15 here, because it is
					// only changed in the branch above.
					String rowText = texts.substring(i*col, (i+1)*col);
					rowText.replaceAll("\1", "&amp;");
					log.debug(rowText);
					text.addElement("row").addText(rowText);
				}
			}
		} catch (DocumentException e)
		{
			e.printStackTrace();
			return xml;
		}
		// The row texts are passed through replaceAllValidCharactor after serialization, which
		// parses the document again.
		xml=document.asXML();
		xml = replaceAllValidCharactor(xml);
		
		return xml;
	}
	
	/**
	 * Doubles the escaping of ampersands in every /response/download/text/row. Text "a&b" is set
	 * to "a&amp;b" and serialized as "a&amp;amp;b". It returns null when no row matches, for
	 * example when the root is not named response.
	 */
	private String replaceAllValidCharactor(String xml)
	{
		String ElementPathName="/response/download/text/row";
		Document document=null;
		try {
			document = DocumentHelper.parseText(xml);
			List list = document.selectNodes(ElementPathName);
			if (list.size()<1) 
			{
				return null;
			}
			
			ArrayList<Element> elementList = (ArrayList<Element>) document.selectNodes(ElementPathName);
			
			for (Element element : elementList) 
			{
				String str = element.getStringValue();
				log.debug(str);
				str=str.replaceAll("&","&amp;");
				element.setText(str);
			}
		} catch (DocumentException e) {
			e.printStackTrace();
			return xml;
		}
		
		xml=document.asXML();
		
		return xml;
	}
	
	
	/**
	 * Sets the type attribute of each /response/attachmentlist/attachment from its file extension.
	 * "doc" and "txt" give open, and everything else gives download, with a comparison that is
	 * case-sensitive. A missing type starts as download, and a missing name becomes a default file
	 * name.
	 */
	public String parseAfterGetDownloadFileListChangeType(String xml)
	{
		String fileListPath = "/response/attachmentlist/attachment";
		Document document=null;
		try {
			document = DocumentHelper.parseText(xml);
			List list = document.selectNodes(fileListPath);
			if (list.size()<1) 
			{
				return xml;
			}
			ArrayList<Element> elementList = (ArrayList<Element>) document.selectNodes(fileListPath);
			
			log.debug("elementList.size()=============="+elementList.size());
			for (Element element : elementList) 
			{
				if (element!=null)
				{
					Attribute name=element.attribute("name");
					Attribute type=element.attribute("type");
					
					// addAttribute returns the element itself, so attribute("type") is called
					// again to get the Attribute object that is updated below.
					if (type==null)
					{
						log.debug("------------type============null");
						type=element.addAttribute("type","download").attribute("type");
					}
					log.debug("sadf==============="+name);
					if (name==null)
					{
						log.debug("------------name============null");
						name=element.addAttribute("name", "未命名.doc").attribute("name");
					}
					String nameValue=name.getText();
					// Commons Lang split treats repeated dots as one separator. "a.b.PDF" gives
					// ["a","b","PDF"], and "PDF" does not equal "pdf", so it becomes download.
					String[] nameAndextension = StringUtils.split(nameValue,".");
					log.debug("nameAndextension.length================"+nameAndextension.length);
					// A name with no dot yields a single part, and the type is then left as it
					// was.
					if (nameAndextension.length>1)
					{
						String extension=nameAndextension[nameAndextension.length-1];
						log.debug("extension================"+extension);
						if ("doc".equals(extension))
						{
							type.setValue("open");
						}
						else if ("pdf".equals(extension)) 
						{
							type.setValue("download");
						}
						else if ("txt".equals(extension)) 
						{
							type.setValue("open");
						}
						else
						{
							type.setValue("download");
						}
					}
				}
			}
		
		} catch (DocumentException e) {
			return xml;
		}
		
		return document.asXML();
	}
	
	
	/**
	 * Must be called before parseAfterUrlencodeTrans.
	 */
	public void setIencode(IEncode iencode) {
		this.iencode = iencode;
	}
	/**
	 * Must be called before parseAfterCheckSessionIdAndTokenIdToAdd.
	 */
	public void setIsessionService(ISessionService isessionService) {
		this.isessionService = isessionService;
	}
	
	
	/**
	 * Runs removeElementByNamePath on a sample response and prints the result.
	 */
	public static void main(String argv[]) 
	{	
		String xml="<?xml version=\"1.1\" encoding=\"UTF-8\"?><response>\n"+
		"	<sysid>0013</sysid>\n"+
		"	<sysname>新公文</sysname>\n"+
		"	<user>10000001</user>\n"+
		"	<entryid>\n"+
		"		flow602460105221429442247_12350472630787169;node1734237897318_12350475758893271\n"+
		"	</entryid>\n"+
		"	<type>wapdata</type>\n"+
		"	<categoryid>9999/2</categoryid>\n"+
		"	<date></date>\n"+
		"	<username>管理员</username>\n"+
		"	<logontime>2009-02-20 12:49</logontime>\n"+
		"	<pagecount>2</pagecount>\n"+
		"	<rows>320</rows>\n"+
		"	<columns>240</columns>\n"+
		"	currentselectedusers\n"+
		"	<currentmission></currentmission>\n"+
		"	<projectmissions></projectmissions>\n"+
		"	<selectedmissionusers />\n"+
		"	<selectedusers />\n"+
		"	<allselectedusers></allselectedusers>\n"+
		"	<pageno>1</pageno>\n"+
		"	<action>\n"+
		"		<actionname></actionname>\n"+
		"		<actiontype></actiontype>\n"+
		"		<quickaction></quickaction>\n"+
		"		<actionnotion fieldname=\"\"></actionnotion>\n"+
		"		<actiontouser />\n"+
		"	</action>\n"+
		"	<content\n"+
		"		entryid=\"flow602460105221429442247_12350472630787169;node1734237897318_12350475758893271\"\n"+
		"		title=\"\" dept=\"\" wapday=\"\" draft=\"12\">\n"+
		"		<contentitem important=\"false\">\n"+
		"			<title>正文内容</title>\n"+
		"			<notice><![CDATA[！?#！￥#%￥……?*（（）（??+《》：“\n"+
		"几根丝带几分苦涩放大四  \n"+
		"丝带发送定界符sdjf \n"+
		"\n"+
		"Sdf\n"+
		"丝带发送颠覆\n"+
		"\0x7\n"+
		"\n"+
		"\n"+
		"\n"+
		"\n"+
		"\n"+
		"\n"+
		"\n"+
		"\n"+
		"\n"+
		"]]></notice>\n"+
		"		</contentitem>\n"+
		"		<contentitem important=\"true\">\n"+
		"			<title>标题</title>\n"+
		"			<notice><![CDATA[王五测试公司发文01]]></notice>\n"+
		"		</contentitem>\n"+
		"		<contentitem important=\"true\">\n"+
		"			<title>文件编号</title>\n"+
		"			<notice><![CDATA[示字[-]-号]]></notice>\n"+
		"		</contentitem>\n"+
		"		<contentitem important=\"true\">\n"+
		"			<title>主办部门</title>\n"+
		"			<notice><![CDATA[示例单位]]></notice>\n"+
		"		</contentitem>\n"+
		"		<contentitem important=\"true\">\n"+
		"			<title>拟稿人</title>\n"+
		"			<notice><![CDATA[王五]]></notice>\n"+
		"		</contentitem>\n"+
		"		<contentitem important=\"true\">\n"+
		"			<title>公文状态</title>\n"+
		"			<notice><![CDATA[[部门内部会签]]]></notice>\n"+
		"		</contentitem>\n"+
		"		<contentitem important=\"true\">\n"+
		"			<title>拟稿时间</title>\n"+
		"			<notice><![CDATA[2009-02-19]]></notice>\n"+
		"		</contentitem>\n"+
		"		<contentitem important=\"true\">\n"+
		"			<title>密级</title>\n"+
		"			<notice><![CDATA[一般]]></notice>\n"+
		"		</contentitem>\n"+
		"		<contentitem important=\"true\">\n"+
		"			<title>缓急</title>\n"+
		"			<notice><![CDATA[一般]]></notice>\n"+
		"		</contentitem>\n"+
		"		<contentitem important=\"true\">\n"+
		"			<title>主送</title>\n"+
		"			<notice><![CDATA[信息技术分工si]]></notice>\n"+
		"		</contentitem>\n"+
		"		<contentitem important=\"true\">\n"+
		"			<title>抄送</title>\n"+
		"			<notice><![CDATA[32384#?￥?#￥、]]></notice>\n"+
		"		</contentitem>\n"+
		"		<contentitem important=\"true\">\n"+
		"			<title>抄报</title>\n"+
		"			<notice><![CDATA[?#%%?……?*?（<>]]></notice>\n"+
		"		</contentitem>\n"+
		"	</content>\n"+
		"	<attachmentlist />\n"+
		"</response>";
		// NUL characters are stripped before the XML is parsed.
		xml=xml.replaceAll("\0", "");
		// The relative path "response" selects the root element, which has no parent, so the
		// method logs and returns the document unchanged.
		String reqxml=new ParseXmlImpl().removeElementByNamePath("response",xml);
		System.out.println("reqxml"+reqxml);

	}
	
    public static String replaceInvaldateCharacter(String text) {
        if (text != null) {
            char[] data = text.toCharArray();
            for (int i = 0; i < data.length; i++) {
                if (Character.isHighSurrogate(data[i]) && i + 1 < data.length && Character.isLowSurrogate(data[i + 1])) {
                    i++;
                } else if (!isXMLCharacter(data[i])) {
                    data[i] = 0x20;
                }
            }
            return new String(data);
        }
        return text;
    }
    
    /**
     * Allows tab, line feed, carriage return and code points from 0x20 to 0xD7FF, 0xE000 to 0xFFFD
     * and 0x10000 to 0x10FFFF; everything else, including other control characters, 0xFFFE and
     * 0xFFFF, is rejected.
     */
    private static boolean isXMLCharacter(int c) {
        return (c <= 0xD7FF
                && (c >= 0x20 || c == 0xA || c == 0xD || c == 0x9)) ||
                (c >= 0xE000 && c <= 0xFFFD) ||
                (c >= 0x10000 && c <= 0x10FFFF);
    }
}
