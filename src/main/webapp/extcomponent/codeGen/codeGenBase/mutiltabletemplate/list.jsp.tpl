<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>@moduleCnName@</title></head>
<body>
<h3>@moduleCnName@<ww:if test="mainId != null && mainId != ''"> of main record <ww:property value="mainId"/> (column @mainTableInfo@)</ww:if></h3>
<table border="1">
<tr>
@headers@
  <th></th>
</tr>
<ww:iterator value="@firstLowerPoName@s">
<tr>
@cells@
  <td><a href="<ww:url includeParams="none" value="edit@POName@.action"><ww:param name="id" value="id"/><ww:param name="tableInfoId" value="[1].tableInfoId"/><ww:param name="mainId" value="[1].mainId"/></ww:url>">edit</a>
      <a href="<ww:url includeParams="none" value="delete@POName@.action"><ww:param name="idList" value="id"/><ww:param name="tableInfoId" value="[1].tableInfoId"/><ww:param name="mainId" value="[1].mainId"/></ww:url>">delete</a></td>
</tr>
</ww:iterator>
</table>
<p>Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/>, <ww:property value="page.totalSize"/> rows
<ww:if test="page.currentPageNo < page.totalPageCount">
 <a href="<ww:url includeParams="none" value="view@POName@.action"><ww:param name="page.currentPageNo" value="page.currentPageNo + 1"/><ww:param name="tableInfoId" value="tableInfoId"/><ww:param name="mainId" value="mainId"/></ww:url>">next</a>
</ww:if></p>
<p><a href="<ww:url includeParams="none" value="edit@POName@.action"><ww:param name="tableInfoId" value="tableInfoId"/><ww:param name="mainId" value="mainId"/></ww:url>">New</a></p>
</body></html>
