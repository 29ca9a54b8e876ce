// Stand-in for the maker's shared library class com.rennero.raymedi.common.util.ConnectionUtil (db_config.ini and connections).
package com.rennero.raymedi.common.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class ConnectionUtil {

    private static Properties dbConfig;

    public static String baseProduct = getDBConfigProperty("BaseProduct");

    public static Connection getConnection() throws SQLException {
        return getConnection("jdbc/mydb");
    }

    /** A JNDI data source (java:comp/env/name); in a command-line program (standalone, or not in a web app) the db_config.ini URL */
    public static Connection getConnection(String name) throws SQLException {
        if (!SetupConfig.connection_standalone) {
            try {
                DataSource ds = (DataSource) new InitialContext().lookup("java:comp/env/" + name);
                return ds.getConnection();
            } catch (NamingException e) {
                if (inWebApp()) {
                    throw new SQLException("No data source " + name, e);
                }
            }
        }
        try {
            Class.forName(getDBConfigProperty("JdbcDriver"));
        } catch (ClassNotFoundException e) {
            throw new SQLException(e);
        }
        return DriverManager.getConnection(getDBConfigProperty("JdbcUrl"));
    }

    private static boolean inWebApp() {
        try {
            new InitialContext().lookup("java:comp/env");
            return true;
        } catch (NamingException e) {
            return false;
        }
    }

    /** db_config.ini from the class path, or the file named by the system property db.config */
    public static synchronized String getDBConfigProperty(String key) {
        if (dbConfig == null) {
            dbConfig = new Properties();
            String file = System.getProperty("db.config");
            try (InputStream in = file != null ? new FileInputStream(file)
                    : ConnectionUtil.class.getClassLoader().getResourceAsStream("db_config.ini")) {
                if (in != null) {
                    dbConfig.load(in);
                }
            } catch (Exception e) {
                throw new IllegalStateException("db_config.ini cannot be read", e);
            }
        }
        return dbConfig.getProperty(key);
    }

    /** The query limited to its first rows (T-SQL TOP) */
    public static String getLimitQuery(String sql, int rows) {
        return sql.replaceFirst("(?is)^\\s*select\\s", "select top " + rows + " ");
    }
}
