<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Processes to archive</title></head>
<body>
<form method="get" action="<%= request.getContextPath() %>/documentstore/queryToDoStoresList.action">
  <input type="hidden" name="moduleId" value="<ww:property value="moduleId"/>"/>
  Process <input name="queryParams.processName" value="<ww:property value="queryParams.processName"/>"/>
  Title <input name="queryParams.businessTitle" value="<ww:property value="queryParams.businessTitle"/>"/>
  Started from <input name="queryParams.startTime" value="<ww:property value="queryParams.startTime"/>"/>
  Completed until <input name="queryParams.endTime" value="<ww:property value="queryParams.endTime"/>"/> (yyyy-MM-dd)
  <input type="submit" value="Search"/>
</form>
<form method="post" action="<%= request.getContextPath() %>/documentstore/saveOaDocumentstore.action">
<table border="1">
<tr><th></th><th>Process</th><th>Title</th><th>Started</th><th>Completed</th></tr>
<ww:iterator value="toDoStoreInstProcess">
<tr><td><input type="checkbox" name="oaDocumentstoreId" value="<ww:property value="instProcess.instProcessId"/>"/></td>
<td><a href="<%= request.getContextPath() %><ww:property value="processUrl"/>"><ww:property value="instProcess.name"/></a></td><td><ww:property value="instProcess.businessTitle"/></td>
<td><ww:property value="instProcess.started"/></td><td><ww:property value="instProcess.completed"/></td></tr>
</ww:iterator>
</table>
<p>Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/> (<ww:property value="page.totalSize"/>)</p>
<input type="submit" value="Archive"/>
</form>
<p><a href="<%= request.getContextPath() %>/documentstore/queryToCompletedStoresList.action?moduleId=<ww:property value="moduleId"/>">Archived</a></p>
</body></html>
