/*
 * Provides JDBC access through a shared DBCP pool built from settings read once from
 * WirelessConfig. A non-empty configured password is decoded with Base64EncryptServiceImp before
 * use. getConnection builds the pool lazily through init. Each instance takes one pooled
 * connection in its constructor. The query, update and transaction methods use that connection and
 * keep the latest statement and result set in fields, and close releases them. DBFactory instead
 * opens a direct DriverManager connection that bypasses the pool.
 */
package com.pritator.util.ldap;

import com.pritator.util.WirelessConfig;
import com.fenlazo.sx.wap.monitoring.util.Base64EncryptServiceImp;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.commons.dbcp.BasicDataSourceFactory;
import org.apache.log4j.Logger;

public class JDBCUtils
{
    private static Logger log = Logger.getLogger(JDBCUtils.class);
    /**
     * Per-instance state; each query or update replaces stmt and rs, so close() only closes the
     * most recent ones.
     */
    Connection    conn   = null;

    Statement     stmt   = null;

    ResultSet     rs     = null;

    /**
     * Shared by all instances, created by init() on first demand and replaced whenever init() runs
     * again.
     */
    private static BasicDataSource dataSource       = null;

    private static String        jdbcUrl        = "";
    private static String        userName       = "";
    private static String        password       = "";
    private static int           count          = 0;
    /**
     * The static block below replaces these defaults; driverClassName only when it is set.
     */
    private static int           initialSize          = 20;
    private static int           maxActive     = 100;
    private static int           maxIdle     = 50;
    private static int           minIdle     = 30;
    private static int           maxWait        = 1000;
    private static String           removeAbandoned= "false";
    private static int           removeAbandonedTimeout        = 120;
    private static String           testOnBorrow   = "true";
    private static String           logAbandoned           = "true";
    private static String        driverClassName= "oracle.jdbc.driver.OracleDriver";

    static
    {
        userName = WirelessConfig
                .getString("wap.monitoring.wxpt.userName");
        password = WirelessConfig
                .getString("wap.monitoring.wxpt.password");
        jdbcUrl = WirelessConfig
                .getString("wap.monitoring.wxpt.url");
        if(!WirelessConfig.getString("wap.monitoring.wxpt.driverClassName").equals("")){
            driverClassName = WirelessConfig.getString("wap.monitoring.wxpt.driverClassName");
        }
        // An empty configured password stays empty. Any other value is treated as encoded and is
        // decoded first.
        if(password.equals("")){
            password = "";
        }else{
            password = Base64EncryptServiceImp.decodeString(password);
        }
        // These settings are overwritten without the emptiness check that driverClassName gets, so
        // whatever WirelessConfig returns for a key replaces the field default.
        maxActive = WirelessConfig
                .getInt("wap.monitoring.wxpt.maxActive");
        maxIdle = WirelessConfig
        .getInt("wap.monitoring.wxpt.maxIdle");
        minIdle = WirelessConfig
        .getInt("wap.monitoring.wxpt.minIdle");
        initialSize = WirelessConfig
            .getInt("wap.monitoring.wxpt.initialSize");
        maxWait = WirelessConfig
            .getInt("wap.monitoring.wxpt.maxWait");
        removeAbandoned = WirelessConfig
            .getString("wap.monitoring.wxpt.removeAbandoned");
        removeAbandonedTimeout = WirelessConfig
            .getInt("wap.monitoring.wxpt.removeAbandonedTimeout");
        testOnBorrow = WirelessConfig
            .getString("wap.monitoring.wxpt.testOnBorrow");
        logAbandoned = WirelessConfig
            .getString("wap.monitoring.wxpt.logAbandoned");

        log.info("数据库连接参数初始化完毕！");
    }

    /**
     * If the pool could not be built, getConnection returns null and conn stays null, so
     * executeQuery returns null and executeUpdate returns false; an SQLException here is only
     * printed, with the same result.
     */
    public JDBCUtils()
    {
        try
        {

            this.conn = this.getConnection();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Closes any current connection, opens a direct one outside the pool, and prepares a
     * scrollable, updatable statement. The driver class loaded here is fixed and does not follow
     * driverClassName. On failure the exception is printed and conn is returned as it stands.
     */
    public Connection DBFactory()
    {
        try
        {
            Class.forName("oracle.jdbc.driver.OracleDriver");
            if (conn != null)
                conn.close();
            conn = DriverManager.getConnection(this.jdbcUrl, this.userName, this.password);
            System.out.println(conn);
            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                    ResultSet.CONCUR_UPDATABLE);
        }
        catch (Exception e)
        {
            System.err.println("Db message: " + e.getMessage());
            e.printStackTrace();
        }
        return conn;

    }

    /**
     * Returns null when there is no connection or the query fails. The ResultSet stays usable only
     * until close(), because it belongs to the stmt field, which the next call replaces.
     */
    public ResultSet executeQuery(String sql)
    {

        if (conn == null)
        {
            return null;
        }
        rs = null;

        try
        {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
        }
        catch (SQLException ex)
        {
            System.err.println("db.executeQuery: " + ex.getMessage());
        }

        return rs;
    }

    /**
     * Returns true only when at least one row is affected. A statement that affects zero rows,
     * such as DDL, gives false just as an SQLException does; the exception is logged at debug
     * level together with the SQL.
     */
    public boolean executeUpdate(String sql)
    {

        if (conn == null)
        {
            return false;
        }

        boolean bupdate = false;

        rs = null;

        try
        {
            stmt = conn.createStatement();
            int rowCount = stmt.executeUpdate(sql);
            if (rowCount != 0)
            {
                bupdate = true;
            }
        }
        catch (SQLException ex)
        {
            log.debug(sql);
            ex.printStackTrace();
        }
        return bupdate;
    }

    /**
     * Closes in reverse order of creation, and for a pooled connection conn.close() hands it back
     * to the pool. An SQLException ends the sequence, so the later resources in the chain are not
     * closed.
     */
    public void close()
    {
        try
        {
            if (rs != null)
                rs.close();
            if (stmt != null)
                stmt.close();
            if (conn != null)
                conn.close();
        }
        catch (SQLException e)
        {
            System.err.println("db.close: " + e.getMessage());
        }
    }

    /**
     * Disables auto-commit on the instance connection, so commit() or rollback() must follow.
     * Unlike the query methods, it does not check conn for null.
     */
    public void beginTransaction()
    {

        try
        {
            conn.setAutoCommit(false);
        }
        catch (SQLException e)
        {
            System.err.println("beginTransaction : " + e.getMessage());
        }
    }

    /**
     * Unlike rollback(), a failed commit is rethrown wrapped in a RuntimeException so the caller
     * can react.
     */
    public void commit()
    {

        try
        {
            conn.commit();
        }
        catch (SQLException e)
        {
            System.err.println("commit : " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    public void rollback()
    {

        try
        {
            conn.rollback();
        }
        catch (SQLException e)
        {
            System.err.println("rollback : " + e.getMessage());
        }
    }

    /**
     * Closes and discards any existing pool, then builds a new one from the static settings using
     * BasicDataSourceFactory property keys. On failure dataSource stays null, so getConnection
     * later returns null instead of throwing.
     */
    public static void init(){
        
        if (dataSource != null) {
            try {
                dataSource.close();
            } catch (Exception e) {
                // ignore
            }
            dataSource = null;
        }
        try {
           

            Properties p = new Properties();
            
            p.setProperty("driverClassName", driverClassName);
            p.setProperty("url", jdbcUrl);
            p.setProperty("password", password);
            p.setProperty("username", userName);
            p.setProperty("initialSize", initialSize + "");
            p.setProperty("maxActive", maxActive + "");
            p.setProperty("maxIdle", maxIdle + "");
            p.setProperty("minIdle", minIdle + "");
            p.setProperty("maxWait", maxWait + "");
            p.setProperty("removeAbandoned", removeAbandoned);
            p.setProperty("removeAbandonedTimeout", removeAbandonedTimeout + "");
            p.setProperty("testOnBorrow", testOnBorrow);
            p.setProperty("logAbandoned", logAbandoned);
            
            dataSource = (BasicDataSource) BasicDataSourceFactory.createDataSource(p);
            log.info("数据库连接池初始化完毕！"+dataSource.getNumActive()+"    "+dataSource.getNumIdle());

        } catch (Exception e) {
            log.info("连接池初始化失败");
            e.printStackTrace();
        }
      
    }
    
    /**
     * Synchronized on the class so concurrent first callers build the pool only once; while
     * dataSource is still null, every call tries init() again.
     */
    public synchronized static Connection getConnection()
            throws SQLException
    {
        if (dataSource == null)
        {
            init();
        }
        
        Connection conn = null;
        if (dataSource != null)
        {
            conn = dataSource.getConnection();
        }
        return conn;
    }
    
    /**
     * Opens a direct connection through DBFactory and prints it.
     */
    public static void main(String[] args)
    {
    	JDBCUtils sqlbean = new JDBCUtils();
    	sqlbean.DBFactory();
    }

}
