<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Import free users</title></head>
<body>
<h3>Import free users</h3>
<form method="post" action="<%= request.getContextPath() %>/user/userCaInfoShangchuan.action">
  .xls file in the import folder (setting import.filePath) <ww:textfield name="uploadId" theme="simple"/> <input type="submit" value="Import"/>
</form>
</body></html>
