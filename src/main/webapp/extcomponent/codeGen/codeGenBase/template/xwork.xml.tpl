<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE xwork PUBLIC "-//OpenSymphony Group//XWork 1.1.1//EN" "http://www.opensymphony.com/xwork/xwork-1.1.1.dtd">
<!-- @moduleCnName@ (generated). -->
<xwork>
    <package name="@moduleName@" namespace="/@tableNameLower@" extends="default">
        <action name="view@POName@" class="@packageName@.action.@POName@Action">
            <result name="success">@viewBase@/@firstLowerPoName@List.jsp</result>
        </action>
        <action name="edit@POName@" class="@packageName@.action.@POName@Action" method="edit">
            <result name="input">@viewBase@/@firstLowerPoName@Edit.jsp</result>
        </action>
        <action name="save@POName@" class="@packageName@.action.@POName@Action" method="save">
            <result name="success" type="redirect">view@POName@.action?tableInfoId=${tableInfoId}&amp;mainId=${mainId}</result>
            <result name="input">@viewBase@/@firstLowerPoName@Edit.jsp</result>
        </action>
        <action name="delete@POName@" class="@packageName@.action.@POName@Action" method="delete">
            <result name="success" type="redirect">view@POName@.action?tableInfoId=${tableInfoId}&amp;mainId=${mainId}</result>
        </action>
    </package>
</xwork>
