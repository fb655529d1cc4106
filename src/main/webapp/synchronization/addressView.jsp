<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Sync address</title></head>
<body>
<h3>Sync address</h3>
<ww:fielderror/>
<form method="post" action="<%= request.getContextPath() %>/synchronization/addressSave.action">
<ww:if test="bwzySynchronizationAddress.id != null && bwzySynchronizationAddress.id != ''"><ww:hidden name="bwzySynchronizationAddress.id"/></ww:if>
<table>
<tr><td>Service</td><td><ww:select name="bwzySynchronizationAddress.key" list="synList" listKey="key" listValue="value" emptyOption="true" theme="simple"/></td></tr>
<tr><td>name</td><td><ww:textfield name="bwzySynchronizationAddress.name" theme="simple"/></td></tr>
<tr><td>address</td><td><ww:textfield name="bwzySynchronizationAddress.address" theme="simple"/></td></tr>
<tr><td>remark</td><td><ww:textfield name="bwzySynchronizationAddress.remark" theme="simple"/></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
</body></html>
