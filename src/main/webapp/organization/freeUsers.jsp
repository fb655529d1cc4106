<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Free users</title></head>
<body>
<h3>Free users</h3>
<ww:actionerror/>
<form method="post" action="deleteFreeUsers.action">
<table border="1">
<tr><th></th><th>Login name</th><th>Name</th><th>Card no.</th><th>Mobile</th></tr>
<ww:iterator value="users">
<tr><td><ww:property value="id"/></td>
<td><a href="<ww:url value="getUserById.action"><ww:param name="userId" value="id"/></ww:url>"><ww:property value="loginname"/></a></td>
<td><ww:property value="name"/></td><td><ww:property value="cardNo"/></td><td><ww:property value="mobile"/></td></tr>
</ww:iterator>
</table>
<p>Page <ww:property value="page.currentPageNo"/> of <ww:property value="page.totalPageCount"/> (<ww:property value="page.totalSize"/> users)</p>
User ids (;): <input name="userIdList"/> <input type="submit" value="Delete"/>
</form>
<form method="post" action="moveFreeUsersToGroup.action">
User ids (;): <input name="userIdList"/> Department id: <input name="groupId"/> <input type="submit" value="Move into department"/>
</form>
<h4>New free user</h4>
<ww:form action="saveFreeUser" namespace="/organization" method="post" enctype="multipart/form-data">
<ww:textfield name="user.loginname" label="Login name"/>
<ww:textfield name="user.name" label="Name"/>
<ww:textfield name="user.cardNo" label="Card no."/>
<ww:textfield name="user.email" label="Email"/>
<ww:textfield name="user.mobile" label="Mobile"/>
<ww:textfield name="user.phone" label="Phone"/>
<ww:textfield name="user.weight" label="Weight"/>
<ww:textfield name="user.description" label="Description"/>
<ww:file name="photo" label="Photo"/>
<ww:submit value="Save"/>
</ww:form>
</body></html>
