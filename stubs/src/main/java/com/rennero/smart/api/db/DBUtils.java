// Stand-in for the Smart API framework (the maker's REST framework): JDBC helpers.
package com.rennero.smart.api.db;

import com.rennero.raymedi.common.util.DatabaseUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DBUtils {

    private static final Logger LOGGER = Logger.getLogger("DBUtils");

    public static ResultSet getResultSet(NamedPreparedStatement statement) throws SQLException {
        return statement.executeQuery();
    }

    public static void rollback(Connection connection) {
        try {
            if (connection != null && !connection.getAutoCommit()) {
                connection.rollback();
            }
        } catch (SQLException e) {
            LOGGER.log(Level.INFO, "Rollback failed", e);
        }
    }

    public static void closeResultSet(ResultSet rs) {
        DatabaseUtil.closeResultSet(rs);
    }

    public static void closeStatement(NamedPreparedStatement statement) {
        try {
            if (statement != null) {
                statement.close();
            }
        } catch (SQLException e) {
            LOGGER.log(Level.INFO, "Close failed", e);
        }
    }
}
