<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Certificate and handset bindings</title></head>
<body>
<h3>Certificate and handset bindings</h3>
<form method="post" action="<%= request.getContextPath() %>/user/userCaInfoList.action">
  Certificate <ww:textfield name="userCaInfo.uciCerid" theme="simple"/>
  Phone <ww:textfield name="userCaInfo.uciPhonum" theme="simple"/>
  Bound <ww:textfield name="userCaInfo.uciBindstat" theme="simple"/>
  <input type="submit" value="Search"/>
</form>
<form method="post" action="<%= request.getContextPath() %>/user/userCaInfoDelete.action">
<table border="1">
<tr><th></th><th>User</th><th>Certificate</th><th>Phone</th><th>Handset</th><th>Instrument</th><th>Bound</th><th>Valid to</th></tr>
<ww:iterator value="userCaInfos">
<tr><td><input type="checkbox" name="userCaInfoId" value="<ww:property value="id"/>"/></td>
  <td><a href="<ww:url value="/user/userCaInfoView.action"><ww:param name="id" value="id"/></ww:url>"><ww:property value="user.name"/></a></td>
  <td><ww:property value="uciCerid"/></td>
  <td><ww:property value="uciPhonum"/></td>
  <td><ww:property value="uciPhotype"/></td>
  <td><ww:property value="uciInstrumentId"/></td>
  <td><ww:property value="uciBindstat"/></td>
  <td><ww:property value="uciLimdate"/></td>
</tr>
</ww:iterator>
</table>
Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/> (<ww:property value="page.totalSize"/> rows)
<input type="submit" value="Delete selected"/>
</form>
<a href="<%= request.getContextPath() %>/user/userCaInfoList.action?key=1">All</a>
<a href="<%= request.getContextPath() %>/user/userCaInfoUsemanager.action">Pick users</a>
<a href="<%= request.getContextPath() %>/user/userCaInfoShangchuan.action">Import free users</a>
<a href="<%= request.getContextPath() %>/user/userCaInfoTong.action">Push to the remote system</a>
</body></html>
