<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Positions</title></head>
<body>
<h3>Positions of department <ww:property value="groupId"/></h3>
<ww:actionerror/><ww:fielderror/>
<p>Can manage positions: <ww:property value="canManagePosition"/></p>
<form method="post" action="deleteRolesOfGroup.action"><input type="hidden" name="groupId" value="<ww:property value="groupId"/>"/>
<table border="1"><tr><th>Id</th><th>Name</th><th>Weight</th></tr>
<ww:iterator value="roles">
<tr><td><ww:property value="id"/></td>
<td><a href="<ww:url value="listUsersOfRole.action"><ww:param name="roleId" value="id"/><ww:param name="groupId" value="[1].groupId"/></ww:url>"><ww:property value="name"/></a>
 (<a href="<ww:url value="getRoleById.action"><ww:param name="roleId" value="id"/><ww:param name="groupId" value="[1].groupId"/></ww:url>">edit</a>)</td>
<td><ww:property value="weight"/></td></tr>
</ww:iterator></table>
Position ids (;): <input name="roleIdList"/> <input type="submit" value="Delete"/>
</form>
<h4>New position</h4>
<ww:form action="saveRoleOfGroup" namespace="/organization" method="post">
<ww:hidden name="groupId"/>
<ww:textfield name="role.name" label="Name"/>
<ww:textfield name="role.weight" label="Weight"/>
<ww:submit value="Save"/>
</ww:form>
</body></html>
