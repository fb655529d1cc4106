<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Certificate applications</title></head>
<body>
<h3>Certificate applications</h3>
<form method="post" action="<%= request.getContextPath() %>/apply/applyDelete.action">
<table border="1">
<tr><th></th><th>Applicant</th><th>Organisation</th><th>Mobile</th><th>E-mail</th><th>Submitted</th></tr>
<ww:iterator value="applys">
<tr><td><input type="checkbox" name="applyId" value="<ww:property value="id"/>"/></td>
  <td><a href="<ww:url value="/apply/applyView.action"><ww:param name="id" value="id"/></ww:url>"><ww:property value="applynames"/></a></td>
  <td><ww:property value="applyOrganize"/></td>
  <td><ww:property value="mobile"/></td>
  <td><ww:property value="applyEmail"/></td>
  <td><ww:property value="o0ther1"/></td>
</tr>
</ww:iterator>
</table>
Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/> (<ww:property value="page.totalSize"/> rows)
<input type="submit" value="Delete selected"/>
</form>
<p><ww:property value="msg"/></p>
<form method="post" action="<%= request.getContextPath() %>/apply/applySubmit.action">
Submit to the CA system: <ww:iterator value="applys"><input type="checkbox" name="applyId" value="<ww:property value="id"/>"/><ww:property value="applynames"/> </ww:iterator>
<input type="submit" value="Submit"/>
</form>
<a href="<%= request.getContextPath() %>/apply/applyView.action">New application</a>
</body></html>
