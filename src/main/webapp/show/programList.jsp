<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Programmes</title></head>
<body>
<h3>Programmes</h3>
<form method="post" action="<%= request.getContextPath() %>/show/programDelete.action">
<table border="1">
<tr><th></th><th>Address</th><th>List template</th><th>Content template</th></tr>
<ww:iterator value="showPrograms">
<tr><td><input type="checkbox" name="showProgramId" value="<ww:property value="id"/>"/></td>
  <td><a href="<ww:url value="/show/programView.action"><ww:param name="id" value="id"/></ww:url>"><ww:property value="address"/></a></td>
  <td><ww:property value="listModel"/></td>
  <td><ww:property value="contentModel"/></td>
</tr>
</ww:iterator>
</table>
Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/> (<ww:property value="page.totalSize"/> rows)
<input type="submit" value="Delete selected"/>
</form>
<a href="<%= request.getContextPath() %>/show/programView.action">New programme</a>
</body></html>
