/*
 * Thin JDBC wrapper that keeps one connection, one statement and the last result set in instance
 * fields. The connection settings are read from properties when the class loads, with the password
 * passed through Base64EncryptServiceImp.decodeString, and the constructor opens the connection at
 * once. Callers run queries or updates, optionally between beginTransaction and commit or
 * rollback, and call close() at the end. An instance holds one statement at a time, so its calls
 * must not overlap.
 */
package com.fenlazo.sx.wap.monitoring.util;

import com.fenlazo.wap.tool.properties.WapPropertiesTool;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JDBCUtils {

    private static final Log log = LogFactory.getLog(JDBCUtils.class);

  Connection conn = null;
  Statement stmt = null;
  ResultSet rs = null;

  private static final String jdbcUrl = WapPropertiesTool.getPropertiesValueByKey("wap.monitoring.wxpt.url");

  private static final String userName = WapPropertiesTool.getPropertiesValueByKey("wap.monitoring.wxpt.userName");

  private static final String password = Base64EncryptServiceImp.decodeString(WapPropertiesTool.getPropertiesValueByKey("wap.monitoring.wxpt.password"));


  public JDBCUtils()  {
	  this.DBFactory();
  }

  /**
   * Connects only while conn is null, so repeated calls reuse the open connection. A failure is
   * printed and leaves conn null, and later calls then find conn null.
   */
  public Connection DBFactory(){
	try {
		Class.forName(WapPropertiesTool.getPropertiesValueByKey("wap.monitoring.wxpt.driverClassName"));

		if(this.conn == null){
			this.conn = (Connection) DriverManager.getConnection(jdbcUrl, userName, password);			
			this.stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, 
					ResultSet.CONCUR_READ_ONLY);			
		}
	} catch (Exception E) {
		System.err.println("Db message: " + E.getMessage()); 
		E.printStackTrace();	
	}	
	
	return this.conn;
  }

  public Connection getConnection() throws Exception{
	  
	  return this.conn;
  }
  
  /**
   * Closes the previous statement first, which by JDBC rules also closes the ResultSet an earlier
   * call returned, so read each result before the next query. On SQLException the SQL is printed
   * and null is returned.
   */
  public ResultSet executeQuery(String sql){
	  
	  rs = null;

		try {
			if (stmt != null) stmt.close();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);	
		} catch (SQLException ex) {
			System.out.println(sql);
			System.err.println("db.executeQuery: " + ex.getMessage());
		}
	
	  return rs;
  }
  
  public boolean executeUpdate(String sql) throws Exception{
	  
	  boolean bupdate = false;
	  rs = null;
	  int rowCount;

		try {
			if (stmt != null) stmt.close();
			stmt = conn.createStatement();
			rowCount = stmt.executeUpdate(sql);
			// True when at least one row changed; zero rows gives false.
			if(rowCount !=0) bupdate = true;
		} catch (SQLException ex) {
			throw ex;
		}

	  return bupdate;
  }

  /**
   * Closes in the order result set, statement, connection. An exception on one of them skips the
   * ones after it.
   */
  public void close() {
      try {
    	  if(rs != null) rs.close();	    	  
    	  if(stmt != null)stmt.close();
    	  if(conn != null)conn.close();
      } catch (SQLException e) {
    	  System.err.println("db.close: " + e.getMessage());
      }
  }

  // 开始事务 
  public void beginTransaction() {
      try {
    	  // Autocommit stays off on this connection until changed, so every later update needs
    	  // commit() or rollback().
    	  this.conn.setAutoCommit(false);
      } catch (SQLException e) {
    	  System.err.println("beginTransaction : " + e.getMessage());
      }
  }

  // 提交事务 
  public void commit() {
      try {
    	  this.conn.commit();
      } catch (SQLException e) {
    	  System.err.println("commit : " + e.getMessage());
    	  // Commit failures are printed and rethrown unchecked, while rollback failures below are
    	  // only printed.
    	  throw new IllegalStateException("commit : " + e.getMessage(), e);
      }
  }

  // 回滚事务 
  public void rollback() {
      try {
    	  this.conn.rollback();
      } catch (SQLException e) {
    	  System.err.println("rollback : " + e.getMessage());
      }
  }  
}
