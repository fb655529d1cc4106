<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Pending tasks</title></head>
<body>
<h3>Pending-task summary of a department</h3>
<ww:fielderror/>
<form method="get" action="<%= request.getContextPath() %>/visiteditem/selectInstProcessList.action">
Department id: <input type="text" name="visitefrm.userlevelgroupid" value="<ww:property value="visitefrm.userlevelgroupid"/>"/>
Title <input type="text" name="visitefrm.title" value="<ww:property value="visitefrm.title"/>"/>
Step <input type="text" name="visitefrm.name" value="<ww:property value="visitefrm.name"/>"/>
From <input type="text" name="visitefrm.stime" value="<ww:property value="visitefrm.stime"/>"/>
to <input type="text" name="visitefrm.etime" value="<ww:property value="visitefrm.etime"/>"/> (yyyy-MM-dd)
State <select name="visitefrm.state"><option value="">all</option>
<ww:iterator value="stateMap"><option value="<ww:property value="key"/>" <ww:if test="key == visitefrm.state">selected</ww:if>><ww:property value="value"/></option></ww:iterator></select>
Page <input type="text" name="page.currentPageNo" size="3" value="<ww:property value="page.currentPageNo"/>"/>
<input type="submit" value="Search"/>
</form>
<p><ww:property value="page.totalSize"/> processes, <ww:property value="page.totalPageCount"/> pages.</p>
<table border="1"><tr><th>Title</th><th>Step</th><th>Started</th><th>State</th></tr>
<ww:iterator value="instProcessList">
<tr><td><ww:property value="businessTitle"/></td><td><ww:property value="name"/></td><td><ww:property value="started"/></td><td><ww:property value="stateMap[state.toString()]"/></td></tr>
</ww:iterator>
</table>
</body></html>
