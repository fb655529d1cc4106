<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Monitored sites</title></head>
<body>
<h3>Monitored sites</h3>
<form method="post" action="<%= request.getContextPath() %>/sx/monitoringConfigDelete.action">
<table border="1">
<tr><th></th><th>Name</th><th>URL</th><th>Monitored</th><th>SMS alarm</th><th>Phone</th></tr>
<ww:iterator value="configs">
<tr><td><input type="radio" name="id" value="<ww:property value="id"/>"/></td>
  <td><a href="<ww:url value="/sx/monitoringConfigView.action"><ww:param name="id" value="id"/></ww:url>"><ww:property value="name"/></a></td>
  <td><ww:property value="url"/></td>
  <td><ww:property value="mark"/></td>
  <td><ww:property value="flag"/></td>
  <td><ww:property value="phone"/></td>
</tr>
</ww:iterator>
</table>
Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/> (<ww:property value="page.totalSize"/> rows)
<input type="submit" value="Delete selected"/>
</form>
<a href="<%= request.getContextPath() %>/sx/monitoringConfigAdd.action">Add</a>
</body></html>
