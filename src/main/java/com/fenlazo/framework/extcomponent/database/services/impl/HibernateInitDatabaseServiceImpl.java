package com.fenlazo.framework.extcomponent.database.services.impl;

/**
 * 基于 hibernate 的数据库初始化（未实现）
 */
public class HibernateInitDatabaseServiceImpl {
}
