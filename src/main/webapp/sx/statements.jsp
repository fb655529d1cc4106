<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Organisation reports</title></head>
<body>
<h3>Organisation reports</h3>
<form method="post" action="<%= request.getContextPath() %>/sx/statementsExportPrint.action">
  Report <select name="templatename"><option value="userList">Users</option><option value="userPrincipals">User principals</option>
  <option value="userLogger">User log</option><option value="rolePrincipals">Role principals</option><option value="roleList">Roles</option></select>
  Department id <ww:textfield name="groupid" theme="simple"/> name <ww:textfield name="groupname" theme="simple"/>
  <input type="submit" value="Print"/>
</form>
</body></html>
