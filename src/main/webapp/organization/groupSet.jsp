<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Group set</title></head>
<body>
<h3>Group set <ww:property value="groupSet.name"/></h3>
<ww:actionerror/><ww:fielderror/>
<p>Departments: <ww:property value="groupIdList"/> <ww:property value="groupSetNameList"/></p>
<ww:form action="updateGroupSet" namespace="/organization" method="post">
<ww:hidden name="groupSet.id"/><ww:hidden name="groupId"/>
<ww:textfield name="groupSet.name" label="Name"/>
<ww:textfield name="groupSet.weight" label="Weight"/>
<ww:textfield name="groupSet.positionId" label="Position id"/>
<ww:textfield name="groupSet.positionName" label="Position name"/>
<ww:textfield name="addGroupIdList" label="Add department ids (;)"/>
<ww:textfield name="deleteGroupIdList" label="Remove department ids (;)"/>
<ww:submit value="Update"/>
</ww:form>
</body></html>
