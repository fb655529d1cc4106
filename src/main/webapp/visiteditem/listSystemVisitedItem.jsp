<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Visits</title></head>
<body>
<h3>Visits of a department</h3>
<ww:fielderror/>
<form method="get" action="<%= request.getContextPath() %>/visiteditem/listSystemVisitedItem.action">
Department id: <input type="text" name="visitefrm.userlevelgroupid" value="<ww:property value="visitefrm.userlevelgroupid"/>"/>
<label><input type="checkbox" name="visitefrm.isShow" value="1" <ww:if test="visitefrm.isShow == '1'">checked</ww:if>/> with sub-departments</label>
From <input type="text" name="visitefrm.stime" value="<ww:property value="visitefrm.stime"/>"/>
to <input type="text" name="visitefrm.etime" value="<ww:property value="visitefrm.etime"/>"/> (yyyy-MM-dd HH:mm:ss)
Page <input type="text" name="page.currentPageNo" size="3" value="<ww:property value="page.currentPageNo"/>"/>
<input type="hidden" name="moduleName" value="<ww:property value="moduleName"/>"/>
<input type="submit" value="Search"/>
</form>
<p><ww:property value="page.totalSize"/> visits, <ww:property value="page.totalPageCount"/> pages.</p>
<%-- The URL column follows the form permission of systemVisitedItem.url (PagePermissionFilter, moduleName=visits). --%>
<ww:set name="showUrl" value="#request.permissionsMap == null || #request.permissionsMap['systemVisitedItem.url'] != 'hidden'"/>
<table border="1"><tr><th>Time</th><th>User</th><ww:if test="#showUrl"><th>URL</th></ww:if></tr>
<ww:iterator value="visiteList">
<tr><td><ww:property value="visitedtime"/></td><td><ww:property value="userid"/></td><ww:if test="#showUrl"><td><ww:property value="url"/></td></ww:if></tr>
</ww:iterator>
</table>
<p><a href="<%= request.getContextPath() %>/visiteditem/selectInstProcessList.action">Pending-task summary</a></p>
</body></html>
