/*
 * Generates keys as MAX(key field) plus an increment, read from the table named by each
 * attribute's AutoKeyGenerator and filtered by conditions taken from the row data. generateKeys
 * calls generateKey for each attribute. Each generateKey builds the SQL, reuses one cached
 * prepared statement while the SQL text and connection stay the same, binds the conditions by name
 * and reads the first column. Instances therefore hold statement state: getNewInstance returns a
 * fresh one, and close must be called to release the cached statement.
 */
package com.rennero.raymedi.webreporter.handler;

import com.rennero.smart.api.db.DBUtils;
import com.rennero.smart.api.db.KeyGenerator;
import com.rennero.smart.api.db.NamedPreparedStatement;
import com.rennero.smart.api.metamodel.Attribute;
import com.rennero.smart.api.metamodel.AutoKeyGenerator;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

public class EmpKeyGenerator implements KeyGenerator {

    private static final Logger LOGGER = Logger.getLogger("EmpKeyGenerator.class");

    /**
     * Cached statement together with the SQL and connection it was built for. All three are
     * compared on every call to decide whether it can be reused.
     */
    private transient NamedPreparedStatement selectStmt;
    private transient String selectQuery;
    private transient Connection selectConn;

    private static final String SELECT = "SELECT ";
    private static final String WHERE = " WHERE ";
    private static final String FROM = " FROM ";
    private static final String LESSER = " < ";
    private static final String COLON = ":";
    private static final String AND = " AND ";
    private static final String MAX = " MAX ";
    private static final String CLOSE_PARENTHESIS = " ) ";
    private static final String OPEN_PARENTHESIS = " ( ";
    private static final String SINGLE_SPACE = " ";
    private static final String PLUS = "+";

    @Override
    public KeyGenerator getNewInstance() {
        return new EmpKeyGenerator();
    }

    @Override
    public Map<String, Long> generateKeys(Connection conn, Attribute[] attributes,
            Map<String, Object> data, int incrementBy) throws SQLException {

        // Holds one key per attribute, stored under the attribute's name; duplicate names keep the
        // last generated key.
        Map<String, Long> keys = new HashMap<String, Long>(attributes.length);

        for (Attribute attribute : attributes) {
            keys.put(attribute.getName(), generateKey(conn, attribute, data, incrementBy));
        }

        return keys;
    }

    @Override
    public long generateKey(Connection conn, Attribute attribute, Map<String, Object> data,
            int incrementBy) throws SQLException {

        AutoKeyGenerator generator = attribute.getAutoKeyGenerator();

        String table = generator.getTable();
        String keyField = generator.getKeyField();

        // The conditions come from the generator applied to this row's data; their keys become the
        // named parameters.
        return getNextKey(conn, table, keyField, incrementBy, generator.getConditions(data));
    }

    private static String getSelectQuery(String table, String keyField, int incrementBy,
            Map<String, Object> conditions) {
        StringBuilder query = new StringBuilder(150);

        // For example, table EMP, key field ID, increment 1 and a condition DEPT give "SELECT  MAX
        // ( ID )  +1  FROM EMP WHERE DEPT < :DEPT", with extra spaces the database ignores.
        query.append(SELECT).append(MAX).append(OPEN_PARENTHESIS).append(keyField)
                .append(CLOSE_PARENTHESIS).append(SINGLE_SPACE).append(PLUS).append(incrementBy)
                .append(SINGLE_SPACE).append(FROM).append(table).append(getWhereClause(conditions));

        return query.toString();
    }

    private static String getWhereClause(Map<String, Object> conditions) {
        List<String> conditionsList = new ArrayList<String>();
        for (String key : conditions.keySet()) {
            // Each condition becomes "key < :key", so a key is bound against the value of the same
            // name.
            conditionsList.add(key + LESSER + COLON + key);
        }
        // An empty map yields no WHERE clause, so the maximum is taken over the whole table.
        return conditionsList.isEmpty() ? "" : WHERE + StringUtils.join(conditionsList.toArray(), AND);
    }

    private long getNextKey(Connection conn, String table, String keyField, int incrementBy,
            Map<String, Object> conditions) throws SQLException {
        ResultSet nextKeyRS = null;
        long nextId = -1;

        try {
            String query = getSelectQuery(table, keyField, incrementBy, conditions);
            // The statement is rebuilt when none exists, when the SQL changed or when a different
            // connection object is passed; the old statement is closed first.
            if (selectStmt == null || !query.equals(selectQuery) || conn != selectConn) {
                DBUtils.closeStatement(selectStmt);
                selectStmt =
                        new NamedPreparedStatement(conn, query);
                selectQuery = query;
                selectConn = conn;
            }

            LOGGER.log(Level.INFO, "Select query::" + selectStmt.getParsedQuery());

            selectStmt.prepare();
            // Values are bound by parameter name from the same map that produced the WHERE clause.
            selectStmt.setObjects(conditions);
            nextKeyRS = DBUtils.getResultSet(selectStmt);

            /*
             * Move cursor to its first row, from this point always first column should contain
             * results.
             */
            if (nextKeyRS.next()) {
                // When no rows match, MAX is SQL NULL and getLong reads it as 0, so the key
                // returned is 0.
                nextId = nextKeyRS.getLong(1);
            }

            // Stays -1 only when the query returns no row at all.
            return nextId;
        } finally {
            // Only the result set is closed here; the statement is kept for the next call.
            DBUtils.closeResultSet(nextKeyRS);
        }
    }

    @Override
    public void close() {
        DBUtils.closeStatement(selectStmt);
    }
}
