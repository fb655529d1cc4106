<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Data resource</title></head>
<body>
<ww:actionerror/>
<ww:fielderror/>
<form method="post" action="<%= request.getContextPath() %>/security/saveDataResource.action">
  <input type="hidden" name="parentId" value="<ww:property value="parentId"/>"/>
  <ww:if test="dataResource.id != null">
    <input type="hidden" name="dataResource.id" value="<ww:property value="dataResource.id"/>"/>
    Name: <input type="text" name="dataResource.name" value="<ww:property value="dataResource.name"/>"/><br/>
  </ww:if>
  Title: <input type="text" name="dataResource.resName" value="<ww:property value="dataResource.resName"/>"/><br/>
  Type: <select name="dataResource.resType">
    <option value="data_abstract" <ww:if test="dataResource.resType == 'data_abstract'">selected</ww:if>>abstract</option>
    <option value="data_operate" <ww:if test="dataResource.resType == 'data_operate'">selected</ww:if>>data operation</option>
    <option value="data_scope" <ww:if test="dataResource.resType == 'data_scope'">selected</ww:if>>data scope</option>
  </select><br/>
  Class: <input type="text" name="dataResource.className" size="60" value="<ww:property value="dataResource.className"/>"/><br/>
  Method or scope (pkg.Class.method / field=value, field&gt;=n): <input type="text" name="dataResource.resString" size="60" value="<ww:property value="dataResource.resString"/>"/><br/>
  Priority: <input type="text" name="dataResource.priority" value="<ww:property value="dataResource.priority"/>"/><br/>
  Description: <input type="text" name="dataResource.desc" value="<ww:property value="dataResource.desc"/>"/><br/>
  <input type="submit" value="Save"/>
</form>
<p><a href="<ww:url includeParams="none" value="/security/listChildDataResources.action"><ww:param name="parentId" value="parentId"/></ww:url>">back to the list</a></p>
</body></html>
