<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Module</title></head>
<body>
<h3>Module <ww:property value="bizModule.name"/></h3>
<ww:fielderror/>
<ww:form action="%{bizModule.id == null || bizModule.id == '' ? 'saveBizModule' : 'updateBizModule'}" namespace="/codegenerate" method="post">
  <ww:hidden name="bizModule.id"/><ww:hidden name="parentBizModuleId"/><ww:hidden name="bizModule.resType" value="%{bizModule.resType == null ? 'function' : bizModule.resType}"/>
  <ww:textfield label="Name" name="bizModule.name"/>
  <ww:textfield label="Title" name="bizModule.resName"/>
  <ww:textfield label="URL" name="bizModule.url"/>
  <ww:textfield label="Priority (above 0 to show)" name="bizModule.priority"/>
  <ww:submit value="Save"/>
</ww:form>
<p><a href="<ww:url includeParams="none" value="/codegenerate/listChildBizModules.action"><ww:param name="parentBizModuleId" value="parentBizModuleId"/></ww:url>">Back</a></p>
</body></html>
