<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Archive</title></head>
<body>
<form method="get" action="<%= request.getContextPath() %>/documentstore/listOaDocumentstore.action">
  <select name="condition"><option value="AND">all of</option><option value="OR">any of</option></select>
  From <input name="fromtime" value="<ww:property value="fromtime"/>"/> To <input name="totime" value="<ww:property value="totime"/>"/> (yyyy-MM-dd)
  Year <input name="year" value="<ww:property value="year"/>"/>
  Title <input name="title" value="<ww:property value="title"/>"/>
  Module <input name="modulename" value="<ww:property value="modulename"/>"/>
  <input type="hidden" name="modul" value="<ww:property value="modul"/>"/>
  <input type="submit" value="Search"/>
  <input type="submit" value="Search mine" onclick="this.form.action='<%= request.getContextPath() %>/documentstore/queryDocument.action'"/>
</form>
<form method="post" action="<%= request.getContextPath() %>/documentstore/deleteOaDocumentstore.action">
<table border="1">
<tr><th></th><th>Title</th><th>Process</th><th>Module</th><th>Archived</th><th>Number</th></tr>
<ww:iterator value="oaDocumentstores">
<tr><td><input type="checkbox" name="oaDocumentstoreId" value="<ww:property value="id"/>"/></td>
<td><a href="<%= request.getContextPath() %><ww:property value="processurl"/>"><ww:property value="title"/></a></td><td><ww:property value="processName"/></td>
<td><ww:property value="modulename"/></td><td><ww:property value="intime"/></td><td><ww:property value="number"/></td></tr>
</ww:iterator>
</table>
<p>Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/> (<ww:property value="page.totalSize"/>)</p>
<input type="submit" value="Delete"/>
</form>
</body></html>
