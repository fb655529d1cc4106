<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html>
<head><title>MAG remoting test</title></head>
<body>
<p>The test call went to the remote service.</p>
</body>
</html>
