<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Personal messages</title></head>
<body>
<p><a href="<%= request.getContextPath() %>/personalwork/tobeReceivedList.action">To be received</a> | <a href="<%= request.getContextPath() %>/personalwork/receivedList.action">Received</a>
 | <a href="<%= request.getContextPath() %>/personalwork/sentList.action">Sent</a> | <a href="<%= request.getContextPath() %>/personalwork/draftsList.action">Drafts</a> | <a href="<%= request.getContextPath() %>/personalwork/trashList.action">Trash</a>
 | <a href="<%= request.getContextPath() %>/personalwork/listDailyVocabulary.action">Daily phrases</a></p>
<form method="get" action="">
  Title <input name="personalMessage.title" value="<ww:property value="personalMessage.title"/>"/>
  From <input name="personalMessage.fromTime" value="<ww:property value="personalMessage.fromTime"/>"/>
  To <input name="personalMessage.toTime" value="<ww:property value="personalMessage.toTime"/>"/> (yyyy-MM-dd)
  <input type="submit" value="Search"/>
</form>
<form method="post" action="<%= request.getContextPath() %>/personalwork/deleteReceivedMsgList.action">
<table border="1">
<tr><th>Id</th><th>Title</th><th>Sender</th><th>Receiver</th><th>Time</th><th>State</th></tr>
<ww:iterator value="tobeReceivedList != null ? tobeReceivedList : (receivedList != null ? receivedList : (sentList != null ? sentList : (draftList != null ? draftList : trashList)))">
<tr><td><ww:property value="id"/></td>
<td><ww:if test="state == 2"><ww:property value="title"/></ww:if><ww:else><a href="<%= request.getContextPath() %>/personalwork/openMsg.action?id=<ww:property value="id"/>"><ww:property value="title"/></a></ww:else></td>
<td><ww:property value="senderName"/></td><td><ww:property value="receiver"/></td><td><ww:property value="createTime"/></td><td><ww:property value="state"/></td></tr>
</ww:iterator>
</table>
<p>Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/> (<ww:property value="page.totalSize"/>)</p>
Ids to delete (";"-separated) <input name="deletedIds"/> <input type="submit" value="Delete"/>
</form>
<ww:iterator value="draftList">
<form method="post" action="<%= request.getContextPath() %>/personalwork/sendMsg.action">
  <input type="hidden" name="id" value="<ww:property value="id"/>"/>
  Receivers <input name="personalMessage.receiver" value="<ww:property value="receiver"/>"/>
  Title <input name="personalMessage.title" value="<ww:property value="title"/>"/>
  Content <textarea name="personalMessage.content"><ww:property value="content"/></textarea>
  <input type="submit" name="action" value="send"/> <input type="submit" name="action" value="draft"/>
</form>
</ww:iterator>
<h3>New message</h3>
<form method="post" action="<%= request.getContextPath() %>/personalwork/sendMsg.action">
  Receivers (user, group or role ids, ";"-separated) <input name="personalMessage.receiver"/><br/>
  Title <input name="personalMessage.title"/><br/>
  Content <textarea name="personalMessage.content"></textarea><br/>
  <input type="submit" name="action" value="send"/> <input type="submit" name="action" value="draft"/>
</form>
</body></html>
