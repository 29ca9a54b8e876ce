// Stand-in for the Smart API framework (the maker's REST framework): generator of auto keys.
package com.rennero.smart.api.db;

import com.rennero.smart.api.metamodel.Attribute;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

public interface KeyGenerator {

    KeyGenerator getNewInstance();

    Map<String, Long> generateKeys(Connection conn, Attribute[] attributes, Map<String, Object> data, int incrementBy)
            throws SQLException;

    long generateKey(Connection conn, Attribute attribute, Map<String, Object> data, int incrementBy) throws SQLException;

    void close();
}
