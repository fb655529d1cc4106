<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Certificate and handset binding</title></head>
<body>
<h3>Certificate and handset binding</h3>
<ww:fielderror/>
<form method="post" action="<%= request.getContextPath() %>/user/userCaInfoSave.action">
<ww:if test="userCaInfo.id != null && userCaInfo.id != ''"><ww:hidden name="userCaInfo.id"/></ww:if>
<table>
<tr><td>User id</td><td><ww:textfield name="userCaInfo.user.id" theme="simple"/></td></tr>
<tr><td>uciCerid</td><td><ww:textfield name="userCaInfo.uciCerid" theme="simple"/></td></tr>
<tr><td>uciAppdate</td><td><ww:textfield name="userCaInfo.uciAppdate" theme="simple"/></td></tr>
<tr><td>uciLimdate</td><td><ww:textfield name="userCaInfo.uciLimdate" theme="simple"/></td></tr>
<tr><td>uciCerstat</td><td><ww:textfield name="userCaInfo.uciCerstat" theme="simple"/></td></tr>
<tr><td>uciPhonum</td><td><ww:textfield name="userCaInfo.uciPhonum" theme="simple"/></td></tr>
<tr><td>uciPhotype</td><td><ww:textfield name="userCaInfo.uciPhotype" theme="simple"/></td></tr>
<tr><td>uciInstrumentId</td><td><ww:textfield name="userCaInfo.uciInstrumentId" theme="simple"/></td></tr>
<tr><td>uciBindstat</td><td><ww:select name="userCaInfo.uciBindstat" list="bindstatlist" listKey="key" listValue="value" theme="simple"/></td></tr>
</table>
<p>User: <ww:property value="userCaInfo.user.name"/></p>
<input type="submit" value="Save"/>
</form>
</body></html>
