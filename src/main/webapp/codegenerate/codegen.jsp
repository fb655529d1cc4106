<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Code generator</title></head>
<body>
<h3>Code generator, step <ww:property value="step"/></h3>
<form method="post" action="<%= request.getContextPath() %>/codegenerate/codegen.action">
<ww:if test="codeGenerateInfo.id != null"><input type="hidden" name="codeGenerateInfo.id" value="<ww:property value="codeGenerateInfo.id"/>"/></ww:if>
<%-- otherTableInfo lists further tables ("table$y|n$info", "%"-separated); "%" alone is none --%>
<input type="hidden" name="codeGenerateInfo.otherTableInfo" value="<ww:property value="codeGenerateInfo.otherTableInfo == null || codeGenerateInfo.otherTableInfo == '' ? '%' : codeGenerateInfo.otherTableInfo"/>"/>
<input type="hidden" name="codeGenerateInfo.viewType" value="<ww:property value="codeGenerateInfo.viewType"/>"/>
<input type="hidden" name="codeGenerateInfo.securityType" value="<ww:property value="codeGenerateInfo.securityType"/>"/>
<input type="hidden" name="codeGenerateInfo.jarFileName" value="<ww:property value="codeGenerateInfo.tableName == null ? '' : codeGenerateInfo.tableName.toLowerCase()"/>"/>
<ww:if test="step == 1">
<table>
<tr><td>Module name</td><td><input name="codeGenerateInfo.moduleCnName" value="<ww:property value="codeGenerateInfo.moduleCnName"/>"/></td></tr>
<tr><td>Parent module (name)</td><td><input name="codeGenerateInfo.parentModuleName" value="<ww:property value="codeGenerateInfo.parentModuleName"/>"/></td></tr>
<tr><td>Parent module (title)</td><td><input name="codeGenerateInfo.parentModuleCnName" value="<ww:property value="codeGenerateInfo.parentModuleCnName"/>"/></td></tr>
<tr><td>Project root</td><td><input name="codeGenerateInfo.projectDir" size="60" value="<ww:property value="codeGenerateInfo.projectDir"/>"/></td></tr>
<tr><td>Package</td><td><input name="codeGenerateInfo.packageName" value="<ww:property value="codeGenerateInfo.packageName"/>"/></td></tr>
<tr><td>View folder</td><td><input name="codeGenerateInfo.viewBase" value="<ww:property value="codeGenerateInfo.viewBase"/>"/></td></tr>
<tr><td>Workflow</td><td><select name="codeGenerateInfo.mode"><option value="n">no</option><option value="y">yes</option></select></td></tr>
<tr><td>Common query</td><td><select name="codeGenerateInfo.commonQuery"><option value="n">no</option><option value="y">yes</option></select></td></tr>
<tr><td>Build into the project and menu</td><td><select name="codeGenerateInfo.autoBuild"><option value="true">yes</option><option value="false">no</option></select></td></tr>
</table>
<input type="hidden" name="codeGenerateInfo.tableName" value="<ww:property value="codeGenerateInfo.tableName"/>"/>
<input type="hidden" name="codeGenerateInfo.mainTableInfo" value="<ww:property value="codeGenerateInfo.mainTableInfo"/>"/>
<input type="hidden" name="step" value="2"/>
<input type="submit" value="Next"/>
</ww:if>
<ww:else>
<input type="hidden" name="codeGenerateInfo.moduleCnName" value="<ww:property value="codeGenerateInfo.moduleCnName"/>"/>
<input type="hidden" name="codeGenerateInfo.parentModuleName" value="<ww:property value="codeGenerateInfo.parentModuleName"/>"/>
<input type="hidden" name="codeGenerateInfo.parentModuleCnName" value="<ww:property value="codeGenerateInfo.parentModuleCnName"/>"/>
<input type="hidden" name="codeGenerateInfo.projectDir" value="<ww:property value="codeGenerateInfo.projectDir"/>"/>
<input type="hidden" name="codeGenerateInfo.packageName" value="<ww:property value="codeGenerateInfo.packageName"/>"/>
<input type="hidden" name="codeGenerateInfo.viewBase" value="<ww:property value="codeGenerateInfo.viewBase"/>"/>
<input type="hidden" name="codeGenerateInfo.mode" value="<ww:property value="codeGenerateInfo.mode"/>"/>
<input type="hidden" name="codeGenerateInfo.commonQuery" value="<ww:property value="codeGenerateInfo.commonQuery"/>"/>
<input type="hidden" name="codeGenerateInfo.autoBuild" value="<ww:property value="codeGenerateInfo.autoBuild"/>"/>
<p>Module <ww:property value="codeGenerateInfo.moduleCnName"/> under <ww:property value="codeGenerateInfo.parentModuleName"/>,
   package <ww:property value="codeGenerateInfo.packageName"/>, into <ww:property value="codeGenerateInfo.projectDir"/></p>
<ww:if test="step == 2">
<p>Table: <select name="codeGenerateInfo.tableName"><ww:iterator value="tables"><option><ww:property/></option></ww:iterator></select></p>
<input type="hidden" name="codeGenerateInfo.mainTableInfo" value="<ww:property value="codeGenerateInfo.mainTableInfo"/>"/>
<input type="hidden" name="step" value="3"/>
<input type="submit" value="Next"/>
</ww:if>
<ww:else>
<input type="hidden" name="codeGenerateInfo.tableName" value="<ww:property value="codeGenerateInfo.tableName"/>"/>
<%-- the main table's key column; a child table names the column that holds the main record's id --%>
<input type="hidden" name="codeGenerateInfo.mainTableInfo" value="ID"/>
<input type="hidden" name="id" value="<ww:property value="id"/>"/>
<p>Table <ww:property value="codeGenerateInfo.tableName"/></p>
<button type="submit" name="step" value="4">Child tables</button>
<button type="submit" name="step" value="100">Generate</button>
</ww:else>
</ww:else>
</form>
</body></html>
