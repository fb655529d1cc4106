<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>WAP</title></head>
<body>
<p>No phone number came with the request from the mobile gateway.</p>
</body></html>
