<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>WAP project</title></head>
<body>
<h3>WAP project</h3>
<ww:fielderror/>
<form method="post" action="<%= request.getContextPath() %>/sx/projectSave.action">
<ww:if test="sxWapProject.id != null && sxWapProject.id != ''"><ww:hidden name="sxWapProject.id"/></ww:if>
<table>
<tr><td>projectName</td><td><ww:textfield name="sxWapProject.projectName" theme="simple"/></td></tr>
<tr><td>corpId</td><td><ww:textfield name="sxWapProject.corpId" theme="simple"/></td></tr>
<tr><td>projectVersion</td><td><ww:textfield name="sxWapProject.projectVersion" theme="simple"/></td></tr>
<tr><td>projectClient</td><td><ww:textfield name="sxWapProject.projectClient" theme="simple"/></td></tr>
<tr><td>projectOfficer</td><td><ww:textfield name="sxWapProject.projectOfficer" theme="simple"/></td></tr>
<tr><td>projectUsers</td><td><ww:textfield name="sxWapProject.projectUsers" theme="simple"/></td></tr>
<tr><td>projectState</td><td><ww:select name="sxWapProject.projectState" list="lstState" listKey="value" listValue="value" emptyOption="true" theme="simple"/></td></tr>
<tr><td>projectUrl</td><td><ww:textfield name="sxWapProject.projectUrl" theme="simple"/></td></tr>
<tr><td>projectDefine</td><td><ww:textfield name="sxWapProject.projectDefine" theme="simple"/></td></tr>
<tr><td>projectExplain</td><td><ww:textfield name="sxWapProject.projectExplain" theme="simple"/></td></tr>
<tr><td>projectWeight</td><td><ww:textfield name="sxWapProject.projectWeight" theme="simple"/></td></tr>
<tr><td>projectUseridType</td><td><ww:select name="sxWapProject.projectUseridType" list="lstUseridType" listKey="value" listValue="value" emptyOption="true" theme="simple"/></td></tr>
<tr><td>projectNewold</td><td><ww:select name="sxWapProject.projectNewold" list="lstNewold" listKey="value" listValue="value" emptyOption="true" theme="simple"/></td></tr>
<tr><td>projectHltype</td><td><ww:select name="sxWapProject.projectHltype" list="lstHltype == null ? {} : lstHltype" listKey="value" listValue="value" emptyOption="true" theme="simple"/></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
</body></html>
