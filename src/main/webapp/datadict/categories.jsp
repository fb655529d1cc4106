<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Categories</title></head>
<body>
<h3>Categories (<ww:property value="kind"/>)<ww:if test="parentId != null"> under <a href="<ww:url includeParams="none" value="/datadict/getCategory.action"><ww:param name="id" value="parentId"/><ww:param name="kind" value="kind"/></ww:url>"><ww:property value="parentId"/></a></ww:if></h3>
<table border="1">
<tr><th>Name</th><th>Exclusive name</th><th>Kind</th><th>Weight</th><th></th></tr>
<ww:iterator value="categories">
<tr><td><a href="<ww:url includeParams="none" value="/datadict/getCategory.action"><ww:param name="id" value="id"/><ww:param name="kind" value="kind"/></ww:url>"><ww:property value="name"/></a></td>
  <td><ww:property value="exclusivename"/></td><td><ww:property value="kind"/></td><td><ww:property value="weight"/></td>
  <td><a href="<ww:url includeParams="none" value="/datadict/listChildCategories.action"><ww:param name="parentId" value="id"/><ww:param name="kind" value="kind"/></ww:url>">children</a>
      <a href="<ww:url includeParams="none" value="/datadict/listChildDatavalues.action"><ww:param name="parentId" value="id"/></ww:url>">values</a>
      <a href="<ww:url includeParams="none" value="/datadict/deleteCategory.action"><ww:param name="idList" value="id"/><ww:param name="parentId" value="[1].parentId"/><ww:param name="kind" value="[1].kind"/></ww:url>">delete</a></td></tr>
</ww:iterator>
</table>
<h4>New category</h4>
<ww:form action="saveCategory" namespace="/datadict" method="post">
  <ww:hidden name="parentId"/><ww:hidden name="kind"/>
  <ww:textfield label="Name" name="category.name"/>
  <ww:textfield label="Exclusive name" name="category.exclusivename"/>
  <ww:textfield label="Weight" name="category.weight"/>
  <ww:submit value="Save"/>
</ww:form>
</body></html>
