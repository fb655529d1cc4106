<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Change password</title></head>
<body>
<h3>Change password</h3>
<ww:if test="errorInfo != null"><p class="error"><ww:property value="errorInfo"/></p></ww:if>
<ww:elseif test="newpassword != null && password != null"><p>Password changed.</p></ww:elseif>
<form method="post" action="changePassword.action">
Old password: <input type="password" name="password"/> New password: <input type="password" name="newpassword"/>
<input type="submit" value="Change"/></form>
</body></html>
