<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Global roles</title></head>
<body>
<h3>Global roles</h3>
<ww:actionerror/><ww:fielderror/>
<form method="post" action="deleteGlobalRoles.action">
<table border="1"><tr><th>Id</th><th>Name</th><th>Weight</th></tr>
<ww:iterator value="roles"><tr><td><ww:property value="id"/></td><td><ww:property value="name"/></td><td><ww:property value="weight"/></td></tr></ww:iterator>
</table>
Role ids (;): <input name="roleIdList"/> <input type="submit" value="Delete"/></form>
<ww:form action="saveGlobalRole" namespace="/organization" method="post">
<ww:textfield name="role.name" label="Name"/>
<ww:textfield name="role.weight" label="Weight"/>
<ww:submit value="Save"/>
</ww:form>
</body></html>
