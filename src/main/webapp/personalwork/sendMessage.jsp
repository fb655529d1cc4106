<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Send a message</title></head>
<body>
<p><ww:property value="successMsg"/> (<ww:property value="isSuccess"/>)</p>
<form method="post" action="<%= request.getContextPath() %>/personalwork/sendMsg.action">
  <input type="hidden" name="id" value="<ww:property value="personalMessage.id"/>"/>
  Receivers (user, group or role ids, ";"-separated) <input name="personalMessage.receiver" value="<ww:property value="personalMessage.receiver"/>"/>
  <ww:property value="personalMessage.receiverName"/><br/>
  Title <input name="personalMessage.title" value="<ww:property value="personalMessage.title"/>"/><br/>
  Content <textarea name="personalMessage.content"><ww:property value="personalMessage.content"/></textarea><br/>
  <input type="submit" name="action" value="send"/> <input type="submit" name="action" value="draft"/>
</form>
<p><a href="<%= request.getContextPath() %>/personalwork/tobeReceivedList.action">Messages</a></p>
</body></html>
