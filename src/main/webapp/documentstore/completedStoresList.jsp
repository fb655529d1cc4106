<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Archived processes</title></head>
<body>
<form method="get" action="<%= request.getContextPath() %>/documentstore/queryToCompletedStoresList.action">
  <input type="hidden" name="moduleId" value="<ww:property value="moduleId"/>"/>
  Process <input name="queryParams.processName" value="<ww:property value="queryParams.processName"/>"/>
  Title <input name="queryParams.businessTitle" value="<ww:property value="queryParams.businessTitle"/>"/>
  Archived from <input name="queryParams.startTime" value="<ww:property value="queryParams.startTime"/>"/>
  until <input name="queryParams.endTime" value="<ww:property value="queryParams.endTime"/>"/> (yyyy-MM-dd)
  <input type="submit" value="Search"/>
</form>
<table border="1">
<tr><th>Process</th><th>Title</th><th>Archived</th></tr>
<ww:iterator value="toCompletedStoresInstProcess">
<tr><td><a href="<%= request.getContextPath() %><ww:property value="processUrl"/>"><ww:property value="oaDocumentstore.processName"/></a></td>
<td><ww:property value="oaDocumentstore.title"/></td><td><ww:property value="oaDocumentstore.intime"/></td></tr>
</ww:iterator>
</table>
<p>Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/> (<ww:property value="page.totalSize"/>)</p>
<p><a href="<%= request.getContextPath() %>/documentstore/queryToDoStoresList.action?moduleId=<ww:property value="moduleId"/>">To archive</a></p>
</body></html>
