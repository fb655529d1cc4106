<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Certificate application</title></head>
<body>
<h3>Certificate application</h3>
<ww:fielderror/>
<form method="post" action="<%= request.getContextPath() %>/apply/applySave.action">
<ww:if test="apply.id != null && apply.id != ''"><ww:hidden name="apply.id"/></ww:if>
<table>
<tr><td>applynames</td><td><ww:textfield name="apply.applynames" theme="simple"/></td></tr>
<tr><td>applyEmail</td><td><ww:textfield name="apply.applyEmail" theme="simple"/></td></tr>
<tr><td>applyZhengjian</td><td><ww:textfield name="apply.applyZhengjian" theme="simple"/></td></tr>
<tr><td>mobile</td><td><ww:textfield name="apply.mobile" theme="simple"/></td></tr>
<tr><td>applyOrganize</td><td><ww:textfield name="apply.applyOrganize" theme="simple"/></td></tr>
<tr><td>phone</td><td><ww:textfield name="apply.phone" theme="simple"/></td></tr>
<tr><td>applyOrganizeCity</td><td><ww:textfield name="apply.applyOrganizeCity" theme="simple"/></td></tr>
<tr><td>applyOrganizeCounty</td><td><ww:textfield name="apply.applyOrganizeCounty" theme="simple"/></td></tr>
<tr><td>applyAddress</td><td><ww:textfield name="apply.applyAddress" theme="simple"/></td></tr>
<tr><td>applyPostcode</td><td><ww:textfield name="apply.applyPostcode" theme="simple"/></td></tr>
<tr><td>applyCheckOa</td><td><ww:textfield name="apply.applyCheckOa" theme="simple"/></td></tr>
<tr><td>applySystem</td><td><ww:textfield name="apply.applySystem" theme="simple"/></td></tr>
<tr><td>applyPapersType</td><td><ww:select name="apply.applyPapersType" list="applyPapersType" listKey="key" listValue="value" emptyOption="true" theme="simple"/></td></tr>
<tr><td>applyApplicationDomain</td><td><ww:select name="apply.applyApplicationDomain" list="applyApplicationDomain" listKey="key" listValue="value" emptyOption="true" theme="simple"/></td></tr>
<tr><td>applyCertificateValidity</td><td><ww:select name="apply.applyCertificateValidity" list="applyCertificateValidity" listKey="key" listValue="value" emptyOption="true" theme="simple"/></td></tr>
<tr><td>applyReceiveType</td><td><ww:select name="apply.applyReceiveType" list="applyReceiveType" listKey="key" listValue="value" emptyOption="true" theme="simple"/></td></tr>
<tr><td>applyCheckObserve</td><td><ww:textfield name="apply.applyCheckObserve" theme="simple"/></td></tr>
<tr><td>applyName</td><td><ww:textfield name="apply.applyName" theme="simple"/></td></tr>
<tr><td>applyNameDate</td><td><ww:textfield name="apply.applyNameDate" theme="simple"/></td></tr>
<tr><td>applyOrganizeLeader</td><td><ww:textfield name="apply.applyOrganizeLeader" theme="simple"/></td></tr>
<tr><td>applayLeaderDate</td><td><ww:textfield name="apply.applayLeaderDate" theme="simple"/></td></tr>
<tr><td>applyAcceptOpinion</td><td><ww:textfield name="apply.applyAcceptOpinion" theme="simple"/></td></tr>
<tr><td>applyAcceptPerson</td><td><ww:textfield name="apply.applyAcceptPerson" theme="simple"/></td></tr>
<tr><td>applyAcceptDate</td><td><ww:textfield name="apply.applyAcceptDate" theme="simple"/></td></tr>
<tr><td>applyOperator</td><td><ww:textfield name="apply.applyOperator" theme="simple"/></td></tr>
<tr><td>applyOperatorDate</td><td><ww:textfield name="apply.applyOperatorDate" theme="simple"/></td></tr>
<tr><td>applyCheckSubmit</td><td><ww:textfield name="apply.applyCheckSubmit" theme="simple"/></td></tr>
<tr><td>userId</td><td><ww:textfield name="apply.userId" theme="simple"/></td></tr>
<tr><td>other2</td><td><ww:textfield name="apply.other2" theme="simple"/></td></tr>
</table>
<input type="submit" value="Save"/>
</form>
</body></html>
