<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Modules for code generation</title></head>
<body>
<h3>Modules (<ww:property value="loginName"/>)</h3>
<p><a href="<%= request.getContextPath() %>/treeServlet?kind=com.fenlazo.framework.extcomponent.codegenerate.util.BizModuleTreeForCodeGen&amp;action=<ww:property value="actionOfTreeNode"/>">Module tree</a>
 | <a href="<%= request.getContextPath() %>/codegenerate/listChildBizModules.action">Top-level modules</a></p>
</body></html>
