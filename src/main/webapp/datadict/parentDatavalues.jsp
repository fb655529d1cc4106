<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Values of the parent organization</title></head>
<body>
<h3>Values of the parent organization (category <ww:property value="parentId"/>)</h3>
<ww:actionerror/>
<ww:form action="copyParentDatavalues" namespace="/datadict" method="post">
  <ww:hidden name="parentId"/>
  <ww:textfield label="Ids to copy (;-separated)" name="idList"/>
  <ww:submit value="Copy"/>
</ww:form>
<table border="1">
<tr><th>Id</th><ww:if test="isDisplay"><th>Key</th></ww:if><th>Value</th><th>Weight</th></tr>
<ww:iterator value="datavalues">
<tr><td><ww:property value="id"/></td><ww:if test="[1].isDisplay"><td><ww:property value="key"/></td></ww:if><td><ww:property value="value"/></td><td><ww:property value="weight"/></td></tr>
</ww:iterator>
</table>
<p><a href="<ww:url includeParams="none" value="/datadict/succeedParentDatavalues.action"><ww:param name="parentId" value="parentId"/></ww:url>">Inherit all</a></p>
</body></html>
