<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>WAP operation log</title></head>
<body>
<form method="post" action="<%= request.getContextPath() %>/wap/loggerSearch.action">
  Corporation <ww:textfield name="logger.VCorpname" theme="simple"/>
  Operator <ww:textfield name="logger.VOperatorname" theme="simple"/>
  From <ww:textfield name="logger.VStartdate" theme="simple"/>
  To <ww:textfield name="logger.VEnddate" theme="simple"/>
  <input type="submit" value="Search"/>
</form>
<form method="post" action="<%= request.getContextPath() %>/wap/loggerDelete.action">
<table border="1">
<tr><th></th><th>Time</th><th>Operator</th><th>Mobile</th><th>Corporation</th><th>Operation</th><th>Title</th><th>Data</th></tr>
<ww:iterator value="listloggers">
<tr><td><input type="checkbox" name="listloggerId" value="<ww:property value="id"/>"/></td>
  <td><ww:property value="DOperatetime"/></td><td><ww:property value="VOperatorname"/></td>
  <td><ww:property value="VMobileno"/></td><td><ww:property value="VCorpname"/></td>
  <td><ww:property value="VOperatename"/></td><td><ww:property value="VTitle"/></td>
  <td><a href="<ww:url value="/wap/loggerView.action"><ww:param name="id" value="id"/><ww:param name="paratype" value="'in'"/></ww:url>">request</a>
      <a href="<ww:url value="/wap/loggerView.action"><ww:param name="id" value="id"/><ww:param name="paratype" value="'out'"/></ww:url>">response</a></td></tr>
</ww:iterator>
</table>
Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/> (<ww:property value="page.totalSize"/> rows)
<ww:textfield name="currentPageNum" theme="simple"/>
<input type="submit" value="Delete selected"/>
</form>
<a href="<ww:url value="/wap/loggerSelectExportType.action"><ww:param name="VCorpname" value="logger.VCorpname"/><ww:param name="VOperatorname" value="logger.VOperatorname"/><ww:param name="VStartdate" value="logger.VStartdate"/><ww:param name="VEnddate" value="logger.VEnddate"/></ww:url>">Export</a>
</body></html>
