<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Remote-access log</title></head>
<body>
<h3>Remote-access log</h3>
<form method="post" action="<%= request.getContextPath() %>/megp/remoteMagList.action">
  User <ww:textfield name="megpRemoteMag.remoteOpepName" theme="simple"/>
  Business <ww:textfield name="megpRemoteMag.remoteBusiness" theme="simple"/>
  From (yyyy-MM-dd) <ww:textfield name="megpRemoteMag.opepStartDate" theme="simple"/>
  To <ww:textfield name="megpRemoteMag.opepEndDate" theme="simple"/>
  <input type="submit" value="Search"/>
</form>
<form method="post" action="<%= request.getContextPath() %>/megp/remoteMagDelete.action">
<table border="1">
<tr><th></th><th>User</th><th>Time</th><th>Business</th><th>Content</th><th>Address</th><th>State</th></tr>
<ww:iterator value="megpRemoteMags">
<tr><td><input type="checkbox" name="megpRemoteMagId" value="<ww:property value="id"/>"/></td>
  <td><a href="<ww:url value="/megp/remoteMagView.action"><ww:param name="id" value="id"/></ww:url>"><ww:property value="remoteOpepName"/></a></td>
  <td><ww:property value="remoteOpepDate"/></td>
  <td><ww:property value="remoteBusiness"/></td>
  <td><ww:property value="remoteOpepContent"/></td>
  <td><ww:property value="remoteAddress"/></td>
  <td><ww:property value="remoteState"/></td>
</tr>
</ww:iterator>
</table>
Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/> (<ww:property value="page.totalSize"/> rows)
<input type="submit" value="Delete selected"/>
</form>
<a href="<%= request.getContextPath() %>/megp/remoteMagView.action">New entry</a>
</body></html>
