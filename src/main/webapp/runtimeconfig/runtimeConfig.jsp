<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Runtime settings</title></head>
<body>
<h3>Runtime settings</h3>
<ww:fielderror/>
<p>Tab: <a href="<%= request.getContextPath() %>/runtimeconfig/runtimeConfig.action?selectedTab=system">system</a>
 | <a href="<%= request.getContextPath() %>/runtimeconfig/runtimeConfig.action?selectedTab=communication">communication</a>
 | <a href="<%= request.getContextPath() %>/runtimeconfig/saveWorkflowConfig.action">workflow</a></p>
<ww:if test="selectedTab == 'communication'">
<form method="post" action="<%= request.getContextPath() %>/runtimeconfig/saveCommunication.action">
<table>
<ww:textfield label="RTX enabled (true/false)" name="systemConfig.rtx_enabled"/>
<ww:textfield label="RTX server (host:port)" name="systemConfig.rtxIp"/>
<ww:textfield label="RTX emergency notice (0/1)" name="systemConfig.rtxEmergency"/>
<ww:textfield label="RTX offline SMS (0/1)" name="systemConfig.rtxofflineSMS"/>
<ww:textfield label="GoCom enabled (true/false)" name="systemConfig.goCom_enabled"/>
<ww:textfield label="GoCom server (host:port)" name="systemConfig.goComPort"/>
</table>
<input type="submit" value="Save"/>
</form>
</ww:if>
<ww:elseif test="selectedTab == 'workflow'">
<p>No workflow settings are kept here.</p>
</ww:elseif>
<ww:else>
<form method="post" action="<%= request.getContextPath() %>/runtimeconfig/saveSystemConfig.action">
<table>
<ww:textfield label="Page size" name="systemConfig.pageSize"/>
<ww:textfield label="Document store folder" name="systemConfig.documentSavePath"/>
<ww:textfield label="CAS server URL" name="systemConfig.casServerUrl"/>
<ww:textfield label="CAS client URL" name="systemConfig.casClientUrl"/>
<ww:textfield label="Solr server URL" name="systemConfig.solrurl"/>
<ww:textfield label="CMS upload folder" name="systemConfig.cmsUploadDir"/>
<ww:textfield label="CMS repository configuration" name="systemConfig.cmsRepositoryConfig"/>
<ww:textfield label="CMS template folder" name="systemConfig.cmsTemplateDir"/>
<ww:textfield label="Hand-written opinions" name="systemConfig.businessHandOpionion"/>
<ww:textfield label="Database dialect" name="systemConfig.databaseType"/>
<ww:textfield label="Data source name" name="systemConfig.dataSourceName"/>
<ww:textfield label="Query cache" name="systemConfig.useQueryCache"/>
<ww:textfield label="Show SQL" name="systemConfig.showSql"/>
<ww:textfield label="Scrollable results" name="systemConfig.supportScrollResult"/>
</table>
<input type="submit" value="Save"/>
</form>
</ww:else>
</body></html>
