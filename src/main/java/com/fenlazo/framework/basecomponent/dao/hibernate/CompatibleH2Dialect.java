package com.fenlazo.framework.basecomponent.dao.hibernate;

import org.hibernate.Hibernate;
import org.hibernate.dialect.H2Dialect;
import org.hibernate.dialect.function.SQLFunctionTemplate;

/**
 * H2, standing in for the databases the code was written for, with the
 * MySQL date functions that its HQL calls: DATE(x) and DATE_FORMAT(x, '%Y-%m-%d').
 */
public class CompatibleH2Dialect extends H2Dialect {

    public CompatibleH2Dialect() {
        registerFunction("date", new SQLFunctionTemplate(Hibernate.DATE, "cast(?1 as date)"));
        registerFunction("date_format", new SQLFunctionTemplate(Hibernate.STRING,
                "formatdatetime(?1, replace(replace(replace(?2, '%Y', 'yyyy'), '%m', 'MM'), '%d', 'dd'))"));
    }
}
