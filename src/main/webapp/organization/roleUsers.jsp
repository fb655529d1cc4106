<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Position members</title></head>
<body>
<h3>Members of position <ww:property value="roleId"/></h3>
<table border="1"><tr><th>Id</th><th>Login name</th><th>Name</th></tr>
<ww:iterator value="users">
<tr><td><ww:property value="id"/></td><td><ww:property value="loginname"/></td>
<td><a href="<ww:url value="modifyUserWeightOfRole.action"><ww:param name="userId" value="id"/><ww:param name="roleId" value="[1].roleId"/></ww:url>"><ww:property value="name"/></a></td></tr>
</ww:iterator></table>
<ww:iterator value="{'addRoleMembers','deleteRoleMembers'}">
<form method="post" action="<ww:property/>.action"><input type="hidden" name="roleId" value="<ww:property value="[1].roleId"/>"/>
<input type="hidden" name="groupId" value="<ww:property value="[1].groupId"/>"/>
Items userId,levelGroupId (;): <input name="userIdList"/> <input type="submit" value="<ww:property/>"/></form>
</ww:iterator>
</body></html>
