<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Remote service</title></head>
<body>
<form method="post" action="<%= request.getContextPath() %>/wap/remoteServiceSave.action">
<ww:if test="remoteService.id != null"><ww:hidden name="remoteService.id"/></ww:if>
<table>
<tr><td>Project (sysid)</td><td><ww:select name="remoteService.corpid" list="lstCorpId" listKey="corpId" listValue="projectName" theme="simple"/></td></tr>
<tr><td>Name</td><td><ww:textfield name="remoteService.corpname" theme="simple"/></td></tr>
<tr><td>URL</td><td><ww:textfield name="remoteService.remoteUrl" theme="simple"/></td></tr>
<tr><td>Protocol</td><td><ww:select name="remoteService.remoteProtocol" list="lstRemoteProtocol" listKey="key" listValue="value" theme="simple"/></td></tr>
<tr><td>Service type</td><td><ww:select name="remoteService.iswar" list="addremolist" listKey="key" listValue="value" theme="simple"/></td></tr>
<tr><td>Service file (in the import folder, setting import.filePath)</td><td><ww:textfield name="remoteService.addremo" theme="simple"/></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
<a href="<%= request.getContextPath() %>/wap/remoteServiceList.action">List</a>
</body></html>
