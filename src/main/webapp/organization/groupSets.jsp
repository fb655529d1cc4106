<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Group sets</title></head>
<body>
<h3>Group sets of department <ww:property value="groupId"/></h3>
<ww:actionerror/><ww:fielderror/>
<form method="post" action="deleteGroupSetsOfGroup.action"><input type="hidden" name="groupId" value="<ww:property value="groupId"/>"/>
<table border="1"><tr><th>Id</th><th>Name</th><th>Departments</th><th>Position</th></tr>
<ww:iterator value="groupSets"><tr><td><ww:property value="id"/></td>
<td><a href="<ww:url value="updateGroupSetInfo.action"><ww:param name="groupSetId" value="id"/><ww:param name="groupId" value="[1].groupId"/></ww:url>"><ww:property value="name"/></a></td>
<td><ww:property value="includeGroupIds"/></td><td><ww:property value="positionName"/></td></tr></ww:iterator>
</table>
Group set ids (;): <input name="groupSetIdList"/> <input type="submit" value="Delete"/></form>
<ww:form action="addGroupSetOfGroup" namespace="/organization" method="post">
<ww:hidden name="groupId"/>
<ww:textfield name="groupSet.name" label="Name"/>
<ww:textfield name="groupSet.weight" label="Weight"/>
<ww:textfield name="groupSet.positionId" label="Position id"/>
<ww:textfield name="groupSet.positionName" label="Position name"/>
<ww:textfield name="groupIdList" label="Department ids (;)"/>
<ww:submit value="Save"/>
</ww:form>
</body></html>
