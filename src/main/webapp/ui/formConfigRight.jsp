<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Form configuration</title></head>
<body>
<h3>Form configuration</h3>
<ul>
  <li><a href="<ww:url value="/ui/tabPageList.action"><ww:param name="functionId" value="id"/></ww:url>">Tab pages, headers, buttons and fields</a></li>
  <li><a href="<ww:url value="/ui/formRoleList.action"><ww:param name="functionId" value="id"/></ww:url>">Permissions by role</a></li>
</ul>
</body></html>
