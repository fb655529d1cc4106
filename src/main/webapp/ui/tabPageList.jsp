<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Tab pages</title></head>
<body>
<h3>Tab pages of the form <ww:property value="moduleName"/></h3>
<form method="post" action="<%= request.getContextPath() %>/ui/saveTabPageList.action">
<input type="hidden" name="functionId" value="<ww:property value="functionId"/>"/>
<p>Module name (form file): <input type="text" name="formconfig_moduleName" value="<ww:property value="moduleName"/>"/></p>
<table border="1">
<tr><th></th><th>Page id</th><th>Entity class</th><th></th></tr>
<ww:iterator value="tabPagesOfForm" status="row">
<tr><td><input type="checkbox" name="tabDetailId" value="<ww:property value="#row.index"/>"/></td>
  <td><input type="text" name="pageId" value="<ww:property value="id"/>"/></td>
  <td><ww:property value="entityclassname"/></td>
  <td><ww:if test="id != null"><a href="<ww:url value="/ui/tabPageDetail.action"><ww:param name="functionId" value="functionId"/><ww:param name="tabPageId" value="id"/></ww:url>">design</a></ww:if></td></tr>
</ww:iterator>
</table>
<button type="submit">Save</button>
<button type="submit" formaction="<%= request.getContextPath() %>/ui/addTabPage.action">Add a page</button>
<button type="submit" formaction="<%= request.getContextPath() %>/ui/deleteTabPageList.action">Delete selected</button>
</form>
</body></html>
