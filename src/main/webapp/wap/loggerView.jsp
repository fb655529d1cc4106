<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>WAP operation log entry</title></head>
<body>
<form method="post" action="<%= request.getContextPath() %>/wap/loggerSave.action">
<ww:hidden name="logger.id"/>
<ww:hidden name="logger.VOperatorid"/><ww:hidden name="logger.VMobilemodel"/><ww:hidden name="logger.VCorpid"/>
<ww:hidden name="logger.VModuleresname"/><ww:hidden name="logger.VBusinessid"/><ww:hidden name="logger.VUrl"/>
<ww:hidden name="logger.VOperatedesc"/><ww:hidden name="logger.TRequestdata"/><ww:hidden name="logger.TResponsedata"/>
<ww:hidden name="logger.DOperatetime"/>
<table>
<tr><td>Time</td><td><ww:property value="logger.DOperatetime"/></td></tr>
<tr><td>Operator</td><td><ww:textfield name="logger.VOperatorname" theme="simple"/> <ww:property value="logger.VOperatorid"/></td></tr>
<tr><td>Mobile</td><td><ww:textfield name="logger.VMobileno" theme="simple"/> <ww:property value="logger.VMobilemodel"/></td></tr>
<tr><td>Corporation</td><td><ww:textfield name="logger.VCorpname" theme="simple"/> <ww:property value="logger.VCorpid"/></td></tr>
<tr><td>Operation</td><td><ww:textfield name="logger.VOperatename" theme="simple"/></td></tr>
<tr><td>Title</td><td><ww:textfield name="logger.VTitle" theme="simple"/></td></tr>
<tr><td>URL</td><td><ww:property value="logger.VUrl"/></td></tr>
<tr><td>Data (<ww:property value="paratype"/>)</td><td><pre><ww:property value="strViewParameter"/></pre></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
<a href="<%= request.getContextPath() %>/wap/loggerList.action">Back</a>
</body></html>
