<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Contact</title></head>
<body>
<ww:fielderror/>
<ww:if test="contact.id != null || id != null">
  <form method="post" action="<%= request.getContextPath() %>/security/updateContact.action">
  <input type="hidden" name="id" value="<ww:property value="id != null ? id : contact.id"/>"/>
</ww:if>
<ww:else>
  <form method="post" action="<%= request.getContextPath() %>/security/saveContact.action">
</ww:else>
  Name: <input type="text" name="contact.name" value="<ww:property value="contact.name"/>"/><br/>
  Telephone: <input type="text" name="contact.telephone" value="<ww:property value="contact.telephone"/>"/><br/>
  E-mail: <input type="text" name="contact.email" value="<ww:property value="contact.email"/>"/><br/>
  Address: <input type="text" name="contact.address" value="<ww:property value="contact.address"/>"/><br/>
  Company: <input type="text" name="contact.company" value="<ww:property value="contact.company"/>"/><br/>
  Weight: <input type="text" name="contact.weight" value="<ww:property value="contact.weight"/>"/><br/>
  <input type="submit" value="Save"/>
</form>
<ww:if test="contact.id != null">
  <p><a href="<ww:url includeParams="none" value="/security/getACLPermissions.action"><ww:param name="className" value="className"/><ww:param name="classId" value="contact.id"/></ww:url>">permissions</a></p>
</ww:if>
<p><a href="<%= request.getContextPath() %>/security/listContacts.action">contacts</a></p>
</body></html>
