<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>User</title></head>
<body>
<h3>User <ww:property value="user.name"/></h3>
<ww:actionerror/><ww:fielderror/>
<p>Id: <ww:property value="user.id"/> | Path: <ww:property value="user.path"/> | Type: <ww:property value="user.priType"/>
<ww:if test="user.relationToGroup != null"> | Relation: <ww:property value="user.relationToGroup.relation"/> | Job: <ww:property value="user.globalJobName"/></ww:if></p>
<ww:if test="user.photo != null && user.photo != ''"><img src="<ww:url value="getUserPhoto.action"><ww:param name="userId" value="user.id"/></ww:url>" alt="photo"/></ww:if>
<ww:form action="updateUser" namespace="/organization" method="post" enctype="multipart/form-data">
<ww:hidden name="user.id"/><ww:hidden name="user.priType"/><ww:hidden name="user.photo"/><ww:hidden name="groupId"/><ww:hidden name="roleId"/><ww:hidden name="positionId"/>
<ww:textfield name="user.loginname" label="Login name"/>
<ww:textfield name="user.name" label="Name"/>
<ww:textfield name="user.cardNo" label="Card no."/>
<ww:textfield name="user.email" label="Email"/>
<ww:textfield name="user.mobile" label="Mobile"/>
<ww:textfield name="user.phone" label="Phone"/>
<ww:textfield name="user.weight" label="Weight"/>
<ww:textfield name="user.description" label="Description"/>
<ww:textfield name="user.globalJobKey" label="Job key"/>
<ww:textfield name="user.globalRoleIds" label="Global role ids (;)"/>
<ww:file name="photo" label="Photo"/>
<ww:submit value="Update"/>
</ww:form>
<form method="post" action="addUserToOtherGroup.action">
<input type="hidden" name="userId" value="<ww:property value="user.id"/>"/>
Second post in department ids (;): <input name="groupIdList"/> <input type="submit" value="Add"/>
</form>
</body></html>
