<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>@moduleCnName@</title></head>
<body>
<h3>@moduleCnName@</h3>
<ww:actionerror/>
<ww:form action="save@POName@" method="post">
  <ww:hidden name="@firstLowerPoName@.id"/><ww:hidden name="tableInfoId"/><ww:hidden name="mainId"/>
@inputs@
  <ww:submit value="Save"/>
</ww:form>
<p><a href="<ww:url includeParams="none" value="view@POName@.action"><ww:param name="tableInfoId" value="tableInfoId"/><ww:param name="mainId" value="mainId"/></ww:url>">Back</a></p>
</body></html>
