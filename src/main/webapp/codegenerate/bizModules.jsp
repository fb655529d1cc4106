<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Modules</title></head>
<body>
<h3>Modules under <ww:property value="parentBizModuleId"/></h3>
<table border="1">
<tr><th>Name</th><th>Title</th><th>URL</th><th></th></tr>
<ww:iterator value="bizModules">
<tr><td><a href="<ww:url includeParams="none" value="/codegenerate/getBizModule.action"><ww:param name="id" value="id"/></ww:url>"><ww:property value="name"/></a></td>
  <td><ww:property value="resName"/></td><td><ww:property value="url"/></td>
  <td><a href="<ww:url includeParams="none" value="/codegenerate/listChildBizModules.action"><ww:param name="parentBizModuleId" value="id"/></ww:url>">children</a>
      <a href="<ww:url includeParams="none" value="/codegenerate/deleteChildBizModules.action"><ww:param name="bizModuleIdList" value="id"/><ww:param name="parentBizModuleId" value="[1].parentBizModuleId"/></ww:url>">delete</a></td></tr>
</ww:iterator>
</table>
<h4>New module</h4>
<ww:form action="saveBizModule" namespace="/codegenerate" method="post">
  <ww:hidden name="parentBizModuleId"/><ww:hidden name="bizModule.resType" value="function"/>
  <ww:textfield label="Name" name="bizModule.name"/>
  <ww:textfield label="Title" name="bizModule.resName"/>
  <ww:textfield label="URL" name="bizModule.url"/>
  <ww:textfield label="Priority (above 0 to show)" name="bizModule.priority"/>
  <ww:submit value="Save"/>
</ww:form>
</body></html>
