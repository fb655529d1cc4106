    <query modulename="@moduleName@" tablename="@tableName@" flow="@flow@">
        <url>/@tableNameLower@/view@POName@.action</url>
        <conditionfield>
@conditions@
        </conditionfield>
        <displayfield>
@display@
        </displayfield>
    </query>
