/*
 * Holds a main method that does nothing useful and a helper that inserts one operation-log row
 * through a pooled JDBCUtils connection.
 */
package com.pritator.util.ldap;

import java.util.UUID;

public class test {

	public static void main(String[] args) {

		try {
			
			String orgName = "";

		} catch (Exception e1) 
		{
			
			e1.printStackTrace();
		}

	} 
	
	/**
	 * Inserts one fixed operation-log row whose ID is a random UUID. A failed insert throws.
	 */
	public static void insertItem() throws  Exception{
		
		// A fresh UUID is used for each call, so repeated calls insert distinct rows; all other
		// column values are literals.
		String sql= "insert into FRAMEWORK_OPERATIONITEM (ID, OPERATORID, OPERATORNAME, MODULERESNAME, BUSINESSID, TITLE, PROCESSNAME, PROCESSVERSION, WORKITEMNAME, URL, OPERATEDESC, OPERATETIME, OPERATENAME)\n" +
				"values ('"+UUID.randomUUID()+"', '00000000', '管理员', '组织用户管理', '', '创建用户', null, null, null, '', '在部门[111]下创建用户:张三', to_date('07-12-2009 18:51:22', 'dd-mm-yyyy hh24:mi:ss'), '增加');";
		JDBCUtils sqlbean = null;
		try {
			sqlbean = new JDBCUtils();
			// executeUpdate returns false both on SQLException and when no row is affected, and
			// either case becomes an exception here.
			if(sqlbean!=null && !sqlbean.executeUpdate(sql))
				throw new Exception("insert failed");
			
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally{
			// Runs even when the insert fails, returning the pooled connection.
			if(sqlbean!=null)
			sqlbean.close();
			sqlbean = null;
		}
	}

}
