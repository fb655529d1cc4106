<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Extra mailboxes</title></head>
<body>
<h3>Extra mailboxes</h3>
<form method="post" action="<%= request.getContextPath() %>/wxyy/moreMailDelete.action">
<table border="1">
<tr><th></th><th>Mailbox</th><th>User</th><th>Mark</th></tr>
<ww:iterator value="wxyyMoreMailConfigs">
<tr><td><input type="checkbox" name="wxyyMoreMailConfigId" value="<ww:property value="id"/>"/></td>
  <td><a href="<ww:url value="/wxyy/moreMailView.action"><ww:param name="id" value="id"/></ww:url>"><ww:property value="mailName"/></a></td>
  <td><ww:property value="userid"/></td>
  <td><ww:property value="mark"/></td>
</tr>
</ww:iterator>
</table>
Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/> (<ww:property value="page.totalSize"/> rows)
<input type="submit" value="Delete selected"/>
</form>
<a href="<%= request.getContextPath() %>/wxyy/moreMailAdds.action">Add</a>
</body></html>
