<?xml version="1.0" encoding="UTF-8"?>
<!-- @moduleCnName@ (generated). -->
<beans xmlns="http://www.springframework.org/schema/beans"
       xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
       xsi:schemaLocation="http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans-2.5.xsd"
       default-autowire="byName">

    <bean id="@firstLowerPoName@Service" class="@packageName@.services.@POName@ServiceImpl"/>
</beans>
