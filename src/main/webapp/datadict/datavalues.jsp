<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Values</title></head>
<body>
<h3>Values of category <ww:property value="parentId"/> in level group <ww:property value="levelGroupId"/></h3>
<table border="1">
<tr><ww:if test="isDisplay"><th>Key</th></ww:if><th>Value</th><th>Weight</th><th></th></tr>
<ww:iterator value="datavalues">
<tr><ww:if test="[1].isDisplay"><td><ww:property value="key"/></td></ww:if>
  <td><a href="<ww:url includeParams="none" value="/datadict/getDatavalue.action"><ww:param name="id" value="id"/><ww:param name="parentId" value="category.id"/></ww:url>"><ww:property value="value"/></a></td>
  <td><ww:property value="weight"/></td>
  <td><a href="<ww:url includeParams="none" value="/datadict/deleteDatavalue.action"><ww:param name="idList" value="id"/><ww:param name="parentId" value="category.id"/></ww:url>">delete</a></td></tr>
</ww:iterator>
</table>
<h4>New value</h4>
<ww:form action="saveDatavalue" namespace="/datadict" method="post">
  <ww:hidden name="parentId"/>
  <ww:textfield label="Value" name="datavalue.value"/>
  <ww:textfield label="Weight" name="datavalue.weight"/>
  <ww:submit value="Save"/>
</ww:form>
<p><a href="<ww:url includeParams="none" value="/datadict/listParentDatavalues.action"><ww:param name="parentId" value="parentId"/></ww:url>">Values of the parent organization</a></p>
</body></html>
