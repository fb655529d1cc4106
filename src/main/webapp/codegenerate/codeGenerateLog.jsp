<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Code generation log</title></head>
<body>
<h3>Generated modules</h3>
<table border="1">
<tr><th>Date</th><th>Module</th><th>Title</th><th>Table</th><th>Project</th><th>Error</th><th></th></tr>
<ww:iterator value="allLogItem">
<tr><td><ww:property value="genDate"/></td><td><ww:property value="moduleName"/></td><td><ww:property value="moduleCnName"/></td>
  <td><ww:property value="tableName"/></td><td><ww:property value="projectDir"/></td>
  <td><ww:property value="errorTarget"/> <ww:property value="errorDescirption"/></td>
  <td><a href="<ww:url includeParams="none" value="/codegenerate/removeModule.action"><ww:param name="id" value="id"/><ww:param name="deleteSourceCode" value="true"/></ww:url>">remove with sources</a>
      <a href="<ww:url includeParams="none" value="/codegenerate/removeModule.action"><ww:param name="id" value="id"/><ww:param name="deleteSourceCode" value="false"/></ww:url>">remove, keep sources</a></td></tr>
</ww:iterator>
</table>
</body></html>
