<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Query</title></head>
<body>
<h3>Query <ww:property value="queryModuleName"/></h3>
<ww:actionerror/>
<form method="post" action="<%= request.getContextPath() %>/commonquery/getCommonQueryResult.action">
<input type="hidden" name="queryModuleName" value="<ww:property value="queryModuleName"/>"/>
<table>
<ww:iterator value="moduleQuery.lstQueryField">
<tr><td><ww:property value="name"/></td>
<ww:if test="fieldType == 'date' || fieldType == 'string_date'">
  <td>from <input name="start<ww:property value="name.toLowerCase()"/>" value="<ww:property value="#parameters['start' + name.toLowerCase()]"/>"/>
      to <input name="end<ww:property value="name.toLowerCase()"/>" value="<ww:property value="#parameters['end' + name.toLowerCase()]"/>"/> (yyyy-MM-dd)</td>
</ww:if>
<ww:else>
  <td><input name="<ww:property value="name.toLowerCase()"/>" value="<ww:property value="#parameters[name.toLowerCase()]"/>"/></td>
</ww:else>
</tr>
</ww:iterator>
<tr><td>Match</td><td><select name="querytype"><option value="and">all conditions</option><option value="or">any condition</option></select></td></tr>
</table>
<input type="submit" value="Query"/>
</form>
<table border="1">
<tr><ww:iterator value="moduleQuery.lstDisplayField"><th><ww:property value="displayname"/></th></ww:iterator></tr>
<ww:iterator value="resultList" id="row">
<tr><ww:iterator value="moduleQuery.lstDisplayField"><td><ww:property value="#row.getProperty(name.toLowerCase())"/></td></ww:iterator></tr>
</ww:iterator>
</table>
<p>Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/>, <ww:property value="page.totalSize"/> rows</p>
<ww:if test="page.currentPageNo < page.totalPageCount">
<form method="post" action="<%= request.getContextPath() %>/commonquery/getCommonQueryResult.action">
  <input type="hidden" name="queryModuleName" value="<ww:property value="queryModuleName"/>"/>
  <input type="hidden" name="commonSql" value="<ww:property value="commonSql"/>"/>
  <input type="hidden" name="page.totalSize" value="<ww:property value="page.totalSize"/>"/>
  <input type="hidden" name="page.totalPageCount" value="<ww:property value="page.totalPageCount"/>"/>
  <input type="hidden" name="page.pageSize" value="<ww:property value="page.pageSize"/>"/>
  <input type="hidden" name="page.currentPageNo" value="<ww:property value="page.currentPageNo + 1"/>"/>
  <input type="submit" value="Next page"/>
</form>
</ww:if>
</body></html>
