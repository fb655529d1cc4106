<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Function module</title></head>
<body>
<h3>Function module</h3>
<ww:fielderror/>
<ww:if test="bizModule.id == null">
<form method="post" action="<%= request.getContextPath() %>/ui/saveBizModule.action">
</ww:if><ww:else>
<form method="post" action="<%= request.getContextPath() %>/ui/updateBizModule.action">
<input type="hidden" name="bizModule.id" value="<ww:property value="bizModule.id"/>"/>
</ww:else>
<input type="hidden" name="parentBizModuleId" value="<ww:property value="parentBizModuleId"/>"/>
<table>
<ww:textfield label="Name" name="bizModule.name"/>
<ww:textfield label="Title" name="bizModule.resName"/>
<ww:textfield label="URL" name="bizModule.url"/>
<ww:textfield label="Priority" name="bizModule.priority"/>
<ww:textfield label="Image" name="bizModule.image"/>
<ww:textfield label="Display type" name="bizModule.displayType"/>
<ww:textarea label="Description" name="bizModule.description"/>
</table>
<input type="submit" value="Save"/>
</form>
<p><a href="<ww:url value="/ui/listChildBizModules.action"><ww:param name="parentBizModuleId" value="parentBizModuleId"/></ww:url>">Back to the list</a></p>
</body></html>
