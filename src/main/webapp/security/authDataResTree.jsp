<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Data-resource grants</title></head>
<body>
<p>Data-resource grants of principal <ww:property value="principalId"/></p>
<p><a href="<ww:url includeParams="none" value="/treeServlet"><ww:param name="kind" value="'com.fenlazo.framework.extcomponent.security.authorization.tree.DataResCheckBoxTreeImpl'"/><ww:param name="action" value="principalId"/></ww:url>">data-resource tree</a></p>
<form method="post" action="<%= request.getContextPath() %>/authorizationServlet">
  <input type="hidden" name="type" value="data"/>
  <input type="hidden" name="principalId" value="<ww:property value="principalId"/>"/>
  Grants "add,remove" (id;id;... , null for none): <input type="text" name="resIdList" size="80"/>
  <input type="submit" value="Save"/>
</form>
</body></html>
