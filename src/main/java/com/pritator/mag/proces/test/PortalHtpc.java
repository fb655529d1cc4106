/*
 * Manual scraping experiment with htmlparser. It builds several filters for a listing page, then
 * points the parser at a single news article and extracts the nodes for its title, date line,
 * source line and body paragraphs, printing them as HTML. A failure to load the first page is only
 * printed, while a failure to load the article ends the run.
 */
package com.pritator.mag.proces.test;

import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.filters.AndFilter;
import org.htmlparser.filters.CssSelectorNodeFilter;
import org.htmlparser.filters.LinkRegexFilter;
import org.htmlparser.filters.OrFilter;
import org.htmlparser.filters.RegexFilter;
import org.htmlparser.filters.StringFilter;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

public class PortalHtpc {

	public static void main(String[] args) {
		String xml = "";
		Parser parser = new Parser();
		try {
			parser.setURL("http://www.sxei.gov.cn/");
		} catch (ParserException e) {
			e.printStackTrace();
		}
		String reg = "";
		NodeFilter filterCs = new CssSelectorNodeFilter("a.lba");
		NodeFilter filterLe = new LinkRegexFilter("./main/0info.*?");
		NodeFilter filterRe = new RegexFilter("晋经要闻");
		NodeFilter filterSr = new StringFilter("发布时间");
		
		
		NodeFilter filterAnd = new AndFilter(filterCs,filterLe);
		NodeList list = new NodeList();
		
		// This second setURL replaces the first page, so the filters built above are never applied
		// to anything.
		try {
			parser.setURL("http://www.sxei.cn/main/0info/NewsShow.aspx?NID=765385DB2E977C51");
		} catch (ParserException e) {
			e.printStackTrace();
			return;
		}
		NodeFilter filterTitle = new CssSelectorNodeFilter("div#Aty");//标题
		// Matches text that contains 点击数 followed later by 发布时间; the source filter below works the
		// same way with 来源 before 点击数.
		NodeFilter filterDate = new RegexFilter(".*?点击数.*?发布时间.*?");  //日期
		NodeFilter filterSource = new RegexFilter(".*?来源.*?点击数.*?");//来源
		NodeFilter filterContent = new CssSelectorNodeFilter("div#ArticleCnt p");//正文
		
		
		// The OrFilter keeps a node if any one of the four predicates matches.
		OrFilter compFilter = new OrFilter();
        compFilter.setPredicates(
                new NodeFilter[] { filterTitle, filterDate, filterSource, filterContent});
		String tempS = "";
		// If extraction fails, list keeps the empty NodeList from above, so the output shows only
		// the separator line.
		try {
			list = parser.extractAllNodesThatMatch(compFilter);
		} catch (ParserException e) {
			e.printStackTrace();
		}
		
		System.out.println("----------------------------\n"+list.toHtml());
		System.out.println(xml);
	}
}
