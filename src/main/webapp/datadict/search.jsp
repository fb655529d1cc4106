<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Dictionary search</title></head>
<body>
<ww:form action="searchDataDictionary" namespace="/datadict" method="get">
  <ww:textfield label="Value" name="queryObject.datavalueName"/>
  <ww:textfield label="Category" name="queryObject.categoryName"/>
  <ww:textfield label="Page" name="page.currentPageNo"/>
  <ww:submit value="Search"/>
</ww:form>
<p>Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/>, <ww:property value="page.totalSize"/> found</p>
<table border="1">
<ww:if test="isDatavalue">
<tr><th>Value</th><th>Category</th><th>Path</th></tr>
<ww:iterator value="datavalueList">
<tr><td><ww:property value="value"/></td><td><ww:property value="category.name"/></td><td><ww:property value="category.categoryPath"/></td></tr>
</ww:iterator>
</ww:if>
<ww:else>
<tr><th>Category</th><th>Exclusive name</th><th>Path</th></tr>
<ww:iterator value="categoryList">
<tr><td><ww:property value="name"/></td><td><ww:property value="exclusivename"/></td><td><ww:property value="categoryPath"/></td></tr>
</ww:iterator>
</ww:else>
</table>
</body></html>
