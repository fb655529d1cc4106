<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Data resources</title></head>
<body>
<p>Data resources under <ww:if test="parentId != null"><ww:property value="parentId"/></ww:if><ww:else>the top level</ww:else>
 | <a href="<ww:url includeParams="none" value="/treeServlet"><ww:param name="kind" value="'com.fenlazo.framework.extcomponent.security.authorization.tree.DataResourceTreeImpl'"/><ww:param name="id" value="parentId"/></ww:url>">tree</a></p>
<table border="1">
<tr><th>Id</th><th>Name</th><th>Title</th><th>Type</th><th>Class</th><th>Method or scope</th><th>Priority</th></tr>
<ww:iterator value="dataResources">
  <tr><td><a href="<ww:url includeParams="none" value="/security/getDataResource.action"><ww:param name="id" value="id"/></ww:url>"><ww:property value="id"/></a></td>
      <td><ww:property value="name"/></td>
      <td><a href="<ww:url includeParams="none" value="/security/listChildDataResources.action"><ww:param name="parentId" value="id"/></ww:url>"><ww:property value="resName"/></a></td>
      <td><ww:property value="resType"/></td><td><ww:property value="className"/></td>
      <td><ww:property value="resString"/></td><td><ww:property value="priority"/></td></tr>
</ww:iterator>
</table>
<p><a href="<ww:url includeParams="none" value="/security/dataResource.action"><ww:param name="parentId" value="parentId"/></ww:url>">New data resource here</a></p>
<form method="post" action="<%= request.getContextPath() %>/security/deleteChildDataResources.action">
  <input type="hidden" name="parentId" value="<ww:property value="parentId"/>"/>
  Delete (id;id): <input type="text" name="idList"/>
  <input type="submit" value="Delete"/>
</form>
</body></html>
