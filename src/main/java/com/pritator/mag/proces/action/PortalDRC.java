/*
 * Scrapes a second configured site, the trend portal, into responses held in content.
 * trendArticleList builds the listing URL from the channel and page parameters and extracts the
 * article links plus the pager block. It emits XML with total and current page counts and
 * Base64-encoded article URLs. trendArticleDetail takes one of those URLs back, decodes it, checks
 * its host with isPortalUrl and returns the matched page fragments as HTML.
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
import org.htmlparser.filters.CssSelectorNodeFilter;
import org.htmlparser.filters.OrFilter;
import org.htmlparser.filters.RegexFilter;
import org.htmlparser.tags.LinkTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;
import org.htmlparser.util.Translate;

import java.net.MalformedURLException;
import java.net.URL;

public class PortalDRC extends SecurityAction {

	/**
	 * 门户站点地址
	 */
	private static final String PORTAL_BASE = PropertiesTool.getPropertiesValueByKey("mag.trend.url");

	/**
	 * 判断地址是否属于门户站点
	 */
	private static boolean isPortalUrl(String url) {
		// Same rule as the home-portal check, but compared against the host of PORTAL_BASE.
		try {
			URL target = new URL(url);
			String protocol = target.getProtocol();
			return ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol))
					&& new URL(PORTAL_BASE).getHost().equalsIgnoreCase(target.getHost());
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
	 * 获取动态文章列表
	 * @return
	 */
	public String trendArticleList() throws Exception{		
		
		//频道：
		//1 新闻中心
		//2 世界各地动态
		
		/*	<?xml version="1.0" encoding="UTF-8" ?>
		 * <response totalpage="" currentpage="">
		 * 	<article><title></title><date></date><url></url></article>
		 * </response>
		 * 
		 * */
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
		String url = "";
		String channel = ServletActionContext.getRequest().getParameter("channel");
		String page = ServletActionContext.getRequest().getParameter("page");
		
		// Channel 1 and any other number map to the same listing folder, and 2 maps to the other.
		// A missing or non-numeric channel throws NumberFormatException.
		switch(Integer.valueOf(channel).intValue()){
		case 1:
			url = PORTAL_BASE + "xwzx/";
			break;
		case 2:
			url = PORTAL_BASE + "wngzdt/";
			break;
		default:
			url = PORTAL_BASE + "xwzx/";
			break;
		}
		
		// The first page is the folder's default page, and page n is index_(n-1).htm, so page 3
		// fetches index_2.htm.
		if(page == null || page.equals("1")){
			page = "1";
		}else{
			url += "index_" + (Integer.valueOf(page).intValue()-1) + ".htm";
		}

		Parser parser = new Parser();
		try {
			parser.setURL(url);
		} catch (ParserException e) {
			throw e;
		}		
	
		NodeFilter filterCsA = new CssSelectorNodeFilter("ul.document_list a");
		NodeFilter filterCsB = new CssSelectorNodeFilter("div.page");
		OrFilter compFilter= new OrFilter();		
		compFilter.setPredicates(new NodeFilter[]{filterCsA, filterCsB});	
		NodeList list = new NodeList();
		try{
			list = parser.extractAllNodesThatMatch(compFilter);}
		catch(ParserException e){
		throw e;
		}
	
		//总页数
		Node node = list.elementAt(list.size()-1);
		// The pager div is taken to be the last match in document order. The text of its second
		// child is cut between the first '(' and the first ',', so 'x(12,1)' gives totalpage 12;
		// if either character is missing, substring throws.
		String s = node.getChildren().elementAt(1).toPlainTextString().trim();
		s = s.substring(s.indexOf("(")+1, s.indexOf(","));
		xml += "<response totalpage=\"" + s + "\"" +
				" currentpage=\"" + page + "\">";
		//文章列表
		for(int i = 0; i < list.size() - 1;i++){
			// Every match before the pager is treated as an article link. The date is the text of
			// the first child of the element that follows each link.
			LinkTag linkTag=(LinkTag)list.elementAt(i);
			String articleUrl = linkTag.extractLink();
			
			linkTag.getNextSibling();
			String date = linkTag.getNextSibling().getChildren().elementAt(0).getText().trim();
				
			xml += "<article>" +
					"<title>" + FrameworkUtil.escapeXml(Translate.decode(linkTag.getLinkText().trim())) + "</title>" +
					"<date>" + FrameworkUtil.escapeXml(Translate.decode(date)) + "</date>" +
					"<url>" + Base64.getEncoder().encodeToString(articleUrl.getBytes()).trim() + "</url>" +
					"</article>";
		}
		xml += "</response>";
		this.content = xml;
		return this.SUCCESS;
	}	

	/**
	 * 文章内容
	 * @return
	 */
	public String trendArticleDetail() throws Exception{		
		
		String xml = "";
		String url = ServletActionContext.getRequest().getParameter("url");
		url = new String(Base64.getMimeDecoder().decode(url));
		// The decoded URL must be on the trend portal's host, or the action aborts before
		// fetching.
		if (!isPortalUrl(url)) {
			throw new IllegalArgumentException("url");
		}
		Parser parser = new Parser();
		try {
			parser.setURL(url);
		} catch (ParserException e) {
			throw e;
		}		
	
		NodeFilter filterTitle = new CssSelectorNodeFilter("div.title");
		NodeFilter filterDate = new CssSelectorNodeFilter("span.date");
		NodeFilter filterSource = new RegexFilter(".*?来源.*?");
		NodeFilter filterContent = new CssSelectorNodeFilter("div#i_content");
		
		OrFilter compFilter= new OrFilter();		
		compFilter.setPredicates(new NodeFilter[]{filterTitle, filterDate, filterSource, filterContent});	
	 
		NodeList list = new NodeList();
		String tempS = "";
		
		try {
			list = parser.extractAllNodesThatMatch(compFilter);
		} catch (ParserException e) {
			e.printStackTrace();
		}
		
		try{
			// Removing index 5 before index 4 keeps the element at 4 from shifting first. Any
			// exception from these removals is printed, and the list is output as it then stands.
			list.remove(5);
			list.remove(4);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		xml += "<html><head></head><body>" + list.toHtml() + "</body></html>";
		this.content = xml;
		return this.SUCCESS;
	}	
}
