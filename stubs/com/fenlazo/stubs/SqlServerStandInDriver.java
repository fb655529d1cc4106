package com.fenlazo.stubs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Stand-in for the SQL Server that holds the URL monitor's tables (eway-home/conf/monitor.properties):
 * a JDBC driver for URLs "jdbc:sqlserver-standin:&lt;H2 URL&gt;" that runs each statement on that H2
 * database, after giving T-SQL's insert without INTO ("insert t (...)") the INTO that H2 requires.
 * Not the real server.
 */
public class SqlServerStandInDriver implements Driver {

    private static final String PREFIX = "jdbc:sqlserver-standin:";

    private static final Pattern INSERT_WITHOUT_INTO = Pattern.compile("^(\\s*insert)\\s+(?!into\\s)", Pattern.CASE_INSENSITIVE);

    static {
        try {
            DriverManager.registerDriver(new SqlServerStandInDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        return acceptsURL(url) ? (Connection) tsql(Connection.class, DriverManager.getConnection(url.substring(PREFIX.length()), info)) : null;
    }

    /** The H2 object behind the interface, its SQL arguments in H2's form and its statements wrapped the same way. */
    private static Object tsql(Class<?> type, Object target) {
        return Proxy.newProxyInstance(SqlServerStandInDriver.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (args != null && args.length > 0 && args[0] instanceof String) {
                args[0] = INSERT_WITHOUT_INTO.matcher((String) args[0]).replaceFirst("$1 into ");
            }
            try {
                Object result = method.invoke(target, args);
                return result instanceof Statement ? tsql(method.getReturnType(), result) : result;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
