<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>XSLT templates</title></head>
<body>
<a href="<%= request.getContextPath() %>/wap/xsltTemplateView.action">New</a>
<form method="post" action="<%= request.getContextPath() %>/wap/xsltTemplateDelete.action">
<table border="1">
<tr><th></th><th>Name</th><th>File name</th><th>Project</th><th>Main</th><th>Description</th></tr>
<ww:iterator value="xsltTemplates">
<tr><td><input type="checkbox" name="xsltTemplateId" value="<ww:property value="id"/>"/></td>
  <td><a href="<ww:url value="/wap/xsltTemplateView.action"><ww:param name="id" value="id"/></ww:url>"><ww:property value="templateCnname"/></a></td>
  <td><ww:property value="templateEnname"/></td><td><ww:property value="projectName"/></td>
  <td><ww:property value="templateIsmain"/></td><td><ww:property value="templateExplain"/></td></tr>
</ww:iterator>
</table>
Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/> (<ww:property value="page.totalSize"/> rows)
<ww:textfield name="currentPageNum" theme="simple"/>
<input type="submit" value="Delete selected"/>
</form>
</body></html>
