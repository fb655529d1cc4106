<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Code generator</title></head>
<body>
<ww:if test="errorInfo == null || errorInfo == ''">
<h3>Module generated</h3>
<p>Table <ww:property value="codeGenerateInfo.tableName"/> into <ww:property value="codeGenerateInfo.projectDir"/>.</p>
</ww:if>
<ww:else>
<h3>Generation failed: <ww:property value="errorInfo"/></h3>
</ww:else>
<p><a href="<%= request.getContextPath() %>/codegenerate/codeGenerateLog.action">Generation log</a>
 | <a href="<%= request.getContextPath() %>/codegenerate/codegen.action">New module</a></p>
</body></html>
