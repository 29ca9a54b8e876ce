// Stand-in for the SQL Server database: a JDBC driver (jdbc:tsql:<H2 file path>) over H2 in MSSQLServer mode,
// which rewrites the T-SQL forms H2 lacks and creates the database from db/schema.sql and db/data.sql on first use.
package stubs.sqlserver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TsqlDriver implements Driver {

    public static final String PREFIX = "jdbc:tsql:";
    private static final String MODE = ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;IGNORECASE=TRUE;AUTO_SERVER=TRUE";
    private static final Set<String> SQL_METHODS = new HashSet<>(Arrays.asList("prepareStatement", "prepareCall",
            "nativeSQL", "execute", "executeQuery", "executeUpdate", "executeLargeUpdate", "addBatch"));
    private static final Pattern CROSS_DATABASE = Pattern.compile("(?i)\\b(\\w+)\\.(dbo)?\\.(?=\\w)");
    private static final Pattern CONVERT = Pattern.compile("(?i)\\bconvert\\s*\\(");
    private static final Set<String> created = new HashSet<>();

    static {
        try {
            DriverManager.registerDriver(new TsqlDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Connection con = org.h2.Driver.load().connect("jdbc:h2:" + url.substring(PREFIX.length()) + MODE, info);
        synchronized (created) {
            if (created.add(url)) {
                try (Statement stmt = con.createStatement()) {
                    // The database is created from scripts on first use, which a real SQL Server
                    // never does.
                    stmt.execute("RUNSCRIPT FROM 'classpath:/db/schema.sql'");
                    stmt.execute("RUNSCRIPT FROM 'classpath:/db/data.sql'");
                } catch (SQLException e) {
                    created.remove(url);
                    con.close();
                    throw e;
                }
            }
        }
        return (Connection) wrap(con, Connection.class);
    }

    private static Object wrap(Object target, Class<?> type) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (args != null && args.length > 0 && args[0] instanceof String && SQL_METHODS.contains(method.getName())) {
                args[0] = rewrite((String) args[0]);
            }
            try {
                Object result = method.invoke(target, args);
                return result instanceof Statement && "createStatement".equals(method.getName())
                        ? wrap(result, Statement.class) : result;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        };
        return Proxy.newProxyInstance(TsqlDriver.class.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /** db.dbo.table and db..table become schema db (lower case); CONVERT(type, x, 101|103) becomes FORMATDATETIME;
     *  @@version names this stand-in */
    public static String rewrite(String sql) {
        Matcher m = CROSS_DATABASE.matcher(sql.replaceAll("(?i)@@version\\b", "('SQL Server stand-in, H2 ' || H2VERSION())"));
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            // db.dbo.table reads schema db inside the one H2 database, whereas SQL Server reads
            // the table from another database.
            m.appendReplacement(out, m.group(1).toLowerCase() + ".");
        }
        return convertStyles(m.appendTail(out).toString());
    }

    private static String convertStyles(String sql) {
        Matcher m = CONVERT.matcher(sql);
        StringBuilder out = new StringBuilder();
        int from = 0;
        while (m.find(from)) {
            int close = -1;
            int depth = 0;
            boolean quoted = false;
            List<Integer> commas = new ArrayList<>();
            for (int i = m.end() - 1; i < sql.length() && close < 0; i++) {
                char c = sql.charAt(i);
                if (c == '\'') {
                    quoted = !quoted;
                } else if (!quoted && c == '(') {
                    depth++;
                } else if (!quoted && c == ')' && --depth == 0) {
                    close = i;
                } else if (!quoted && c == ',' && depth == 1) {
                    commas.add(i);
                }
            }
            if (close < 0) {
                break;
            }
            String style = commas.size() == 2 ? sql.substring(commas.get(1) + 1, close).trim() : "";
            // Only styles 101 and 103 are rewritten, and any other CONVERT passes to H2 unchanged,
            // although SQL Server accepts many more styles.
            String format = "101".equals(style) ? "MM/dd/yyyy" : "103".equals(style) ? "dd/MM/yyyy" : null;
            out.append(sql, from, m.start());
            if (format == null) {
                out.append(sql, m.start(), m.end());
                from = m.end();
            } else {
                out.append("FORMATDATETIME(CAST(").append(convertStyles(sql.substring(commas.get(0) + 1, commas.get(1))))
                        .append(" AS TIMESTAMP),'").append(format).append("')");
                from = close + 1;
            }
        }
        return out.append(sql.substring(from)).toString();
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() {
        return Logger.getLogger("stubs.sqlserver");
    }
}
