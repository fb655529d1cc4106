<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>WAP projects</title></head>
<body>
<h3>WAP projects</h3>
<form method="post" action="<%= request.getContextPath() %>/sx/projectSearch.action">
  Name <ww:textfield name="sxWapProject.projectName" theme="simple"/>
  Corp id <ww:textfield name="sxWapProject.corpId" theme="simple"/>
  Officer <ww:textfield name="sxWapProject.projectOfficer" theme="simple"/>
  Client <ww:textfield name="sxWapProject.projectClient" theme="simple"/>
  State <ww:textfield name="sxWapProject.projectState" theme="simple"/>
  <input type="submit" value="Search"/>
</form>
<form method="post" action="<%= request.getContextPath() %>/sx/projectDelete.action">
<table border="1">
<tr><th></th><th>Name</th><th>Corp id</th><th>Officer</th><th>Client</th><th>State</th><th>URL</th></tr>
<ww:iterator value="sxWapProjects">
<tr><td><input type="checkbox" name="sxWapProjectId" value="<ww:property value="id"/>"/></td>
  <td><a href="<ww:url value="/sx/projectView.action"><ww:param name="id" value="id"/></ww:url>"><ww:property value="projectName"/></a></td>
  <td><ww:property value="corpId"/></td>
  <td><ww:property value="projectOfficer"/></td>
  <td><ww:property value="projectClient"/></td>
  <td><ww:property value="projectState"/></td>
  <td><ww:property value="projectUrl"/></td>
</tr>
</ww:iterator>
</table>
Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/> (<ww:property value="page.totalSize"/> rows)
<input type="submit" value="Delete selected"/>
</form>
<p><ww:property value="info"/></p>
<a href="<%= request.getContextPath() %>/sx/projectView.action">New project</a>
<a href="<%= request.getContextPath() %>/sx/projectWrite.action">Sync from the remote project list</a>
</body></html>
