<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Form roles</title></head>
<body>
<h3>Form roles</h3>
<form method="post" action="<%= request.getContextPath() %>/ui/saveFormRole.action">
<input type="hidden" name="functionId" value="<ww:property value="functionId"/>"/>
<table border="1"><tr><th></th><th>Role</th><th></th></tr>
<ww:iterator value="formRoles" status="row">
<tr><td><input type="checkbox" name="roleId" value="<ww:property value="#row.index"/>"/></td>
  <td><input type="text" name="roleName" value="<ww:property value="name"/>"/></td>
  <td><ww:if test="name != null"><a href="<ww:url value="/ui/listTabPageForRole.action"><ww:param name="functionId" value="functionId"/><ww:param name="roleName" value="name"/></ww:url>">pages</a></ww:if></td></tr>
</ww:iterator>
</table>
<button type="submit">Save</button>
<button type="submit" formaction="<%= request.getContextPath() %>/ui/addFormRole.action">Add a role</button>
<button type="submit" formaction="<%= request.getContextPath() %>/ui/deleteFormRole.action">Delete selected</button>
</form>
</body></html>
