<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Message</title></head>
<body>
<table border="1">
<tr><th>Title</th><td><ww:property value="personalMessage.title"/></td></tr>
<tr><th>Sender</th><td><ww:property value="personalMessage.senderName"/></td></tr>
<tr><th>Receiver</th><td><ww:property value="personalMessage.receiverName"/></td></tr>
<tr><th>Time</th><td><ww:property value="personalMessage.createTime"/></td></tr>
<tr><th>Content</th><td><pre><ww:property value="personalMessage.content"/></pre></td></tr>
</table>
<p><a href="<%= request.getContextPath() %>/personalwork/sendMsg.action?action=reply&amp;id=<ww:property value="personalMessage.id"/>">Reply</a>
 | <a href="<%= request.getContextPath() %>/personalwork/sendMsg.action?action=foward&amp;id=<ww:property value="personalMessage.id"/>">Forward</a>
 | <a href="<%= request.getContextPath() %>/personalwork/deleteReceivedMsgList.action?deletedIds=<ww:property value="personalMessage.id"/>">Delete</a>
 | <a href="<%= request.getContextPath() %>/personalwork/tobeReceivedList.action">Messages</a></p>
</body></html>
