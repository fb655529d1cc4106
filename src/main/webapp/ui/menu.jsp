<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Menu</title></head>
<body>
<p>User: <ww:property value="loginUser.name"/> (<ww:property value="loginName"/>) <ww:if test="jobName != null">(<ww:property value="jobName"/>)</ww:if>
   <ww:if test="hasWorkbenchAuth == 'true'">| <a href="<%= request.getContextPath() %>/personalwork/listPersonalMessage.action?moduleName=personalwork">Workbench</a></ww:if>
   | <a href="<%= request.getContextPath() %>/j_acegi_logout">Logout</a></p>
<ul class="menu">
<ww:iterator value="functionDetailses">
  <li><a href="<ww:url value="/ui/menuController.action"><ww:param name="id" value="id"/></ww:url>"><ww:property value="resName"/></a></li>
</ww:iterator>
</ul>
<form method="get" action="<%= request.getContextPath() %>/ui/getMenu.action">
  Skin: <ww:select name="skinInDB" list="skins" theme="simple"/> <input type="submit" value="OK"/>
</form>
</body></html>
