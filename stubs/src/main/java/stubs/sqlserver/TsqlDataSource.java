// Stand-in for the SQL Server data source of the host (JNDI, stubs/jetty-env.xml): connections through TsqlDriver.
package stubs.sqlserver;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class TsqlDataSource implements DataSource {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Connection getConnection() throws SQLException {
        return new TsqlDriver().connect(url, new Properties());
    }

    @Override
    public Connection getConnection(String user, String password) throws SQLException {
        // The user and password are ignored here, unlike SQL Server's data source, which signs in
        // with them.
        return getConnection();
    }

    @Override
    public PrintWriter getLogWriter() {
        return null;
    }

    @Override
    public void setLogWriter(PrintWriter out) {
    }

    @Override
    public void setLoginTimeout(int seconds) {
    }

    @Override
    public int getLoginTimeout() {
        return 0;
    }

    @Override
    public Logger getParentLogger() {
        return Logger.getLogger("stubs.sqlserver");
    }

    @Override
    public <T> T unwrap(Class<T> type) throws SQLException {
        throw new SQLException("not a wrapper");
    }

    @Override
    public boolean isWrapperFor(Class<?> type) {
        return false;
    }
}
