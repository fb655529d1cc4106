/*
 * Lists the database tables that code generation may offer. It starts from all TABLE entries in
 * the JDBC metadata, then drops tables Hibernate already maps, names shaped like BIN$...$0, and
 * names matching the configured tablefilter regular expressions. The mapped-table exclusion list
 * is built once, when the class loads, and a static field shares it with every instance.
 * getAllTables and putTableName apply that list, and getTables then applies the patterns.
 */
package com.fenlazo.framework.extcomponent.codegenerate;

import com.fenlazo.framework.basecomponent.Framework;
import com.fenlazo.framework.basecomponent.services.config.ConfigService;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.mapping.Table;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;

public class Tables {
	private Log log = LogFactory.getLog(Tables.class);
	private static Collection excludeTableNames;
	
	//收集Hibernate已映射的表，作为排除列表
	static{
		// This runs on class load, so the framework container must already hold the sessionFactory
		// component. The cast shows that the & name yields the LocalSessionFactoryBean itself,
		// whose Hibernate Configuration is then read.
		LocalSessionFactoryBean localSessionFactoryBean = (LocalSessionFactoryBean)Framework.getEngine().getContainer().getComponent("&sessionFactory");
		Configuration cfg = localSessionFactoryBean.getConfiguration();
		Collection excludeTables = new ArrayList();
		for (Iterator iterator = cfg.getTableMappings(); iterator.hasNext(); )
		{
			Table table = (Table) iterator.next();
			// Names are stored upper-cased, and putTableName upper-cases each database name before
			// the lookup, so the check ignores case.
			excludeTables.add(table.getName().toUpperCase());
		}
		setExcludeTableNames(excludeTables);
	}
	
	public Collection getTables() throws Exception{
		Collection ret = new ArrayList();
		Collection hiddenPatterns = getHiddenTablePatterns();
		
		Iterator tableIt = getAllTables().iterator();
		while(tableIt.hasNext()){
			String table = (String)tableIt.next();
			//判断表名是否与过滤列表中的模式一致
			boolean hiddenFlg = false;
			for(Iterator hiddenPatternsIt=hiddenPatterns.iterator();hiddenPatternsIt.hasNext();){
				String hiddenPattern = (String)hiddenPatternsIt.next();
				Pattern p=Pattern.compile(hiddenPattern);
				Matcher m = p.matcher(table);
				// matches() needs the whole name to fit: the pattern SYS_.* hides SYS_USER but not
				// MY_SYS_USER.
				if(m.matches()){
					hiddenFlg = true;
					break;
				}
			}
			if(!hiddenFlg){
				ret.add(table);
			}
		}
		
		return ret;
	}
	
	//获取过滤列表
	private Collection getHiddenTablePatterns(){
		Collection ret = new ArrayList();
		ConfigService configService = (ConfigService)Framework.getEngine().getContainer().getComponent("configService");
		String[] hiddens = configService.getStringArray("tablefilter");
		for(int i=0;i<hiddens.length;i++){
			ret.add(hiddens[i]);
		}
		return ret;
	}
	
	//获取所有表
	private Collection getAllTables(){
		JdbcTemplate jdbcTemplate = (JdbcTemplate)Framework.getEngine().getContainer().getComponent("jdbcTemplate");
		Collection tables=(Collection) jdbcTemplate.execute(new ConnectionCallback(){
			public Object doInConnection(Connection connection) throws SQLException,DataAccessException {
		    	Collection tables = new ArrayList();
		    	String schema = connection.getMetaData().getUserName();
		    	String[] types = new String[]{"TABLE"};
		    	ResultSet rs = connection.getMetaData().getTables(null,schema, "%", types);
		    	try{
		        // When the schema named after the user yields no rows, the metadata is queried
		        // again with no schema filter. Otherwise the first row, already consumed by
		        // next(), is recorded here before the loop reads the rest.
		        if(!rs.next()){
		        	rs.close();
		        	rs = connection.getMetaData().getTables(null,null, "%", types);
		        }else{
		        	putTableName(tables,rs.getString("TABLE_NAME"));
		        }
		        while (rs.next()){
		            putTableName(tables,rs.getString("TABLE_NAME"));
		        }
		    	}finally{
		    		rs.close();
		    	}
				return tables;
			}
		});
		return tables;
	}

	public static Collection getExcludeTableNames() {
		return excludeTableNames;
	}

	public static void setExcludeTableNames(Collection excludeTableNames) {
		Tables.excludeTableNames = excludeTableNames;
	}
	
	private void putTableName(Collection col,String tableName){
		if(tableName.startsWith("BIN$") && tableName.endsWith("$0")){
			return;
		}
		if(getExcludeTableNames().contains(tableName.toUpperCase())){
			return;
		}
		col.add(tableName);
	}
}
