<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE hibernate-mapping PUBLIC "-//Hibernate/Hibernate Mapping DTD 3.0//EN"
        "http://hibernate.sourceforge.net/hibernate-mapping-3.0.dtd">
<!-- @moduleCnName@ (generated): table @tableName@. -->
<hibernate-mapping>
    <class name="@packageName@.po.@POName@" table="@tableName@">
        <id name="id" column="ID" type="string" length="32"><generator class="uuid.hex"/></id>
@mapping@
    </class>
</hibernate-mapping>
