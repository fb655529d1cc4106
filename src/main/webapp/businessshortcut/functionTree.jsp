<%@ page contentType="text/html; charset=UTF-8" %>
<%-- The modules the user may see; a module opens a new shortcut to it on the right. --%>
<html><head><title>Shortcuts</title>
<script type="text/javascript" src="<%= request.getContextPath() %>/common/tree.js"></script></head>
<body onload="loadTree('<%= request.getContextPath() %>', '/treeServlet?kind=com.fenlazo.framework.extcomponent.shortcut.AuthBizModuleTreeImpl&id=&action=<%= session.getAttribute("loginName") %>', document.getElementById('tree'), 'frmRight')">
<table width="100%"><tr>
<td valign="top" width="220"><ul id="tree"></ul></td>
<td valign="top"><iframe name="frmRight" width="100%" height="500" src="<%= request.getContextPath() %>/businessshortcut/listBusinessShortcut.action"></iframe></td>
</tr></table>
</body></html>
