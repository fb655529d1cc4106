<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Business access statistics</title></head>
<body>
<h3>Business access statistics</h3>
<form method="get" action="<%= request.getContextPath() %>/sx/businessStatisticChart.action">
  From <ww:textfield name="dtBegin" theme="simple"/> to <ww:textfield name="dtEnd" theme="simple"/> (yyyy-MM-dd HH:mm:ss)
  <input type="submit" value="Accesses per business"/>
</form>
<form method="get" action="<%= request.getContextPath() %>/sx/businessAnalysisChart.action">
  Business <ww:select name="bzType" list="bzTps" theme="simple"/>
  <select name="dtType"><option value="seven">Last 7 days</option><option value="day">Per day</option></select>
  From <ww:textfield name="dtBegin" theme="simple"/> to <ww:textfield name="dtEnd" theme="simple"/>
  <input type="submit" value="Accesses over time"/>
</form>
</body></html>
