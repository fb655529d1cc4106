<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Jobs</title></head>
<body>
<h3>Jobs</h3>
<ww:actionerror/>
<form method="post" action="deleteGlobalJobs.action">
<table border="1"><tr><th>Id</th><th>Key</th><th>Name</th><th>Type</th><th>Weight</th></tr>
<ww:iterator value="jobs"><tr><td><ww:property value="id"/></td>
<td><a href="<ww:url value="getJobById.action"><ww:param name="jobId" value="id"/></ww:url>"><ww:property value="key"/></a></td>
<td><ww:property value="name"/></td><td><ww:property value="type"/></td><td><ww:property value="weight"/></td></tr></ww:iterator>
</table>
Job ids (;): <input name="jobIdList"/> <input type="submit" value="Delete"/></form>
<ww:form action="saveGlobalJob" namespace="/organization" method="post">
<ww:textfield name="job.key" label="Key"/>
<ww:textfield name="job.name" label="Name"/>
<ww:select name="job.type" label="Type" list="types"/>
<ww:textfield name="job.weight" label="Weight"/>
<ww:textfield name="job.description" label="Description"/>
<ww:submit value="Save"/>
</ww:form>
</body></html>
