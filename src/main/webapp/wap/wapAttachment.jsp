<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title><ww:property value="attachmentname"/></title></head>
<body>
<p><ww:property value="attachmentname"/>: page <ww:property value="contentPage.pageNo"/> of <ww:property value="contentPage.pageCount"/></p>
<pre><ww:property value="contentPage.content"/></pre>
<form method="get" action="<%= request.getContextPath() %>/wap/wapAttachment.action">
  <ww:hidden name="type"/><ww:hidden name="sysid"/><ww:hidden name="userid"/><ww:hidden name="entryid"/>
  <ww:hidden name="attachmentname"/><ww:hidden name="downloadtype"/>
  <input type="hidden" name="tokenid" value="<ww:property value="#session.tokenId"/>"/>
  <input type="hidden" name="downloadpagecount" value="<ww:property value="contentPage.pageCount"/>"/>
  <input type="hidden" name="downloadpageno" value="<ww:property value="contentPage.pageNo"/>"/>
  <button type="submit" name="operator" value="0">Previous</button>
  <button type="submit" name="operator" value="1">Next</button>
</form>
</body></html>
