<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The error page the filters forward to (request attributes _exception_title_, _exception_message_). --%>
<html><head><title><%= request.getAttribute("_exception_title_") %></title></head>
<body>
<h3><%= request.getAttribute("_exception_title_") %></h3>
<p><%= org.apache.commons.lang.StringEscapeUtils.escapeHtml(String.valueOf(request.getAttribute("_exception_message_"))) %></p>
</body></html>
