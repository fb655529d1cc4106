<%@ page contentType="text/html; charset=UTF-8" %>
<%-- A module with children: its menu tree on the left, the chosen entry on the right. --%>
<html><head><title>Menu</title></head>
<frameset cols="220,*">
  <frame name="contentLeft" src="<%= request.getContextPath() %>/ui/getTreeMenu.action?id=<%= java.net.URLEncoder.encode(String.valueOf(request.getParameter("id")), "UTF-8") %>"/>
  <frame name="contentRight" src="about:blank"/>
</frameset>
</html>
