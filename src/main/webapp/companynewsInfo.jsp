<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A company-information (CMS) article, forwarded by com.fenlazo.mobile.services.BizService with its items as request attributes. --%>
<%! static String esc(Object o) { return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); } %>
<html><head><title><%= esc(request.getAttribute("topic")) %></title></head>
<body>
<h3><%= esc(request.getAttribute("topic")) %></h3>
<p>Author: <%= esc(request.getAttribute("auth")) %> | Type: <%= esc(request.getAttribute("type")) %> | Level: <%= esc(request.getAttribute("level")) %></p>
<p><%= esc(request.getAttribute("description")) %></p>
<div><%= esc(request.getAttribute("content")) %></div>
<p>Attachment: <%= esc(request.getAttribute("accessory")) %></p>
<p>Link: <%= esc(request.getAttribute("link")) %></p>
<p>Read by: <%= esc(request.getAttribute("readlist")) %></p>
</body></html>
