/*
 * Serves canned HTML chosen by request path, after recording each path with its raw query. List
 * pages give PER_PAGE items numbered from the page, so portal page=2 yields articles 3 and 4, and
 * trend index_1.htm counts as page 2. The pager always reports PAGES pages whatever is requested.
 * Missing, non-numeric or below-one page values fall back to page 1 through number, /site/down
 * answers 503 and unmatched paths 404.
 */
package com.fenlazo.stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the web sites that the MAG readers and the URL monitor fetch, on loopback:
 * /portal/ the news portal (setting mag.portal.url: index with channel links a.lba to
 * main/0info.jsp?ch=N, article lists table#mylist with &page=N, articles div#Aty/#ArticleCnt),
 * /trend/ the trend-news site (setting mag.trend.url: channels xwzx/ and wngzdt/, pages
 * index_N.htm, lists ul.document_list with div.page, articles div.title/span.date/div#i_content),
 * /site/... monitored pages (answer 200; /site/down answers 503). Every request is recorded.
 */
public class WebSitesStandIn extends LoopbackHttpStandIn {

    private static final int PER_PAGE = 2;

    private static final int PAGES = 3;

    /** Every request received, "path?query". */
    public final List requests = Collections.synchronizedList(new ArrayList());

    public WebSitesStandIn(int port) throws IOException {
        super(port);
        server.createContext("/", this::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        int status = 200;
        String body;
        if (path.equals("/portal/") || path.equals("/portal/index.jsp")) {
            body = "<html><body><h1>Portal</h1>"
                    + "<a class=\"lba\" href=\"./main/0info.jsp?ch=1\">新闻动态</a>"
                    + "<a class=\"lba\" href=\"./main/0info.jsp?ch=2\">通知公告</a>"
                    + "<a class=\"other\" href=\"./about.jsp\">关于</a></body></html>";
        } else if (path.equals("/portal/main/0info.jsp")) {
            String ch = param(query, "ch");
            int page = number(param(query, "page"));
            StringBuilder sb = new StringBuilder("<html><body><table id=\"mylist\">");
            for (int i = 1; i <= PER_PAGE; i++) {
                int n = (page - 1) * PER_PAGE + i;
                sb.append("<tr><td><table><tr><td>\n<img src=\"dot.gif\"/>\n<a href=\"article.jsp?ch=").append(ch)
                        .append("&id=").append(n).append("\">频道").append(ch).append("文章").append(n)
                        .append("</a></td><td>2010-01-0").append(n % 10).append("</td></tr></table></td></tr>");
            }
            body = sb.append("</table></body></html>").toString();
        } else if (path.equals("/portal/main/article.jsp")) {
            String id = param(query, "id");
            body = "<html><body><div id=\"Aty\">频道" + param(query, "ch") + "文章" + id + "</div>"
                    + "<div>来源：门户 点击数：" + id + " 发布时间：2010-01-01</div>"
                    + "<div id=\"ArticleCnt\"><p>第一段 " + id + "</p><p>第二段 " + id + "</p></div></body></html>";
        } else if (path.matches("/trend/(xwzx|wngzdt)/(index(_\\d+)?\\.htm)?")) {
            String channel = path.split("/")[2];
            int page = path.contains("index_") ? number(path.replaceAll(".*index_(\\d+)\\.htm", "$1")) + 1 : 1;
            StringBuilder sb = new StringBuilder("<html><body><ul class=\"document_list\">");
            for (int i = 1; i <= PER_PAGE; i++) {
                int n = (page - 1) * PER_PAGE + i;
                sb.append("<li><a href=\"./a").append(n).append(".htm\">").append(channel).append("动态").append(n)
                        .append("</a><span>2010-02-0").append(n % 10).append("</span></li>");
            }
            body = sb.append("</ul><div class=\"page\"><span>共").append(PAGES).append("页</span><span>createPageHTML(")
                    .append(PAGES).append(", ").append(page - 1).append(", \"index\", \"htm\")</span></div></body></html>")
                    .toString();
        } else if (path.matches("/trend/(xwzx|wngzdt)/a\\d+\\.htm")) {
            String n = path.replaceAll(".*/a(\\d+)\\.htm", "$1");
            body = "<html><body><div class=\"title\">动态" + n + "</div><span class=\"date\">2010-02-01</span>"
                    + "<p>来源：发展研究中心</p><div id=\"i_content\"><p>正文 " + n + "</p></div></body></html>";
        } else if (path.equals("/site/down")) {
            status = 503;
            body = "<html><body>down</body></html>";
        } else if (path.startsWith("/site/")) {
            body = "<html><body>site " + path + " up</body></html>";
        } else {
            status = 404;
            body = "<html><body>not found</body></html>";
        }
        reply(exchange, status, "text/html; charset=UTF-8", body);
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return "";
    }

    private static int number(String s) {
        try {
            return Math.max(1, Integer.parseInt(s));
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
