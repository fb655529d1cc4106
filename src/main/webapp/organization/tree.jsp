<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<%@ page import="com.opensymphony.xwork.util.OgnlValueStack" %>
<%-- A tree page: the kind of tree and the OGNL expressions of its id, action and webRoot come from the result. --%>
<% OgnlValueStack stack = (OgnlValueStack) request.getAttribute("webwork.valueStack");
   StringBuffer src = new StringBuffer(request.getContextPath()).append("/treeServlet?kind=").append(request.getParameter("kind"));
   String id = stack.findString(request.getParameter("id"));
   src.append("&id=").append(java.net.URLEncoder.encode(id == null ? "" : id, "UTF-8"));
   if (request.getParameter("action") != null) {
       String action = stack.findString(request.getParameter("action"));
       src.append("&action=").append(java.net.URLEncoder.encode(action == null ? "" : action, "UTF-8"));
   }
   if (request.getParameter("webRoot") != null) {
       String webRoot = stack.findString(request.getParameter("webRoot"));
       src.append("&webRoot=").append(java.net.URLEncoder.encode(webRoot == null ? "" : webRoot, "UTF-8"));
   }
   pageContext.setAttribute("treeSrc", src.toString()); %>
<html><head><title>Tree</title></head>
<body>
<h3><ww:property value="groupName"/></h3>
<iframe name="frmTree" src="<%= pageContext.getAttribute("treeSrc") %>" width="35%" height="600"></iframe>
<iframe name="frmRight" width="60%" height="600"></iframe>
</body></html>
