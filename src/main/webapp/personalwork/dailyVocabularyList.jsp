<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Daily phrases</title></head>
<body>
<form method="post" action="<%= request.getContextPath() %>/personalwork/deleteDailyVocabulary.action">
<table border="1">
<tr><th></th><th>Phrase</th></tr>
<ww:iterator value="dailyVocabularies">
<tr><td><input type="checkbox" name="dailyVocabularyId" value="<ww:property value="id"/>"/></td>
<td><a href="<%= request.getContextPath() %>/personalwork/getDailyVocabulary.action?selectedDailyVocabularyId=<ww:property value="id"/>"><ww:property value="content"/></a></td></tr>
</ww:iterator>
</table>
<p>Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/> (<ww:property value="page.totalSize"/>)
 <a href="<%= request.getContextPath() %>/personalwork/listDailyVocabulary.action?currentPageNum=<ww:property value="page.currentPageNo + 1"/>">Next</a></p>
<input type="submit" value="Delete"/>
</form>
<p><a href="<%= request.getContextPath() %>/personalwork/getDailyVocabulary.action">New phrase</a></p>
</body></html>
