<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Daily phrase</title></head>
<body>
<form method="post" action="<%= request.getContextPath() %>/personalwork/saveDailyVocabulary.action">
  <ww:if test="dailyVocabulary.id != null"><input type="hidden" name="dailyVocabulary.id" value="<ww:property value="dailyVocabulary.id"/>"/></ww:if>
  Phrase <input name="dailyVocabulary.content" value="<ww:property value="dailyVocabulary.content"/>"/>
  <input type="submit" value="Save"/>
</form>
<p><a href="<%= request.getContextPath() %>/personalwork/listDailyVocabulary.action">Daily phrases</a></p>
</body></html>
