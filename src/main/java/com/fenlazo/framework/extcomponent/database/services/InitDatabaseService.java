/*
 * Abstract seeding service called with the servlet context event; subclasses implement execute and
 * receive a DataSource through its setter.
 */
package com.fenlazo.framework.extcomponent.database.services;

import javax.servlet.ServletContextEvent;
import javax.sql.DataSource;

public abstract class InitDatabaseService{
	
	/**
	 * Stays null until setDataSource is called.
	 */
	protected DataSource dataSource=null;
    
    public abstract void execute(ServletContextEvent sce);
    
    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

}
