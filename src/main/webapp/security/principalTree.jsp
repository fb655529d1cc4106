<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Principals</title></head>
<body>
<h3><ww:property value="groupName"/></h3>
<p>Principal tree (choose a principal to grant to):
  <a href="<ww:url includeParams="none" value="/treeServlet"><ww:param name="kind" value="'com.fenlazo.framework.extcomponent.organization.tree.PrincipalTreeImpl'"/><ww:param name="id" value="rootGroupId"/><ww:param name="action" value="'function'"/></ww:url>">function grants</a>
| <a href="<ww:url includeParams="none" value="/treeServlet"><ww:param name="kind" value="'com.fenlazo.framework.extcomponent.organization.tree.PrincipalTreeImpl'"/><ww:param name="id" value="rootGroupId"/><ww:param name="action" value="'data'"/></ww:url>">data-resource grants</a>
| <a href="<ww:url includeParams="none" value="/treeServlet"><ww:param name="kind" value="'com.fenlazo.framework.extcomponent.organization.tree.PrincipalTreeImpl'"/><ww:param name="id" value="'globalRole'"/><ww:param name="action" value="'function'"/></ww:url>">global roles</a></p>
</body></html>
