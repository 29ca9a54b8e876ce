package com.rennero.raymedi;

import com.icegreen.greenmail.util.GreenMail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import javax.servlet.http.HttpSession;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.security.JDBCLoginService;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.FragmentConfiguration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * The web app started as mvn jetty:run starts it (src/main/webapp, its web.xml, stubs/jetty-env.xml) on a free port,
 * once per test run, over a database of its own; and plain HTTP and SQL calls to it.
 */
public final class WebApp {

    /**
     * The start time in the path gives each JVM run a fresh database folder under target/test-db.
     */
    public static final String DB_URL = "jdbc:tsql:./target/test-db/" + System.currentTimeMillis() + "/webreporter";
    /** The API key of the test's API user, and the header that carries it */
    public static final String API_KEY = "test-api-key";
    /**
     * A header name and value pair, spread into call's header varargs by getJson.
     */
    public static final String[] KEY = {"reference-key", API_KEY};
    private static String base;
    private static WebAppContext context;
    private static int outsidePort;
    /** The SMTP stand-in, once outsideServers() started it */
    public static GreenMail mail;

    /**
     * Holds on to the connection so that response headers can still be read after the body has
     * been consumed.
     */
    public static final class Reply {
        public final int status;
        public final String body;
        private final HttpURLConnection con;

        Reply(int status, String body, HttpURLConnection con) {
            this.status = status;
            this.body = body;
            this.con = con;
        }

        public String header(String name) {
            return con.getHeaderField(name);
        }
    }

    private WebApp() {
    }

    public static synchronized String base() throws Exception {
        if (base == null) {
            // Set before server.start(), so the values are already present when the web app
            // initializes.
            System.setProperty("webreporter.db.url", DB_URL);
            System.setProperty("catalina.home", "target/classes");
            // Port 0 lets the system choose a free port, which is read back from the connector
            // once the server has started.
            Server server = new Server(0);
            Properties login = new Properties();
            try (InputStream in = new FileInputStream("stubs/login.properties")) {
                login.load(in);
            }
            // The sign-in configuration is copied with the stub driver and the test database URL,
            // so logins are checked against the same data the tests seed. It is written to a file
            // because JDBCLoginService takes a file path.
            login.setProperty("jdbcdriver", "stubs.sqlserver.TsqlDriver");
            login.setProperty("url", DB_URL);
            File loginConfig = new File("target/test-login.properties");
            try (OutputStream out = new FileOutputStream(loginConfig)) {
                login.store(out, "sign-in of the tests");
            }
            server.addBean(new JDBCLoginService("WebReporter", loginConfig.getPath()));
            context = new WebAppContext("src/main/webapp", "/WebReporter");
            EnvConfiguration env = new EnvConfiguration();
            env.setJettyEnvXml(new File("stubs/jetty-env.xml").toURI().toURL());
            // Includes the env, plus and annotation configurations so that JNDI names from
            // jetty-env.xml and annotated classes work.
            context.setConfigurations(new Configuration[]{new WebInfConfiguration(), new WebXmlConfiguration(),
                new MetaInfConfiguration(), new FragmentConfiguration(), env, new PlusConfiguration(), new AnnotationConfiguration(),
                new JettyWebXmlConfiguration()});
            // The web app loads classes from the test classpath first, so it shares the tests'
            // copies of the stub driver and the OutsideServers statics.
            context.setParentLoaderPriority(true);
            // A failing web app makes server.start() throw instead of leaving the context
            // unavailable.
            context.setThrowUnavailableOnStartupException(true);
            server.setHandler(context);
            server.start();
            base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/WebReporter";
            // Seeds API user 9001 with API_KEY. base is assigned just before this, so the nested
            // base() call inside sql returns at once instead of starting a second server.
            sql("insert into rsm_employee_master (rem_emp_id, rem_emp_userid, rem_active) values (9001,'apitester','A')",
                "insert into rsm_employee_dtl values (9001,9001,'" + API_KEY + "','811')");
        }
        return base;
    }

    /** Starts the outside-servers stand-in on a free port and points the project properties at it */
    public static synchronized void outsideServers() throws Exception {
        if (outsidePort == 0) {
            outsidePort = stubs.servers.OutsideServers.start(0).getAddress().getPort();
            sql("update PROJECT_PROPERTIES set PROP_VALUE=replace(PROP_VALUE,'localhost:8090','localhost:" + outsidePort + "')");
            int mailPort;
            // Opening and closing a ServerSocket on port 0 picks a free port, then releases it for
            // GreenMail.
            try (ServerSocket free = new ServerSocket(0)) {
                mailPort = free.getLocalPort();
            }
            mail = stubs.servers.OutsideServers.startMail(mailPort);
            sql("update PROJECT_PROPERTIES set PROP_VALUE='" + mail.getSmtp().getPort() + "' where PROP_NAME='MAIL_PORT_NO'");
        }
    }

    /** The body last posted to the outside-servers stand-in at the path, or null */
    public static String lastPost(String path) {
        String post = null;
        for (String received : stubs.servers.OutsideServers.received) {
            // Entries are stored as "path body". The path must be followed by a space, so "/sam"
            // does not match "/sam/x", and the loop keeps the last match.
            post = received.startsWith(path + " ") ? received.substring(path.length() + 1) : post;
        }
        return post;
    }

    public static Reply call(String method, String path, String contentType, String body, String... headers) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(base() + path).openConnection();
        con.setRequestMethod(method);
        // Redirects are not followed, so login can read the Location header of the form login's
        // redirect.
        con.setInstanceFollowRedirects(false);
        // Headers come in name and value pairs, and a trailing unpaired name is ignored.
        for (int i = 0; i + 1 < headers.length; i += 2) {
            con.setRequestProperty(headers[i], headers[i + 1]);
        }
        if (body != null) {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = con.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = con.getResponseCode();
        // Statuses of 400 or above read the error stream so that error bodies are returned too. A
        // null stream gives an empty body.
        InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            in.close();
        }
        return new Reply(status, new String(buf.toByteArray(), StandardCharsets.UTF_8), con);
    }

    /** A GET of JSON with the test's API key */
    public static String getJson(String path) throws Exception {
        return call("GET", path, null, null, "Accept", "application/json", KEY[0], KEY[1]).body;
    }

    /** Signs in through the login page and opens the first page, as a browser does; answers the session cookie */
    public static String signIn(String user, String password, String... headers) throws Exception {
        String cookie = login(user, password, headers);
        call("GET", "/MenuServlet", null, null, with(headers, "Cookie", cookie));
        return cookie;
    }

    /** Signs in a user whose menus come by role (rsm_config ROLE while the session starts) */
    public static String signInByRole(String user, String password) throws Exception {
        sql("update rsm_config set rc_value='ROLE'");
        try {
            return signIn(user, password);
        } finally {
            sql("update rsm_config set rc_value='USER'");
        }
    }

    public static String md5(String text) throws Exception {
        // Formats the MD5 digest as a positive BigInteger in hex. %032x restores leading zeros, so
        // the result always has 32 hex digits.
        return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5")
            .digest(text.getBytes(StandardCharsets.UTF_8))));
    }

    /** The headers and a header more */
    public static String[] with(String[] headers, String name, String value) {
        // Returns a copy with the pair appended and leaves the caller's array unchanged.
        String[] all = java.util.Arrays.copyOf(headers, headers.length + 2);
        all[headers.length] = name;
        all[headers.length + 1] = value;
        return all;
    }

    /** Posts the login page; answers the session cookie, or null when refused */
    public static String login(String user, String password, String... headers) throws Exception {
        // The first GET starts a session, and the form post must carry that session. Only the
        // "name=value" part before the first ';' is kept.
        String cookie = call("GET", "/MenuServlet", null, null, headers).header("Set-Cookie").split(";")[0];
        Reply reply = call("POST", "/j_security_check", "application/x-www-form-urlencoded",
            "j_username=" + user + "&j_password=" + password, with(headers, "Cookie", cookie));
        // A successful login redirects back to /MenuServlet; any other target means the login was
        // refused.
        if (!reply.header("Location").endsWith("/MenuServlet")) {
            return null;
        }
        // The server may issue a new session id at sign-in. If it does, that cookie is used;
        // otherwise the first one stays valid.
        return reply.header("Set-Cookie") != null ? reply.header("Set-Cookie").split(";")[0] : cookie;
    }

    /** The server's session of a session cookie */
    public static HttpSession session(String cookie) {
        String id = cookie.substring(cookie.indexOf('=') + 1);
        // "JSESSIONID=abc.node0" gives id "abc.node0", and the part from the '.' on is dropped so
        // the handler can look up "abc".
        return context.getSessionHandler().getSession(id.contains(".") ? id.substring(0, id.indexOf('.')) : id);
    }

    public interface AppCall {
        void run() throws Exception;
    }

    /** Runs code of the web app on this thread as the app's own threads run it (its class loader, its JNDI names) */
    public static void inApp(AppCall call) throws Exception {
        base();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // App code looks up its classes and JNDI names through the context class loader. The
        // caller's loader is put back in finally.
        Thread.currentThread().setContextClassLoader(context.getClassLoader());
        try {
            call.run();
        } finally {
            Thread.currentThread().setContextClassLoader(loader);
        }
    }

    public static Connection db() throws Exception {
        // Starting the app first means test SQL never runs before the server is up. Loading the
        // stub driver class registers it with DriverManager.
        base();
        Class.forName("stubs.sqlserver.TsqlDriver");
        return DriverManager.getConnection(DB_URL);
    }

    public static void sql(String... statements) throws Exception {
        // All statements run in order on one connection, and the first failure stops the rest.
        try (Connection con = db(); Statement stmt = con.createStatement()) {
            for (String s : statements) {
                stmt.execute(s);
            }
        }
    }

    /** The first column of the first row, or null */
    public static String value(String query) throws Exception {
        try (Connection con = db(); Statement stmt = con.createStatement(); ResultSet rs = stmt.executeQuery(query)) {
            // An empty result and a null first column both give null.
            return rs.next() ? rs.getString(1) : null;
        }
    }
}
