<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Position</title></head>
<body>
<h3>Position <ww:property value="role.name"/></h3>
<ww:actionerror/><ww:fielderror/>
<p>Id: <ww:property value="role.id"/> | Scope: <ww:property value="role.scope"/></p>
<ww:form action="updateRole" namespace="/organization" method="post">
<ww:hidden name="role.id"/><ww:hidden name="groupId"/>
<ww:textfield name="role.name" label="Name"/>
<ww:textfield name="role.weight" label="Weight"/>
<ww:checkbox name="fromPositionPage" label="Back to the positions"/>
<ww:submit value="Update"/>
</ww:form>
</body></html>
