/*
 * Empty subclass of Spring's HibernateDaoSupport that adds no members of its own.
 */
package com.fenlazo.sx.wap.chart;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class HibernateAid extends HibernateDaoSupport {
}
