<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Operation log</title></head>
<body>
<ww:if test="bFlag">Deleted.</ww:if>
<form method="get" action="<%= request.getContextPath() %>/logmonitor/historyLoggerList.action">
  From <input name="startTime" value="<ww:property value="startTime"/>"/> To <input name="endTime" value="<ww:property value="endTime"/>"/> (yyyy-MM-dd)
  <input type="submit" value="Search"/>
  <input type="submit" value="Delete these days" onclick="this.form.action='<%= request.getContextPath() %>/logmonitor/deleteHistoryLoggerItem.action'"/>
</form>
<table border="1">
<tr><th>Visitor</th><th>Address</th><th>First request</th><th>Last request</th></tr>
<ww:iterator value="historyLoggerList">
<tr><td><a href="<%= request.getContextPath() %>/logmonitor/historyLoggerItem.action?loggerId=<ww:property value="id"/>"><ww:property value="visitorLoginName"/></a></td>
<td><ww:property value="visitorIp"/></td><td><ww:property value="firstRequestTime"/></td><td><ww:property value="lastRequestTime"/></td></tr>
</ww:iterator>
</table>
<p>Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/> (<ww:property value="page.totalSize"/>)</p>
</body></html>
