<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Function grants</title></head>
<body>
<p>Function grants of principal <ww:property value="principalId"/> (granted by <ww:property value="loginName"/>)</p>
<p><a href="<ww:url includeParams="none" value="/treeServlet"><ww:param name="kind" value="'com.fenlazo.framework.extcomponent.ui.bizmoduleconfig.tree.BizModuleCheckBoxTreeImpl'"/><ww:param name="webRoot" value="'bizModule'"/><ww:param name="action" value="loginName"/></ww:url>">module tree</a>
 (checked: 1 view, 2 accredit, 3 both)</p>
<form method="post" action="<%= request.getContextPath() %>/authorizationServlet">
  <input type="hidden" name="type" value="function"/>
  <input type="hidden" name="principalId" value="<ww:property value="principalId"/>"/>
  Grants "add,remove" (id:function_view|function_accredit|function_both;... , null for none):
  <input type="text" name="resIdList" size="80"/>
  <input type="submit" value="Save"/>
</form>
</body></html>
