<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Users with bindings</title></head>
<body>
<h3>Users with bindings</h3>
<form method="post" action="<%= request.getContextPath() %>/user/userCaInfoUselook.action">
  User id <ww:textfield name="user.id" theme="simple"/> Department id <ww:textfield name="user.groupId" theme="simple"/> Job <ww:textfield name="user.globalJobName" theme="simple"/>
  <input type="submit" value="Search"/>
</form>
<table border="1"><tr><th>User</th><th>Binding</th></tr>
<ww:iterator value="uselist"><tr><td><ww:property value="[0].user.name"/></td><td><ww:property value="[1].uciPhonum"/></td></tr></ww:iterator>
</table>
</body></html>
