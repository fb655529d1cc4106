<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Push the organisation to the remote system</title></head>
<body>
<h3>Push the organisation to the remote system</h3>
<form method="post" action="<%= request.getContextPath() %>/user/userCaInfoTongbu.action">
  <ww:select name="uploadId" list="tongbulist" listKey="key" listValue="value" theme="simple"/> <input type="submit" value="Push"/>
</form>
</body></html>
