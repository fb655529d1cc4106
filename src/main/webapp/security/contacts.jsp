<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Contacts</title></head>
<body>
<p>Contacts you may see: <ww:property value="page.totalSize"/> (page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/>)</p>
<table border="1">
<tr><th>Id</th><th>Name</th><th>Telephone</th><th>E-mail</th><th>Address</th><th>Company</th><th>Weight</th></tr>
<ww:iterator value="contacts">
  <tr><td><a href="<ww:url includeParams="none" value="/security/getContact.action"><ww:param name="id" value="id"/></ww:url>"><ww:property value="id"/></a></td>
      <td><ww:property value="name"/></td><td><ww:property value="telephone"/></td><td><ww:property value="email"/></td>
      <td><ww:property value="address"/></td><td><ww:property value="company"/></td><td><ww:property value="weight"/></td></tr>
</ww:iterator>
</table>
<form method="get" action="<%= request.getContextPath() %>/security/listContacts.action">
  Page: <input type="text" name="currentPageNo"/> <input type="submit" value="Go"/>
</form>
<p><a href="<%= request.getContextPath() %>/security/contact.action">New contact</a></p>
<form method="post" action="<%= request.getContextPath() %>/security/deleteContact.action">
  Delete (id;id): <input type="text" name="idList"/> <input type="submit" value="Delete"/>
</form>
</body></html>
