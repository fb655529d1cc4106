<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="ww" uri="/webwork" %>
<html><head><title>Job</title></head>
<body>
<h3>Job <ww:property value="job.name"/></h3>
<ww:actionerror/>
<ww:form action="updateJob" namespace="/organization" method="post">
<ww:hidden name="job.id"/>
<ww:textfield name="job.key" label="Key"/>
<ww:textfield name="job.name" label="Name"/>
<ww:select name="job.type" label="Type" list="types"/>
<ww:textfield name="job.weight" label="Weight"/>
<ww:textfield name="job.description" label="Description"/>
<ww:submit value="Update"/>
</ww:form>
</body></html>
