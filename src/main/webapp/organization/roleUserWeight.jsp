<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Member weight</title></head>
<body>
<h3><ww:property value="user.name"/> in position <ww:property value="roleId"/></h3>
<p>Departments: <ww:property value="user.recursiveGroupsPath"/></p>
<form method="post" action="doModifyUserWeightOfRole.action">
<input type="hidden" name="roleId" value="<ww:property value="roleId"/>"/><input type="hidden" name="userId" value="<ww:property value="userId"/>"/>
Weight: <input name="weight" value="<ww:property value="weight"/>"/> <input type="submit" value="Save"/></form>
</body></html>
