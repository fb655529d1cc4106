<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>New department</title></head>
<body>
<h3>Department under <ww:property value="parentGroupId"/></h3>
<ww:actionerror/><ww:fielderror/>
<ww:form action="%{group.id == null ? 'saveChildGroup' : 'updateGroup'}" namespace="/organization" method="post">
<ww:hidden name="parentGroupId"/><ww:hidden name="group.id"/><ww:hidden name="group.path"/>
<ww:textfield name="group.name" label="Name"/>
<ww:textfield name="group.type" label="Type (fastness/temporary)"/>
<ww:textfield name="group.weight" label="Weight"/>
<ww:textfield name="group.levelPermission" label="Level (true/false)" value="%{group.levelPermission == null ? levelPermission : group.levelPermission}"/>
<ww:textfield name="group.starttime" label="Start (yyyy-MM-dd)"/>
<ww:textfield name="group.endtime" label="End (yyyy-MM-dd)"/>
<ww:submit value="Save"/>
</ww:form>
</body></html>
