<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Handset</title></head>
<body>
<h3>Handset</h3>
<ww:fielderror/>
<form method="post" action="<%= request.getContextPath() %>/sx/mobileTerminalSave.action">
<ww:if test="sxWapMobileTerminal.id != null && sxWapMobileTerminal.id != ''"><ww:hidden name="sxWapMobileTerminal.id"/></ww:if>
<table>
<tr><td>mobileBrand</td><td><ww:textfield name="sxWapMobileTerminal.mobileBrand" theme="simple"/></td></tr>
<tr><td>mobileModel</td><td><ww:textfield name="sxWapMobileTerminal.mobileModel" theme="simple"/></td></tr>
<tr><td>wapVersion</td><td><ww:textfield name="sxWapMobileTerminal.wapVersion" theme="simple"/></td></tr>
<tr><td>screenSize</td><td><ww:select name="sxWapMobileTerminal.screenSize" list="lstScreenSize == null ? {} : lstScreenSize" listKey="key" listValue="value" emptyOption="true" theme="simple"/></td></tr>
<tr><td>mobileChinese</td><td><ww:textfield name="sxWapMobileTerminal.mobileChinese" theme="simple"/></td></tr>
<tr><td>ringChord</td><td><ww:textfield name="sxWapMobileTerminal.ringChord" theme="simple"/></td></tr>
<tr><td>mobileColor</td><td><ww:textfield name="sxWapMobileTerminal.mobileColor" theme="simple"/></td></tr>
<tr><td>complete</td><td><ww:textfield name="sxWapMobileTerminal.complete" theme="simple"/></td></tr>
<tr><td>mediaFormat</td><td><ww:textfield name="sxWapMobileTerminal.mediaFormat" theme="simple"/></td></tr>
<tr><td>mobileExplain</td><td><ww:textfield name="sxWapMobileTerminal.mobileExplain" theme="simple"/></td></tr>
<tr><td>rowsNum</td><td><ww:textfield name="sxWapMobileTerminal.rowsNum" theme="simple"/></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
</body></html>
