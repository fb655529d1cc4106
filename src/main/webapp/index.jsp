<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>eway</title></head>
<body><h1>eway</h1><p>The application is running.</p></body></html>
