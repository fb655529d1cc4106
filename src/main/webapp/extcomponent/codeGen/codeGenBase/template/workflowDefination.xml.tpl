<?xml version="1.0" encoding="UTF-8"?>
<!-- @moduleCnName@ (generated): the module's default process, imported into the workflow engine
     (template @moduleName@_edit) when the module is generated with a workflow (mode @mode@). -->
<process name="@moduleName@_edit" title="@moduleCnName@">
    <activity id="start" name="Draft" form="@viewBase@/@firstLowerPoName@Edit.jsp"/>
    <activity id="end" name="End"/>
    <transition from="start" to="end"/>
</process>
