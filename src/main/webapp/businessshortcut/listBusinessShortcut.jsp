<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Shortcuts</title></head>
<body>
<h3>My shortcuts</h3>
<p><a href="<%= request.getContextPath() %>/businessshortcut/showFunctionTree.action" target="_top">Add a shortcut (choose a module)</a></p>
<form method="post" action="<%= request.getContextPath() %>/businessshortcut/deleteBusinessShortcut.action">
<table border="1"><tr><th></th><th>Module</th><th>Module id</th></tr>
<ww:iterator value="businessShortcuts">
<tr><td><input type="checkbox" name="businessShortcutId" value="<ww:property value="id"/>"/></td>
  <td><a href="<ww:url value="/businessshortcut/viewBusinessShortcut.action"><ww:param name="id" value="id"/></ww:url>"><ww:property value="functionName"/></a></td>
  <td><ww:property value="functionId"/></td></tr>
</ww:iterator>
</table>
<input type="submit" value="Delete selected"/>
</form>
<ww:if test="selectablePics != null && !selectablePics.isEmpty()">
<p>Pictures: <ww:iterator value="selectablePics"><img src="<%= request.getContextPath() %><ww:property/>" alt="<ww:property/>"/> </ww:iterator></p>
</ww:if>
</body></html>
