<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Sync addresses</title></head>
<body>
<h3>Sync addresses</h3>
<form method="post" action="<%= request.getContextPath() %>/synchronization/addressDelete.action">
<table border="1">
<tr><th></th><th>Name</th><th>Key</th><th>Address</th><th>Remark</th></tr>
<ww:iterator value="bwzySynchronizationAddresss">
<tr><td><input type="checkbox" name="bwzySynchronizationAddressId" value="<ww:property value="id"/>"/></td>
  <td><a href="<ww:url value="/synchronization/addressView.action"><ww:param name="id" value="id"/></ww:url>"><ww:property value="name"/></a></td>
  <td><ww:property value="key"/></td>
  <td><ww:property value="address"/></td>
  <td><ww:property value="remark"/></td>
</tr>
</ww:iterator>
</table>
Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/> (<ww:property value="page.totalSize"/> rows)
<input type="submit" value="Delete selected"/>
</form>
<a href="<%= request.getContextPath() %>/synchronization/addressView.action">New address</a>
</body></html>
