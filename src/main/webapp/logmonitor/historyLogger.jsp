<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Operation log record</title></head>
<body>
<table border="1">
<tr><th>Login name</th><td><ww:property value="sysOperationLogger.visitorLoginName"/></td></tr>
<tr><th>Name</th><td><ww:property value="sysOperationLogger.visitorName"/></td></tr>
<tr><th>Address</th><td><ww:property value="sysOperationLogger.visitorIp"/></td></tr>
<tr><th>First request</th><td><ww:property value="sysOperationLogger.firstRequestTime"/></td></tr>
<tr><th>Last request</th><td><ww:property value="sysOperationLogger.lastRequestTime"/></td></tr>
<tr><th>Length</th><td><ww:property value="sysOperationLogger.str_SessionLength"/></td></tr>
</table>
<p><a href="<%= request.getContextPath() %>/logmonitor/historyLoggerList.action">Operation log</a></p>
</body></html>
