<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Department members</title></head>
<body>
<h3>Members of <ww:property value="group.name"/> (<ww:property value="groupId"/>, <ww:property value="groupType"/>)</h3>
<p><a href="<ww:url value="getGroupById.action"><ww:param name="groupId" value="groupId"/></ww:url>">Department</a>
 | <a href="<ww:url value="getChildGroups.action"><ww:param name="parentGroupId" value="groupId"/></ww:url>">Sub-departments</a>
 | <a href="<ww:url value="listPositionsOfGroup.action"><ww:param name="groupId" value="groupId"/></ww:url>">Positions</a>
 | <a href="<ww:url value="getGroupSetsOfGroup.action"><ww:param name="groupId" value="groupId"/></ww:url>">Group sets</a></p>
<form method="get" action="retrieveUserOfGroup.action"><input type="hidden" name="groupId" value="<ww:property value="groupId"/>"/>
Name: <input name="username" value="<ww:property value="username"/>"/> <input type="submit" value="Search"/></form>
<table border="1">
<tr><th>Id</th><th>Login name</th><th>Name</th><th>Department</th><th>Relation</th><th>Job</th><th>Primary</th></tr>
<ww:iterator value="users">
<tr><td><ww:property value="id"/></td>
<td><a href="<ww:url value="getUserById.action"><ww:param name="userId" value="id"/><ww:param name="groupId" value="groupId"/></ww:url>"><ww:property value="loginname"/></a></td>
<td><ww:property value="name"/></td><td><ww:property value="groupId"/></td><td><ww:property value="relationToGroup.relation"/></td>
<td><ww:property value="globalJobName"/></td><td><ww:property value="relationToGroup.isPrimary"/></td></tr>
</ww:iterator>
</table>
<p>Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/> (<ww:property value="page.totalSize"/> users)</p>
<ww:iterator value="{'removeUsersFromGroup','addUsersToTemporaryGroup','saveChiefLeaderOfGroup','saveSecretaryOfGroup','deleteLeadersSecretaryOfGroup'}">
<form method="post" action="<ww:property/>.action"><input type="hidden" name="groupId" value="<ww:property value="[1].groupId"/>"/>
User ids (;): <input name="userIdList"/> <input type="submit" value="<ww:property/>"/></form>
</ww:iterator>
<form method="post" action="saveLeadersOfGroup.action"><input type="hidden" name="groupId" value="<ww:property value="groupId"/>"/>
User ids (;): <input name="userIdList"/> Job key: <input name="jobKey"/> <input type="submit" value="saveLeadersOfGroup"/></form>
<form method="post" action="removeUsersFromRetrieve.action"><input type="hidden" name="groupId" value="<ww:property value="groupId"/>"/>
<input type="hidden" name="username" value="<ww:property value="username"/>"/>
Items userId,groupId (;): <input name="userIdList"/> <input type="submit" value="removeUsersFromRetrieve"/></form>
<form method="post" action="moveUserInGroups.action"><input type="hidden" name="groupId" value="<ww:property value="groupId"/>"/>
User id: <input name="userId"/> to department: <input name="toGroupId"/> <input type="submit" value="Move"/></form>
<form method="post" action="saveChiefGroup.action"><input type="hidden" name="groupId" value="<ww:property value="groupId"/>"/><input type="submit" value="Make center group"/></form>
<h4>New member</h4>
<ww:form action="saveUserOfGroup" namespace="/organization" method="post" enctype="multipart/form-data">
<ww:hidden name="groupId"/>
<ww:textfield name="user.loginname" label="Login name"/>
<ww:textfield name="user.name" label="Name"/>
<ww:textfield name="user.cardNo" label="Card no."/>
<ww:textfield name="user.email" label="Email"/>
<ww:textfield name="user.mobile" label="Mobile"/>
<ww:textfield name="user.weight" label="Weight"/>
<ww:textfield name="user.globalJobKey" label="Job key"/>
<ww:textfield name="user.globalJobName" label="Job name"/>
<ww:textfield name="user.groupRelation" label="Relation"/>
<ww:file name="photo" label="Photo"/>
<ww:submit value="Save"/>
</ww:form>
</body></html>
