<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Value</title></head>
<body>
<h3>Value</h3>
<ww:actionerror/>
<ww:if test="isDisplay"><p>Key: <ww:property value="datavalue.key"/></p></ww:if>
<ww:form action="%{datavalue.id == null ? 'saveDatavalue' : 'updateDatavalue'}" namespace="/datadict" method="post">
  <ww:hidden name="datavalue.id"/><ww:hidden name="parentId"/>
  <ww:textfield label="Value" name="datavalue.value"/>
  <ww:textfield label="Weight" name="datavalue.weight"/>
  <ww:submit value="Save"/>
</ww:form>
<p><a href="<ww:url includeParams="none" value="/datadict/listChildDatavalues.action"><ww:param name="parentId" value="parentId"/></ww:url>">Back</a></p>
</body></html>
