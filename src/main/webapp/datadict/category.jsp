<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Category</title></head>
<body>
<h3>Category <ww:property value="category.name"/></h3>
<ww:actionerror/>
<p>Path: <ww:property value="category.path"/>, kind: <ww:property value="category.kind"/></p>
<ww:form action="updateCategory" namespace="/datadict" method="post">
  <ww:hidden name="category.id"/><ww:hidden name="parentId" value="%{category.parentCategory.id}"/><ww:hidden name="kind" value="%{category.kind != null ? category.kind : kind}"/>
  <ww:textfield label="Name" name="category.name"/>
  <ww:textfield label="Exclusive name" name="category.exclusivename"/>
  <ww:textfield label="Weight" name="category.weight"/>
  <ww:submit value="Save"/>
</ww:form>
<p><a href="<ww:url includeParams="none" value="/datadict/listChildDatavalues.action"><ww:param name="parentId" value="category.id"/></ww:url>">Values</a>
 | <a href="<ww:url includeParams="none" value="/datadict/listChildCategories.action"><ww:param name="parentId" value="category.id"/><ww:param name="kind" value="category.kind"/></ww:url>">Child categories</a></p>
</body></html>
