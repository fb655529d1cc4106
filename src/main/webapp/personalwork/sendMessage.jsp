<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Send a message</title></head>
<body>
<p><ww:property value="successMsg"/> (<ww:property value="isSuccess"/>)</p>
<form method="post" action="<%= request.getContextPath() %>/personalwork/sendMsg.action">
  <input type="hidden" name="action" value="send"/>
  Receivers (user, group or role ids, ";"-separated) <input name="personalMessage.receiver" value="<ww:property value="personalMessage.receiver"/>"/>
  <ww:property value="personalMessage.receiverName"/><br/>
  Title <input name="personalMessage.title" value="<ww:property value="personalMessage.title"/>"/><br/>
  Content <textarea name="personalMessage.content"><ww:property value="personalMessage.content"/></textarea><br/>
  <input type="submit" value="Send"/>
</form>
<p><a href="<%= request.getContextPath() %>/personalwork/tobeReceivedList.action">Messages</a></p>
</body></html>
