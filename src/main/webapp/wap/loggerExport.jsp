<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Export the WAP operation log</title></head>
<body>
<form method="post" action="<%= request.getContextPath() %>/wap/loggerExportPrint.action">
  Corporation <ww:textfield name="logger.VCorpname" theme="simple"/>
  Operator <ww:textfield name="logger.VOperatorname" theme="simple"/>
  From <ww:textfield name="logger.VStartdate" theme="simple"/>
  To <ww:textfield name="logger.VEnddate" theme="simple"/>
  Format <ww:select name="logger.print_type" list="#{'1':'PDF','2':'PDF (shown)','3':'Excel','5':'HTML','6':'RTF','8':'CSV'}" theme="simple"/>
  <input type="submit" value="Export"/>
</form>
</body></html>
