// Stand-in for the Smart API framework (the maker's REST framework): the base of the handlers of a route.
package com.rennero.smart.api.handler;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.smart.api.core.APIRequest;
import com.rennero.smart.api.core.APIResponse;
import com.rennero.smart.api.metamodel.Resource;

import java.sql.Connection;
import java.sql.SQLException;

public abstract class APIHandler {

    private APIRequest request;
    private Connection connection;

    public abstract void processRequest(APIRequest apiRequest, APIResponse apiResponse);

    protected void setRequest(APIRequest request) {
        this.request = request;
    }

    protected APIRequest getRequest() {
        return request;
    }

    public Resource getFilteredResource() {
        return request.getResource();
    }

    /** The connection of this request, opened on first use */
    public Connection getConnection() {
        try {
            if (connection == null) {
                connection = ConnectionUtil.getConnection();
            }
            return connection;
        } catch (SQLException e) {
            throw new IllegalStateException("No database connection", e);
        }
    }

    public void close() throws SQLException {
        if (connection != null) {
            connection.close();
        }
    }
}
