<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Sign in the work item</title></head>
<body>
<p>Work item of participant <ww:property value="participantId"/>.</p>
<ww:if test="openBizFormUrl != null"><p><a href="<ww:property value="openBizFormUrl"/>">Open the form</a></p></ww:if>
<p><a href="<%= request.getContextPath() %>/ui/getMenu.action">Main menu</a></p>
</body></html>
