<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Extra mailbox</title></head>
<body>
<h3>Extra mailbox</h3>
<ww:fielderror/>
<form method="post" action="<%= request.getContextPath() %>/wxyy/moreMailSave.action">
<ww:if test="wxyyMoreMailConfig.id != null && wxyyMoreMailConfig.id != ''"><ww:hidden name="wxyyMoreMailConfig.id"/></ww:if>
<table>
<tr><td>userid</td><td><ww:textfield name="wxyyMoreMailConfig.userid" theme="simple"/></td></tr>
<tr><td>mailName</td><td><ww:textfield name="wxyyMoreMailConfig.mailName" theme="simple"/></td></tr>
<tr><td>password</td><td><ww:textfield name="wxyyMoreMailConfig.password" theme="simple"/></td></tr>
<tr><td>mark</td><td><ww:if test="moreMarkList != null"><ww:select name="wxyyMoreMailConfig.mark" list="moreMarkList" listKey="key" listValue="value" theme="simple"/></ww:if><ww:else><ww:textfield name="wxyyMoreMailConfig.mark" theme="simple"/></ww:else></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
</body></html>
