<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Pages of a role</title></head>
<body>
<h3>Pages the role <ww:property value="roleName"/> may use</h3>
<form method="post" action="<%= request.getContextPath() %>/ui/saveTabPageForRole.action">
<input type="hidden" name="functionId" value="<ww:property value="functionId"/>"/>
<input type="hidden" name="roleName" value="<ww:property value="roleName"/>"/>
<table border="1"><tr><th></th><th>Page id</th><th></th></tr>
<ww:iterator value="pagesOfRole" status="row">
<tr><td><input type="checkbox" name="tabPageId_check" value="<ww:property value="#row.index"/>"/></td>
  <td><input type="text" name="tabPageId" value="<ww:property value="id"/>"/></td>
  <td><ww:if test="id != null"><a href="<ww:url value="/ui/formPermissionDetail.action"><ww:param name="functionId" value="functionId"/><ww:param name="roleName" value="roleName"/><ww:param name="tabPageId" value="id"/></ww:url>">permissions</a></ww:if></td></tr>
</ww:iterator>
</table>
<button type="submit">Save</button>
<button type="submit" formaction="<%= request.getContextPath() %>/ui/addTabPageForRole.action">Add a page</button>
<button type="submit" formaction="<%= request.getContextPath() %>/ui/deleteTabPageFromRole.action">Delete selected</button>
</form>
<p><a href="<ww:url value="/ui/formRoleList.action"><ww:param name="functionId" value="functionId"/></ww:url>">Back to the roles</a></p>
</body></html>
