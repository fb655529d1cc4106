<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Archive</title></head>
<body>
<p>Archive by module and year:
 <a href="<%= request.getContextPath() %>/treeServlet?kind=com.fenlazo.framework.extcomponent.documentstore.tree.DocumentStoreTree&amp;id=<ww:property value="moduleName"/>">tree</a>
 | <a href="<%= request.getContextPath() %>/documentstore/listOaDocumentstore.action">all archives</a></p>
<form method="get" action="<%= request.getContextPath() %>/documentstore/listOaDocumentstore.action">
  <input type="hidden" name="condition" value="AND"/>
  From <input name="fromtime"/> To <input name="totime"/> (yyyy-MM-dd) Title <input name="title"/> Module <input name="modulename"/>
  <input type="submit" value="Search"/>
</form>
</body></html>
