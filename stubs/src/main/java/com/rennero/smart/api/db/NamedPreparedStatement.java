// Stand-in for the Smart API framework (the maker's REST framework): a prepared statement with :name parameters.
package com.rennero.smart.api.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NamedPreparedStatement {

    private static final Pattern NAME = Pattern.compile(":(\\w+)");
    private final Connection connection;
    private final String parsedQuery;
    private final List<String> names = new ArrayList<>();
    private PreparedStatement statement;

    public NamedPreparedStatement(Connection connection, String query) {
        this.connection = connection;
        Matcher m = NAME.matcher(query);
        StringBuffer parsed = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(parsed, "?");
        }
        m.appendTail(parsed);
        this.parsedQuery = parsed.toString();
    }

    public String getParsedQuery() {
        return parsedQuery;
    }

    public void prepare() throws SQLException {
        if (statement == null) {
            statement = connection.prepareStatement(parsedQuery);
        }
    }

    public void setObjects(Map<String, Object> values) throws SQLException {
        for (int i = 0; i < names.size(); i++) {
            statement.setObject(i + 1, values.get(names.get(i)));
        }
    }

    ResultSet executeQuery() throws SQLException {
        return statement.executeQuery();
    }

    void close() throws SQLException {
        if (statement != null) {
            statement.close();
        }
    }
}
