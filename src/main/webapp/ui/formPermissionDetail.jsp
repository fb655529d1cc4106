<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Page permissions</title></head>
<body>
<h3>Permissions of the role <ww:property value="roleName"/> on the page <ww:property value="tabPageId"/></h3>
<form method="post" action="<%= request.getContextPath() %>/ui/saveFormPermissionDetail.action">
<input type="hidden" name="functionId" value="<ww:property value="functionId"/>"/>
<input type="hidden" name="roleName" value="<ww:property value="roleName"/>"/>
<input type="hidden" name="tabPageId" value="<ww:property value="tabPageId"/>"/>
<h4>Headers</h4>
<table border="1">
<ww:iterator value="pageHeaders" status="row">
<tr><td><input type="hidden" name="pageHeaderName" value="<ww:property value="resourcename"/>"/><ww:property value="resourcename"/></td>
  <td><select name="pageHeaderPermission<ww:property value="#row.count"/>">
    <option value="visible" <ww:if test="permission == 'visible'">selected</ww:if>>visible</option>
    <option value="hidden" <ww:if test="permission == 'hidden'">selected</ww:if>>hidden</option></select></td></tr>
</ww:iterator>
</table>
<h4>Toolbar buttons</h4>
<table border="1">
<ww:iterator value="pageButtons" status="row">
<tr><td><input type="hidden" name="pageButtonName" value="<ww:property value="resourcename"/>"/><ww:property value="resourcename"/></td>
  <td><select name="pageButtonPermission<ww:property value="#row.count"/>">
    <option value="visible" <ww:if test="permission == 'visible'">selected</ww:if>>visible</option>
    <option value="hidden" <ww:if test="permission == 'hidden'">selected</ww:if>>hidden</option></select></td></tr>
</ww:iterator>
</table>
<h4>Fields</h4>
<table border="1">
<ww:iterator value="formFields" status="row">
<tr><td><input type="text" name="formFieldName" value="<ww:property value="resourcename"/>"/></td>
  <td><select name="formFieldPermission<ww:property value="#row.count"/>">
    <option value="visible" <ww:if test="permission == 'visible'">selected</ww:if>>visible</option>
    <option value="hidden" <ww:if test="permission == 'hidden'">selected</ww:if>>hidden</option></select></td></tr>
</ww:iterator>
</table>
<button type="submit">Save</button>
<button type="submit" formaction="<%= request.getContextPath() %>/ui/addFormField.action">Add a field</button>
</form>
<p><a href="<ww:url value="/ui/listTabPageForRole.action"><ww:param name="functionId" value="functionId"/><ww:param name="roleName" value="roleName"/></ww:url>">Back to the pages of the role</a></p>
</body></html>
