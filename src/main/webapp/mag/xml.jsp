<%@ page contentType="text/xml; charset=UTF-8" %><%@ taglib prefix="ww" uri="/webwork" %><ww:property value="content" escape="false"/>
