<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Users with bindings</title></head>
<body>
<h3>Users with bindings</h3>
<form method="post" action="<%= request.getContextPath() %>/user/userCaInfoUselook.action">
  User id <ww:textfield name="user.id" theme="simple"/> Department id <ww:textfield name="user.groupId" theme="simple"/> Job <ww:textfield name="user.globalJobName" theme="simple"/>
  <input type="submit" value="Search"/>
</form>
<table border="1"><tr><th>User</th><th>Department</th><th>Job</th><th>Certificate</th><th>Phone</th></tr>
<ww:iterator value="uselist"><tr><td><ww:property value="user.name"/></td><td><ww:property value="memo2"/></td><td><ww:property value="memo1"/></td>
  <td><ww:property value="uciCerid"/></td><td><ww:property value="uciPhonum"/></td></tr></ww:iterator>
</table>
</body></html>
