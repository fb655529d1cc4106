<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Handsets</title></head>
<body>
<h3>Handsets</h3>
<form method="post" action="<%= request.getContextPath() %>/sx/mobileTerminalSearch.action">
  Model <ww:textfield name="sxWapMobileTerminal.mobileModel" theme="simple"/>
  Brand <ww:textfield name="sxWapMobileTerminal.mobileBrand" theme="simple"/>
  Screen <ww:textfield name="sxWapMobileTerminal.screenSize" theme="simple"/>
  Chinese <ww:textfield name="sxWapMobileTerminal.mobileChinese" theme="simple"/>
  <input type="submit" value="Search"/>
</form>
<form method="post" action="<%= request.getContextPath() %>/sx/mobileTerminalDelete.action">
<table border="1">
<tr><th></th><th>Model</th><th>Brand</th><th>Screen</th><th>Chinese</th><th>WAP</th><th>UA</th></tr>
<ww:iterator value="sxWapMobileTerminals">
<tr><td><input type="checkbox" name="sxWapMobileTerminalId" value="<ww:property value="id"/>"/></td>
  <td><a href="<ww:url value="/sx/mobileTerminalView.action"><ww:param name="id" value="id"/></ww:url>"><ww:property value="mobileModel"/></a></td>
  <td><ww:property value="mobileBrand"/></td>
  <td><ww:property value="screenSize"/></td>
  <td><ww:property value="mobileChinese"/></td>
  <td><ww:property value="wapVersion"/></td>
  <td><ww:property value="mobileUa"/></td>
</tr>
</ww:iterator>
</table>
Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/> (<ww:property value="page.totalSize"/> rows)
<input type="submit" value="Delete selected"/>
</form>
<a href="<%= request.getContextPath() %>/sx/mobileTerminalView.action">New handset</a>
</body></html>
