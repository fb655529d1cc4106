<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Remote services</title></head>
<body>
<a href="<%= request.getContextPath() %>/wap/remoteServiceView.action">New</a>
<form method="post" action="<%= request.getContextPath() %>/wap/remoteServiceDelete.action">
<table border="1">
<tr><th></th><th>Sysid</th><th>Name</th><th>URL</th><th>Protocol</th></tr>
<ww:iterator value="lstRemoteservices">
<tr><td><input type="checkbox" name="arryRemoteserviceId" value="<ww:property value="id"/>"/></td>
  <td><a href="<ww:url value="/wap/remoteServiceView.action"><ww:param name="id" value="id"/></ww:url>"><ww:property value="corpid"/></a></td>
  <td><ww:property value="corpname"/></td><td><ww:property value="remoteUrl"/></td><td><ww:property value="remoteProtocol"/></td></tr>
</ww:iterator>
</table>
Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/> (<ww:property value="page.totalSize"/> rows)
<ww:textfield name="currentPageNum" theme="simple"/>
<input type="submit" value="Delete selected"/>
</form>
</body></html>
