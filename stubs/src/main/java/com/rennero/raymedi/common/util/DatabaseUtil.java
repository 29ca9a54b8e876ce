// Stand-in for the maker's shared library class com.rennero.raymedi.common.util.DatabaseUtil (JDBC helpers).
package com.rennero.raymedi.common.util;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DatabaseUtil {

    private static final Logger LOGGER = Logger.getLogger("DatabaseUtil.class");

    public static Connection getConnection() throws SQLException {
        return ConnectionUtil.getConnection();
    }

    public static ResultSet getResultSet(Connection con, CharSequence sql) throws SQLException {
        return con.createStatement().executeQuery(sql.toString());
    }

    /** maxRows below 1 reads every row */
    public static ResultSet getResultSet(Connection con, String sql, int maxRows) throws SQLException {
        Statement stmt = con.createStatement();
        if (maxRows > 0) {
            stmt.setMaxRows(maxRows);
        }
        return stmt.executeQuery(sql);
    }

    public static ResultSet getResultSet(Statement stmt, String sql) throws SQLException {
        return stmt.executeQuery(sql);
    }

    /** Runs on a connection of its own, which closing the result set closes */
    public static ResultSet getResultSet(CharSequence sql) throws SQLException {
        Connection con = getConnection();
        try {
            ResultSet rs = getResultSet(con, sql);
            return (ResultSet) Proxy.newProxyInstance(DatabaseUtil.class.getClassLoader(),
                    new Class<?>[]{ResultSet.class}, (proxy, method, args) -> {
                        try {
                            return method.invoke(rs, args);
                        } catch (java.lang.reflect.InvocationTargetException e) {
                            throw e.getCause();
                        } finally {
                            if ("close".equals(method.getName())) {
                                con.close();
                            }
                        }
                    });
        } catch (SQLException e) {
            con.close();
            throw e;
        }
    }

    /** The first column of the first row, or null */
    public static String getString(Connection con, String sql) throws SQLException {
        try (Statement stmt = con.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    public static String getString(String sql) throws SQLException {
        try (Connection con = getConnection()) {
            return getString(con, sql);
        }
    }

    public static String getProjectProperty(String name) throws SQLException {
        try (Connection con = getConnection();
             PreparedStatement stmt = con.prepareStatement("select PROP_VALUE from PROJECT_PROPERTIES where PROP_NAME=?")) {
            stmt.setString(1, name);
            try (ResultSet rs = stmt.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    public static int getResultCount(Connection con, String sql) throws SQLException {
        return Integer.parseInt(getString(con, "select count(*) from (" + sql + ") countq"));
    }

    /** Runs an insert, update or delete */
    public static int executeQuery(Connection con, CharSequence sql) throws SQLException {
        try (Statement stmt = con.createStatement()) {
            return stmt.executeUpdate(sql.toString());
        }
    }

    public static int executeQuery(String sql) throws SQLException {
        try (Connection con = getConnection()) {
            return executeQuery(con, sql);
        }
    }

    public static int executeQuery(String sql, String[] params) throws SQLException {
        try (Connection con = getConnection(); PreparedStatement stmt = con.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                stmt.setString(i + 1, params[i]);
            }
            return stmt.executeUpdate();
        }
    }

    public static int executeUpdate(Connection con, String sql) throws SQLException {
        return executeQuery(con, sql);
    }

    /** A statement of a transaction that the caller commits */
    public static PreparedStatement getTransactionPreparedStatement(Connection con, String sql) throws SQLException {
        con.setAutoCommit(false);
        return con.prepareStatement(sql);
    }

    public static void closeConnection(Connection con) {
        try {
            if (con != null) {
                con.close();
            }
        } catch (SQLException e) {
            LOGGER.log(Level.INFO, "Exception while closing the connection", e);
        }
    }

    public static void closeResultSet(ResultSet rs) {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (SQLException e) {
            LOGGER.log(Level.INFO, "Exception while closing the result set", e);
        }
    }

    /** Closes the statement behind a result set */
    public static void closeStatement(ResultSet rs) {
        try {
            if (rs != null && rs.getStatement() != null) {
                rs.getStatement().close();
            }
        } catch (SQLException e) {
            LOGGER.log(Level.INFO, "Exception while closing the statement", e);
        }
    }
}
