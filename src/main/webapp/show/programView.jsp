<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Programme</title></head>
<body>
<h3>Programme</h3>
<ww:fielderror/>
<form method="post" action="<%= request.getContextPath() %>/show/programSave.action">
<ww:if test="showProgram.id != null && showProgram.id != ''"><ww:hidden name="showProgram.id"/></ww:if>
<table>
<tr><td>address</td><td><ww:textfield name="showProgram.address" theme="simple"/></td></tr>
<tr><td>listModel</td><td><ww:textfield name="showProgram.listModel" theme="simple"/></td></tr>
<tr><td>contentModel</td><td><ww:textfield name="showProgram.contentModel" theme="simple"/></td></tr>
</table>
<pre><ww:property value="showProgram.result"/></pre>
<input type="submit" value="Save"/>
</form>
</body></html>
