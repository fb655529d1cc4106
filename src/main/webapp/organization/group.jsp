<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Department</title></head>
<body>
<h3>Department <ww:property value="group.name"/></h3>
<p>Id: <ww:property value="group.id"/> | Path: <ww:property value="group.path"/> | Type: <ww:property value="group.type"/>
 | Level: <ww:property value="levelPermission"/> | Parent: <ww:property value="group.parentGroup.name"/>
 | Can manage positions: <ww:property value="canManagePosition"/> | Can change level: <ww:property value="canChangeLevel"/></p>
<p><a href="<ww:url value="listUsersOfGroup.action"><ww:param name="groupId" value="group.id"/></ww:url>">Members</a>
 | <a href="<ww:url value="getChildGroups.action"><ww:param name="parentGroupId" value="group.id"/></ww:url>">Sub-departments</a>
 | <a href="<ww:url value="getChildTemporaryGroups.action"><ww:param name="parentGroupId" value="group.id"/></ww:url>">Temporary sub-departments</a>
 | <a href="<ww:url value="listPositionsOfGroup.action"><ww:param name="groupId" value="group.id"/></ww:url>">Positions</a>
 | <a href="<ww:url value="getGroupSetsOfGroup.action"><ww:param name="groupId" value="group.id"/></ww:url>">Group sets</a>
 | <a href="<ww:url value="createGroup.action"><ww:param name="parentGroupId" value="group.id"/></ww:url>">New sub-department</a></p>
<ww:form action="updateGroup" namespace="/organization" method="post">
<ww:hidden name="group.id"/><ww:hidden name="group.path"/><ww:hidden name="parentGroupId" value="%{group.parentGroup.id}"/>
<ww:textfield name="group.name" label="Name"/>
<ww:textfield name="group.type" label="Type"/>
<ww:textfield name="group.weight" label="Weight"/>
<ww:textfield name="group.levelPermission" label="Level (true/false)"/>
<ww:textfield name="group.starttime" label="Start (yyyy-MM-dd)"/>
<ww:textfield name="group.endtime" label="End (yyyy-MM-dd)"/>
<ww:submit value="Update"/>
</ww:form>
<ww:if test="group.parentGroup == null">
<form method="post" action="changeRootGroupName.action">Root name: <input name="groupName"/> <input type="submit" value="Rename root"/></form>
</ww:if>
<form method="post" action="deleteChiefGroup.action"><input type="submit" value="Clear center group"/></form>
</body></html>
