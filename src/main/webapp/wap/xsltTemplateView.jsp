<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>XSLT template</title></head>
<body>
<ww:if test="errorInfo != null"><p class="error"><ww:property value="errorInfo"/></p></ww:if>
<ww:actionerror/><ww:fielderror/>
<form method="post" enctype="multipart/form-data" action="<%= request.getContextPath() %>/wap/xsltTemplateSave.action">
<ww:if test="xsltTemplate.id != null"><ww:hidden name="xsltTemplate.id"/></ww:if>
<table>
<tr><td>Project</td><td><ww:select name="xsltTemplate.projectId" list="lstProject" listKey="id" listValue="projectName" theme="simple"/></td></tr>
<tr><td>Name</td><td><ww:textfield name="xsltTemplate.templateCnname" theme="simple"/></td></tr>
<tr><td>File name (view)</td><td><ww:textfield name="xsltTemplate.templateEnname" theme="simple"/></td></tr>
<tr><td>Main</td><td><ww:textfield name="xsltTemplate.templateIsmain" theme="simple"/></td></tr>
<tr><td>Description</td><td><ww:textfield name="xsltTemplate.templateExplain" theme="simple"/></td></tr>
<tr><td>Template file (.xsl)</td><td><input type="file" name="templateFile"/></td></tr>
</table>
<input type="submit" value="Upload and save"/>
</form>
<form method="post" action="<%= request.getContextPath() %>/wap/xsltTemplateRelease.action">
<ww:if test="xsltTemplate.id != null"><ww:hidden name="xsltTemplate.id"/></ww:if><ww:hidden name="xsltTemplate.projectId"/><ww:hidden name="xsltTemplate.templateCnname"/>
<ww:hidden name="xsltTemplate.templateEnname"/><ww:hidden name="xsltTemplate.templateIsmain"/><ww:hidden name="xsltTemplate.templateExplain"/>
<ww:textarea name="xsltTemplate.strTemplateDefine" rows="15" cols="80" theme="simple"/><br/>
<input type="submit" value="Release"/>
<input type="submit" value="Save design" onclick="this.form.action='<%= request.getContextPath() %>/wap/xsltTemplateDesignSave.action'"/>
</form>
<a href="<%= request.getContextPath() %>/wap/xsltTemplateList.action">List</a>
</body></html>
