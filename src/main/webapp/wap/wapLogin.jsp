<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>WAP login</title></head>
<body>
<p>This phone number is not bound to a user, or its user could not be verified.</p>
<p>Requested page: <%= session.getAttribute("wapUrl") == null ? "" : session.getAttribute("wapUrl") %></p>
</body></html>
