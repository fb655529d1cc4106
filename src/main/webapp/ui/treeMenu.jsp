<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<%-- The menu tree of a module, loaded level by level from /treeServlet (MenuImpl). --%>
<html><head><title>Menu</title>
<script type="text/javascript" src="<%= request.getContextPath() %>/common/tree.js"></script></head>
<body onload="loadTree('<%= request.getContextPath() %>', '/treeServlet?kind=com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.tree.MenuImpl&id=<ww:property value="bizModule.id"/>&action=<ww:property value="loginName"/>', document.getElementById('tree'), 'contentRight')">
<h4><ww:property value="bizModule.resName"/></h4>
<ul id="tree"></ul>
</body></html>
