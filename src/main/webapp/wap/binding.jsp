<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Phone bindings</title></head>
<body>
<p>Users with a mobile number: <ww:property value="userCount"/>; bindings: <ww:property value="bindingUserCount"/>;
   users who logged in over WAP: <ww:property value="allLogonUsers"/></p>
<form method="post" action="<%= request.getContextPath() %>/wap/binding.action">
  Login name or card number <ww:textfield name="usernameOrCardNo" theme="simple"/>
  Mobile <ww:textfield name="mobile" theme="simple"/>
  <input type="submit" value="Look up"/>
</form>
<ww:if test="user != null">
<p>User: <ww:property value="user.name"/> (<ww:property value="user.loginname"/>), card <ww:property value="user.cardNo"/>,
   mobile <ww:property value="user.mobile"/></p>
</ww:if>
<ww:if test="wxyyUserBindPhone != null">
<p>Phone <ww:property value="wxyyUserBindPhone.mobilephone"/>: user <ww:property value="wxyyUserBindPhone.username"/>,
   bound <ww:property value="wxyyUserBindPhone.isbinding"/> at <ww:property value="wxyyUserBindPhone.bindtime"/>,
   UA <ww:property value="wxyyUserBindPhone.ua"/>, screen <ww:property value="wxyyUserBindPhone.screenSize"/></p>
</ww:if>
<table border="1">
<tr><th>User</th><th>Mobile</th><th>Bound</th><th>Time</th><th>UA</th><th>Screen</th></tr>
<ww:iterator value="bindingList">
<tr><td><ww:property value="username"/></td><td><ww:property value="mobilephone"/></td><td><ww:property value="isbinding"/></td>
  <td><ww:property value="bindtime"/></td><td><ww:property value="ua"/></td><td><ww:property value="screenSize"/></td></tr>
</ww:iterator>
</table>
</body></html>
