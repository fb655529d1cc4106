<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Child tables</title></head>
<body>
<h3>Child tables of <ww:property value="parentId"/></h3>
<table border="1">
<tr><th>Table</th><th>Name</th><th>Main id column</th><th>Package</th><th></th></tr>
<ww:iterator value="childBeans">
<tr><td><ww:property value="tableName"/></td><td><ww:property value="moduleCnName"/></td><td><ww:property value="mainTableInfo"/></td><td><ww:property value="packageName"/></td>
  <td><a href="<ww:url includeParams="none" value="/codegenerate/deleteChildTable.action"><ww:param name="id" value="id"/><ww:param name="parentId" value="[1].parentId"/></ww:url>">remove</a></td></tr>
</ww:iterator>
</table>
<h4>Add a child table</h4>
<form method="post" action="<%= request.getContextPath() %>/codegenerate/addChildTable.action">
<input type="hidden" name="parentId" value="<ww:property value="parentId"/>"/>
Table <select name="codeGenerateInfo.tableName"><ww:iterator value="tables"><option><ww:property/></option></ww:iterator></select>
Name <input name="codeGenerateInfo.moduleCnName"/>
Column holding the main record's id <input name="codeGenerateInfo.mainTableInfo"/>
<input type="hidden" name="codeGenerateInfo.otherTableInfo" value=""/>
<input type="submit" value="Add"/>
</form>
<ww:if test="childBeans != null && !childBeans.isEmpty()">
<%-- generates from the stored settings of the main table and its child tables --%>
<form method="post" action="<%= request.getContextPath() %>/codegenerate/codegen.action">
<input type="hidden" name="id" value="<ww:property value="parentId"/>"/>
<input type="hidden" name="step" value="100"/>
<input type="submit" value="Generate"/>
</form>
</ww:if>
</body></html>
