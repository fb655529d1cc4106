<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Remote access</title></head>
<body>
<h3>Remote access</h3>
<ww:fielderror/>
<form method="post" action="<%= request.getContextPath() %>/megp/remoteMagSave.action">
<ww:if test="megpRemoteMag.id != null && megpRemoteMag.id != ''"><ww:hidden name="megpRemoteMag.id"/></ww:if>
<table>
<tr><td>remoteOpepName</td><td><ww:textfield name="megpRemoteMag.remoteOpepName" theme="simple"/></td></tr>
<tr><td>remoteOpepDate (yyyy-MM-dd)</td><td><ww:textfield name="megpRemoteMag.remoteOpepDate" theme="simple"/></td></tr>
<tr><td>remoteBusiness</td><td><ww:textfield name="megpRemoteMag.remoteBusiness" theme="simple"/></td></tr>
<tr><td>remoteOpepContent</td><td><ww:textfield name="megpRemoteMag.remoteOpepContent" theme="simple"/></td></tr>
<tr><td>remoteAddress</td><td><ww:textfield name="megpRemoteMag.remoteAddress" theme="simple"/></td></tr>
<tr><td>remoteSize</td><td><ww:textfield name="megpRemoteMag.remoteSize" theme="simple"/></td></tr>
<tr><td>remoteState</td><td><ww:textfield name="megpRemoteMag.remoteState" theme="simple"/></td></tr>
<tr><td>mome1</td><td><ww:textfield name="megpRemoteMag.mome1" theme="simple"/></td></tr>
<tr><td>mome2</td><td><ww:textfield name="megpRemoteMag.mome2" theme="simple"/></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
</body></html>
