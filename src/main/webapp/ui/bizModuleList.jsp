<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Function modules</title></head>
<body>
<h3>Function modules</h3>
<p><a href="<ww:url value="/ui/bizModule.action"><ww:param name="parentBizModuleId" value="parentBizModuleId"/></ww:url>">New module</a></p>
<%-- The action takes the chosen ids as one ";"-separated value. --%>
<form method="post" action="<%= request.getContextPath() %>/ui/deleteChildBizModules.action"
      onsubmit="var ids = []; var c = this.elements['chosen']; c = c ? (c.length === undefined ? [c] : c) : []; for (var i = 0; i &lt; c.length; i++) if (c[i].checked) ids.push(c[i].value); this.elements['bizModuleIdList'].value = ids.join(';'); return true;">
<input type="hidden" name="bizModuleIdList" value=""/>
<input type="hidden" name="parentBizModuleId" value="<ww:property value="parentBizModuleId"/>"/>
<table border="1">
<tr><th></th><th>Name</th><th>Title</th><th>Priority</th><th>Children</th></tr>
<ww:iterator value="bizModules">
<tr><td><input type="checkbox" name="chosen" value="<ww:property value="id"/>"/></td>
  <td><a href="<ww:url value="/ui/getBizModule.action"><ww:param name="id" value="id"/></ww:url>"><ww:property value="name"/></a></td>
  <td><ww:property value="resName"/></td><td><ww:property value="priority"/></td>
  <td><a href="<ww:url value="/ui/listChildBizModules.action"><ww:param name="parentBizModuleId" value="id"/></ww:url>"><ww:if test="isLeaf == 1">children</ww:if><ww:else>add children</ww:else></a></td></tr>
</ww:iterator>
</table>
<input type="submit" value="Delete selected"/>
</form>
</body></html>
