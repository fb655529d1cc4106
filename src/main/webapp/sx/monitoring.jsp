<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Site monitoring</title></head>
<body>
<h3>Site monitoring</h3>
<p>Alarm: <ww:property value="sound"/></p>
<table border="1">
<tr><th>Site</th><th>SMS</th><th>MMS</th><th>WAP PUSH</th><th>WAP</th><th>Checked</th></tr>
<ww:iterator value="monitoringList">
<tr><td><ww:property value="projectName"/></td><td><ww:property value="smsServices"/></td><td><ww:property value="mmsServices"/></td>
  <td><ww:property value="wappushServices"/></td><td><ww:property value="wapServices"/></td><td><ww:property value="createDate"/></td></tr>
</ww:iterator>
</table>
<a href="<%= request.getContextPath() %>/sx/monitoringView.action">Refresh</a>
</body></html>
