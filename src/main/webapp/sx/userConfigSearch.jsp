<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>A user's message-receiving settings</title></head>
<body>
<h3>A user's message-receiving settings</h3>
<form method="post" action="<%= request.getContextPath() %>/sx/userConfigSearchSearch.action">
  Login name <ww:textfield name="loginname" theme="simple"/> <input type="submit" value="Search"/>
</form>
<ww:if test="searchflag != null"><p><ww:property value="searchflag"/> <ww:property value="defname"/></p></ww:if>
<ww:if test="user != null">
<p>User: <ww:property value="user.name"/></p>
<form method="post" action="<%= request.getContextPath() %>/sx/userConfigSearchSave.action">
<ww:hidden name="loginname"/>
<p><ww:property value="errMsg"/></p>
<table>
<tr><td>Do not receive</td><td><ww:checkbox name="notReceive" fieldValue="true" value="notReceive == 'true'" theme="simple"/></td></tr>
<tr><td>Only between</td><td><ww:checkbox name="custom" fieldValue="true" value="custom == 'true'" theme="simple"/>
  <ww:select name="sxWapUserConfig.beginDate" list="timeList" listKey="key" listValue="value" theme="simple"/> and
  <ww:select name="sxWapUserConfig.endDate" list="timeList" listKey="key" listValue="value" theme="simple"/> o'clock</td></tr>
<tr><td>Also at weekends</td><td><ww:checkbox name="week" fieldValue="true" value="week == 'true'" theme="simple"/></td></tr>
<tr><td>Send</td><td><ww:checkbox name="send" fieldValue="true" value="send == 'true'" theme="simple"/></td></tr>
</table>
<p>SMS from: <ww:iterator value="smsConfigList"><ww:iterator><ww:if test="corpId != null"><input type="checkbox" name="smsId" value="<ww:property value="corpId"/>" <ww:if test="checked != null">checked="checked"</ww:if>/><ww:property value="projectName"/> </ww:if></ww:iterator></ww:iterator></p>
<p>MMS from: <ww:iterator value="mmsConfigList"><ww:iterator><ww:if test="corpId != null"><input type="checkbox" name="mmsId" value="<ww:property value="corpId"/>" <ww:if test="checked != null">checked="checked"</ww:if>/><ww:property value="projectName"/> </ww:if></ww:iterator></ww:iterator></p>
<p>WAP PUSH from: <ww:iterator value="wpConfigList"><ww:iterator><ww:if test="corpId != null"><input type="checkbox" name="wpId" value="<ww:property value="corpId"/>" <ww:if test="checked != null">checked="checked"</ww:if>/><ww:property value="projectName"/> </ww:if></ww:iterator></ww:iterator></p>
<table border="1"><tr><th>Phone</th><th>UA</th><th>Screen</th><th>Bound</th></tr>
<ww:iterator value="userBindList">
<tr><td><input name="mobilephone" value="<ww:property value="mobilephone"/>"/></td><td><input name="ua" value="<ww:property value="ua"/>"/></td>
  <td><input name="screenSize" value="<ww:property value="screenSize"/>"/></td><td><input type="checkbox" name="isbinding" value="<ww:property value="mobilephone"/>" <ww:if test="isbinding == 'yes'">checked="checked"</ww:if>/></td></tr>
</ww:iterator>
<tr><td><input name="mobilephone"/></td><td><input name="ua"/></td><td><input name="screenSize"/></td><td>bind: repeat the number <input name="isbinding"/></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
</ww:if>
</body></html>
