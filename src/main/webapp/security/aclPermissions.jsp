<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Object permissions</title></head>
<body>
<p>Permissions on <ww:property value="className"/> : <ww:property value="classId"/></p>
<table border="1">
<tr><th>Principal</th><th>Name</th><th>Type</th><th>Permissions</th></tr>
<ww:iterator value="aclPermissions">
  <tr><td><ww:property value="priId"/></td><td><ww:property value="priName"/></td><td><ww:property value="priType"/></td><td><ww:property value="mask"/></td></tr>
</ww:iterator>
</table>
<form method="post" action="<%= request.getContextPath() %>/security/addACLPermissions.action">
  <input type="hidden" name="className" value="<ww:property value="className"/>"/>
  <input type="hidden" name="classId" value="<ww:property value="classId"/>"/>
  Principals (id;id): <input type="text" name="principalIdList"/>
  Mask (1 administer, 2 read, 4 write, 8 create, 16 delete; summed): <input type="text" name="mask" value="2"/>
  <input type="submit" value="Add"/>
</form>
<form method="post" action="<%= request.getContextPath() %>/security/deleteACLPermissions.action">
  <input type="hidden" name="className" value="<ww:property value="className"/>"/>
  <input type="hidden" name="classId" value="<ww:property value="classId"/>"/>
  Principals (id;id): <input type="text" name="principalIdList"/>
  <input type="submit" value="Delete"/>
</form>
</body></html>
