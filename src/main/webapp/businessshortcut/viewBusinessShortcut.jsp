<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Shortcut</title></head>
<body>
<h3>Shortcut to <ww:property value="functionName"/></h3>
<form method="post" action="<%= request.getContextPath() %>/businessshortcut/saveBusinessShortcut.action">
<ww:if test="businessShortcut.id != null"><input type="hidden" name="businessShortcut.id" value="<ww:property value="businessShortcut.id"/>"/></ww:if>
<input type="hidden" name="businessShortcut.userId" value="<ww:property value="userId"/>"/>
<input type="hidden" name="businessShortcut.functionId" value="<ww:property value="businessShortcut.functionId"/>"/>
<table>
<tr><td>Module</td><td><ww:property value="businessShortcut.functionId"/></td></tr>
<tr><td>Name</td><td><input type="text" name="businessShortcut.functionName" value="<ww:property value="businessShortcut.functionName"/>"/></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
<p><a href="<%= request.getContextPath() %>/businessshortcut/listBusinessShortcut.action">Back to my shortcuts</a></p>
</body></html>
