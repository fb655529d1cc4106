/*
 * Scrapes a configured portal site with htmlparser and stores the result in content for rendering.
 * portalChannel lists the home page's channel links, each Base64-encoded. A client sends one back
 * as the url parameter of portalArticleList, whose Base64 article URLs in turn feed
 * portalArticleDetail. The two request-driven methods decode their url parameter and, through
 * isPortalUrl, refuse any target not on the portal's host before fetching it.
 */
package com.pritator.mag.proces.action;

import com.fenlazo.framework.basecomponent.common.FrameworkUtil;
import com.fenlazo.framework.extcomponent.security.action.SecurityAction;
import com.opensymphony.webwork.ServletActionContext;
import com.pritator.mag.proces.config.PropertiesTool;
import java.util.Base64;

import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.filters.AndFilter;
import org.htmlparser.filters.CssSelectorNodeFilter;
import org.htmlparser.filters.LinkRegexFilter;
import org.htmlparser.filters.OrFilter;
import org.htmlparser.filters.RegexFilter;
import org.htmlparser.tags.LinkTag;
import org.htmlparser.tags.TableColumn;
import org.htmlparser.tags.TableRow;
import org.htmlparser.tags.TableTag;
import org.htmlparser.util.NodeIterator;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;
import org.htmlparser.util.Translate;

import java.net.MalformedURLException;
import java.net.URL;

public class PortalAction extends SecurityAction {

	/**
	 * 门户首页地址
	 */
	private static final String PORTAL_URL = PropertiesTool.getPropertiesValueByKey("mag.portal.url");

	/**
	 * 判断地址是否属于门户站点
	 */
	private static boolean isPortalUrl(String url) {
		// Accepts only http or https URLs whose host equals the host of PORTAL_URL, ignoring case.
		// Port and path are not compared, and a malformed target or configured URL yields false
		// rather than an exception.
		try {
			URL target = new URL(url);
			String protocol = target.getProtocol();
			return ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol))
					&& new URL(PORTAL_URL).getHost().equalsIgnoreCase(target.getHost());
		} catch (MalformedURLException e) {
			return false;
		}
	}


	/**
	 * XML输出
	 */
	public String content;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	} 
	
	/**
	 * 从介绍页面获取栏目
	 * @return
	 */
	public String portalChannel() throws Exception{		
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
				"<response>";
		String url = PORTAL_URL;
		Parser parser = new Parser();
		try {
			parser.setURL(url);
		} catch (ParserException e) {
			throw e;
		}

		NodeFilter filterCs = new CssSelectorNodeFilter("a.lba");
		NodeFilter filterLe= new LinkRegexFilter("./main/0info.*?");
		// Keeps only anchors with class lba whose link also matches the pattern, which drops the
		// other links on the home page.
		NodeFilter filter= new AndFilter(filterCs, filterLe);
		NodeList list = new NodeList();
		try {
			// Walks the top-level nodes and collects matches from each subtree. A parse error
			// midway is printed, and the channels found so far are still output.
			NodeIterator ni = parser.elements();
			while (ni.hasMoreNodes()) 
				ni.nextNode().collectInto(list, filter);
		} catch (ParserException e) {
			e.printStackTrace();
		}
		String channelUrl = "";
		for(int i = 0; i < list.size(); i++){
			Node node = list.elementAt(i); 

			LinkTag linkTag=(LinkTag)node;
			channelUrl = linkTag.extractLink();				

			System.out.println(node.getFirstChild().getText());
			System.out.println(channelUrl);
			
			// The link is Base64-encoded with the platform default charset so it can travel as a
			// request parameter. The anchor text comes from its first child, has HTML entities
			// decoded and is then XML-escaped.
			xml += "<channel url=\"" + Base64.getEncoder().encodeToString(channelUrl.getBytes()).trim() + "\">" + 
					FrameworkUtil.escapeXml(Translate.decode(node.getFirstChild().getText().trim())) + "</channel>";
		}
		xml += "</response>";
		
		this.content = xml;
		return this.SUCCESS;
	}	
	
	
	/**
	 * 获取文章列表
	 * @return
	 */
	public String portalArticleList() throws Exception{		
		
		String xml = "";
		xml += "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
			"<response>";
		String url = ServletActionContext.getRequest().getParameter("url");
		String page = ServletActionContext.getRequest().getParameter("page");
		// The MIME decoder tolerates line breaks in the parameter. The page number is then joined
		// with an ampersand, so the decoded URL is expected to already carry a query string.
		url = new String(Base64.getMimeDecoder().decode(url));
		url += "&page=" + page;
		// The host check runs on the final URL, after the page suffix is added.
		if (!isPortalUrl(url)) {
			throw new IllegalArgumentException("url");
		}
		Parser parser = new Parser();
		try {
			parser.setURL(url);
		} catch (ParserException e) {
			throw e;
		}		
		NodeFilter filterCs = new CssSelectorNodeFilter("table#mylist table");
		NodeList list = new NodeList();
		try{
			list = parser.extractAllNodesThatMatch(filterCs);}
		catch(ParserException e){
		e.printStackTrace();
		}

	
		String articleUrl = "";
		for(int i = 0;i<list.size();i++){

			TableTag tableTag=(TableTag)list.elementAt(i);
			TableRow tableRow=tableTag.getRow(0);		
			TableColumn[] cols=tableRow.getColumns();
			// In each article table, the link is child 3 of the first cell in the first row, and
			// the date is the plain text of the second cell. Any other layout makes this index or
			// the cast below fail.
			Node node = cols[0].getChild(3);
			
			LinkTag linkTag=(LinkTag)node;
			articleUrl = linkTag.extractLink();				

			xml +="<article>" +
					"<title>" + FrameworkUtil.escapeXml(Translate.decode(linkTag.getLinkText().trim())) + "</title>" +
					"<date>" + FrameworkUtil.escapeXml(Translate.decode(cols[1].toPlainTextString().trim())) + "</date>" +
					"<url>" + Base64.getEncoder().encodeToString(articleUrl.getBytes()).trim() + "</url>" +
					"</article>";
			System.out.println(xml);
		}
		xml += "</response>";
		
		this.content = xml;
		return this.SUCCESS;
	}	
	
	/**
	 * 文章内容
	 * @return
	 */
	public String portalArticleDetail() throws Exception{		
		
		String xml = "";
		String url = ServletActionContext.getRequest().getParameter("url");
		url = new String(Base64.getMimeDecoder().decode(url));
		if (!isPortalUrl(url)) {
			throw new IllegalArgumentException("url");
		}
		Parser parser = new Parser();
		try {
			parser.setURL(url);
		} catch (ParserException e) {
			throw e;
		}		
	
		// Matches the title block, text nodes holding the click-count and publish-time labels or
		// the source and click-count labels, and the body paragraphs. The OR filter returns them
		// in document order.
		NodeFilter filterTitle = new CssSelectorNodeFilter("div#Aty");
		NodeFilter filterDate = new RegexFilter(".*?点击数.*?发布时间.*?");
		NodeFilter filterSource = new RegexFilter(".*?来源.*?点击数.*?");
		NodeFilter filterContent = new CssSelectorNodeFilter("div#ArticleCnt p");
		
		OrFilter compFilter= new OrFilter();		
		compFilter.setPredicates(new NodeFilter[]{filterTitle, filterDate, filterSource, filterContent});	
	 
		NodeList list = new NodeList();
		String tempS = "";
		
		try {
			list = parser.extractAllNodesThatMatch(compFilter);
		} catch (ParserException e) {
			e.printStackTrace();
		}
		
		System.out.println("----------------------------\n" + list.toHtml());
		// The matched fragments are wrapped in a bare HTML page, so content holds HTML here rather
		// than XML.
		xml += "<html><head></head><body>" + list.toHtml() + "</body></html>";
		this.content = xml;
		return this.SUCCESS;
	

	}	
}
