<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Data dictionary</title></head>
<body>
<h3>Data dictionary</h3>
<p>User: <ww:property value="loginName"/>, level group <ww:property value="levelGroupId"/><ww:if test="isAdmin"> (administrator)</ww:if></p>
<ul>
  <li><a href="<ww:url includeParams="none" value="/datadict/listChildCategories.action"><ww:param name="kind" value="'system'"/></ww:url>">System categories</a></li>
  <li><a href="<ww:url includeParams="none" value="/datadict/listChildCategories.action"><ww:param name="kind" value="'business'"/></ww:url>">Business categories</a></li>
  <li><a href="<ww:url includeParams="none" value="/datadict/listChildCategories.action"><ww:param name="kind" value="'all'"/></ww:url>">All categories</a></li>
</ul>
<ww:form action="searchDataDictionary" namespace="/datadict" method="get">
  <ww:textfield label="Value" name="queryObject.datavalueName"/>
  <ww:textfield label="Category" name="queryObject.categoryName"/>
  <ww:submit value="Search"/>
</ww:form>
</body></html>
