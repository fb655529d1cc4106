<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Sub-departments</title></head>
<body>
<h3>Sub-departments of <ww:property value="groupName"/></h3>
<form method="post" action="deleteChildGroups.action">
<input type="hidden" name="parentGroupId" value="<ww:property value="parentGroupId"/>"/>
<table border="1"><tr><th>Id</th><th>Name</th><th>Type</th><th>Level</th><th>Weight</th></tr>
<ww:iterator value="groups">
<tr><td><ww:property value="id"/></td>
<td><a href="<ww:url value="getGroupById.action"><ww:param name="groupId" value="id"/></ww:url>"><ww:property value="name"/></a></td>
<td><ww:property value="type"/></td><td><ww:property value="levelPermission"/></td><td><ww:property value="weight"/></td></tr>
</ww:iterator></table>
<p>Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/></p>
Department ids (;): <input name="groupIdList"/> Type: <input name="groupType"/> <input type="submit" value="Delete"/>
</form>
<p><a href="<ww:url value="createGroup.action"><ww:param name="parentGroupId" value="parentGroupId"/></ww:url>">New sub-department</a></p>
</body></html>
