<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Tab page</title></head>
<body>
<h3>Tab page <ww:property value="tabPageId"/></h3>
<%-- A blank "new field" is left out of the post, so saving adds no empty field. --%>
<form method="post" action="<%= request.getContextPath() %>/ui/saveTabPageDetail.action"
      onsubmit="var f = document.getElementById('newField'); f.disabled = (f.value == ''); return true;">
<input type="hidden" name="functionId" value="<ww:property value="functionId"/>"/>
<input type="hidden" name="tabPageId" value="<ww:property value="tabPageId"/>"/>
<p>Entity class: <input type="text" name="entityClassName" size="60" value="<ww:property value="entityClassName"/>"/></p>
<h4>Headers</h4>
<table border="1"><tr><th></th><th>Name</th><th>URL</th></tr>
<ww:iterator value="pageHeaders" status="row">
<tr><td><input type="checkbox" name="pageHeader_sequence" value="<ww:property value="#row.index"/>"/></td>
  <td><input type="text" name="pageHeaderName" value="<ww:property value="name"/>"/></td>
  <td><input type="text" name="pageHeaderUrl" size="50" value="<ww:property value="url"/>"/></td></tr>
</ww:iterator>
</table>
<button type="submit" name="action" value="addPageHeader" formaction="<%= request.getContextPath() %>/ui/addTabPageDetail.action">Add a header</button>
<button type="submit" name="action" value="deletePageHeader" formaction="<%= request.getContextPath() %>/ui/deleteTabPageDetail.action">Delete selected headers</button>
<h4>Toolbar buttons</h4>
<table border="1"><tr><th></th><th>Name</th><th>URL</th><th>Image</th></tr>
<ww:iterator value="pageButtons" status="row">
<tr><td><input type="checkbox" name="pageButton_sequence" value="<ww:property value="#row.index"/>"/></td>
  <td><input type="text" name="pageButtonName" value="<ww:property value="name"/>"/></td>
  <td><input type="text" name="pageButtonUrl" size="50" value="<ww:property value="url"/>"/></td>
  <td><input type="text" name="pageButtonImage" value="<ww:property value="image"/>"/></td></tr>
</ww:iterator>
</table>
<button type="submit" name="action" value="addPageButton" formaction="<%= request.getContextPath() %>/ui/addTabPageDetail.action">Add a button</button>
<button type="submit" name="action" value="deletePageButton" formaction="<%= request.getContextPath() %>/ui/deleteTabPageDetail.action">Delete selected buttons</button>
<h4>Fields</h4>
<table border="1"><tr><th></th><th>Name</th></tr>
<ww:iterator value="pageFields" status="row">
<tr><td><input type="checkbox" name="pageField_sequence" value="<ww:property value="#row.index"/>"/></td>
  <td><input type="text" name="pageFieldName" value="<ww:property value="name"/>"/></td></tr>
</ww:iterator>
<tr><td>new</td><td><input type="text" id="newField" name="pageFieldName" value=""/></td></tr>
</table>
<button type="submit" name="action" value="deletePageField" formaction="<%= request.getContextPath() %>/ui/deleteTabPageDetail.action">Delete selected fields</button>
<p><button type="submit">Save</button></p>
</form>
<p><a href="<ww:url value="/ui/tabPageList.action"><ww:param name="functionId" value="functionId"/></ww:url>">Back to the pages</a></p>
</body></html>
