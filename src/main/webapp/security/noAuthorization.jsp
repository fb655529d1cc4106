<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>No grants</title></head>
<body><p>This resource cannot be granted: choose a data operation or a data scope.</p></body></html>
