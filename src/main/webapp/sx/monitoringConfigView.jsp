<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Monitored site</title></head>
<body>
<h3>Monitored site</h3>
<ww:fielderror/>
<form method="post" action="<%= request.getContextPath() %>/sx/monitoringConfigSave.action">
<ww:if test="config.id != null && config.id != ''"><ww:hidden name="config.id"/></ww:if>
<table>
<tr><td>name</td><td><ww:textfield name="config.name" theme="simple"/></td></tr>
<tr><td>url</td><td><ww:textfield name="config.url" theme="simple"/></td></tr>
<tr><td>mark (1 = monitored)</td><td><ww:textfield name="config.mark" theme="simple"/></td></tr>
<tr><td>flag (1 = SMS alarm)</td><td><ww:textfield name="config.flag" theme="simple"/></td></tr>
<tr><td>phone</td><td><ww:textfield name="config.phone" theme="simple"/></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
</body></html>
