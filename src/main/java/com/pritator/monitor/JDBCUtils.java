/*
 * Wraps one jTDS SQL Server connection and one statement for running plain SQL strings, with
 * helpers for transactions. The URL and credentials are read once from MonitorConfig in the static
 * block. Constructing an instance opens the connection; after that, executeQuery or executeUpdate
 * can be called, and close releases the result set, statement and connection. These three live in
 * static fields, so every instance shares whichever ones were opened most recently.
 */
package com.pritator.monitor;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class JDBCUtils
{
    /**
     * Static, so each new instance replaces the connection seen by all instances, and close on any
     * instance closes whichever connection is current.
     */
    static Connection conn = null;
    static Statement stmt = null;
    static ResultSet rs = null;
    private static String jdbcUrl="";
    private static String userName="";
    private static String password="";
    private static int count=0;
        static{
    	userName= MonitorConfig.getString("wap.monitoring.wxpt.userName");
    	password = MonitorConfig.getString("wap.monitoring.wxpt.password");
    	jdbcUrl = MonitorConfig.getString("wap.monitoring.wxpt.url");
    	// Falls back to a local default URL when the key is missing or empty.
    	if(jdbcUrl == null || jdbcUrl.equals("")) jdbcUrl = "jdbc:jtds:sqlserver://localhost:1433/monitor";
    }
    public JDBCUtils() {
	    DBFactory();
    }
    /**
     * If loading the driver or connecting fails, the error is only printed and the method returns
     * null. Callers then see conn as null, so executeQuery returns null and executeUpdate returns
     * false.
     */
    public Connection DBFactory() {
        try {
	        Class.forName("net.sourceforge.jtds.jdbc.Driver");
	        conn = DriverManager.getConnection(jdbcUrl, userName, password);
	        stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
         
        }catch (Exception e){
	        System.err.println("Db message: " + e.getMessage());
	        e.printStackTrace();
        }
        return conn;
    }


    /**
     * Closes the previous statement first, which also closes any result set it produced, so a
     * ResultSet returned earlier becomes unusable after the next call. Returns null when there is
     * no connection or the query throws.
     */
    public ResultSet executeQuery(String sql) {
        if (conn == null) return null;
	    rs = null;
	    try {
            if (stmt != null) stmt.close();
            stmt = conn.createStatement();
	        rs = stmt.executeQuery(sql);
	    } catch (SQLException ex) {
	        System.err.println("db.executeQuery: " + ex.getMessage());
	    }
	    return rs;
    }


    /**
     * Returns true only when at least one row was affected. Zero rows or an SQLException both give
     * false, and on an exception the failing SQL is printed.
     */
    public boolean executeUpdate(String sql) {
	    if(conn==null) return false;
	    boolean bupdate=false;
	    rs=null;
	    try {
	        if(stmt!=null) stmt.close();
	        stmt=conn.createStatement();
	        int rowCount=stmt.executeUpdate(sql);
	        if(rowCount!=0) bupdate=true;
	    } catch (SQLException ex){
	        System.out.println(sql);
	        System.err.println("db.executeUpdate: " + ex.getMessage());
	    }
	    return bupdate;
    }
    public void close() {
	    try {
	        if (rs != null) {
		        rs.close();
		    }
	        if (stmt != null) {
		        stmt.close();
	        }
	        if (conn != null) {
		        conn.close();
	        }
	    }catch (SQLException e){
	        System.err.println("db.close: " + e.getMessage());
	    }
    }
    
    /**
     * Turns off auto-commit on the shared connection, so later updates stay pending until commit
     * or rollback. Throws NullPointerException if no connection was opened.
     */
    public void beginTransaction()
    {
        try
        {
            conn.setAutoCommit(false);
        }
        catch(SQLException e)
        {
            System.err.println("beginTransaction : " + e.getMessage());
        }
    }

    public void commit()
    {
        try
        {
            conn.commit();
        }
        catch(SQLException e)
        {
            System.err.println("commit : " + e.getMessage());
            // Unlike rollback, a failed commit is rethrown as an unchecked exception, so the
            // caller learns the changes may not have been stored.
            throw new IllegalStateException("commit : " + e.getMessage(), e);
        }
    }

    public void rollback()
    {
        try
        {
            conn.rollback();
        }
        catch(SQLException e)
        {
            System.err.println("rollback : " + e.getMessage());
        }
    }
	
	/**
	 * Ad hoc check that prints the url column of every config row, then closes the connection.
	 */
	public static void main(String args[])
    {
        JDBCUtils sqlbean=new JDBCUtils();
        
        ResultSet rs=null;
        String sql="select * from config ";
            try{
            rs=sqlbean.executeQuery(sql);
			while(rs!=null && rs.next()){
				System.out.println("sql="+sql);
				System.out.println("url="+rs.getString("url"));
			}
            
            }catch(Exception e){
            System.out.println(e);
            System.out.println(e.getMessage());
            }finally{
            sqlbean.close();
			
		}
	}
}
