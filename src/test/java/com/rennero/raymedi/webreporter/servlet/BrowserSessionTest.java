/*
 * Drives the browser-facing servlets end to end through the shared WebApp helpers. Each test signs
 * in, by user or by role, to get a session cookie and calls a servlet path with that cookie. It
 * then checks the JSON body, the response headers, the server-side HttpSession attributes or the
 * login-audit rows. The class setup seeds one role user, a menu tree with role grants and
 * per-employee exceptions, report visibility flags and a company address, and the menu and company
 * tests rely on those rows. Tests that change shared state (the static base product, project
 * properties, the alert base URL) put it back in finally blocks, so later tests see the seeded
 * values.
 */
package com.rennero.raymedi.webreporter.servlet;

import static com.rennero.raymedi.WebApp.KEY;
import static com.rennero.raymedi.WebApp.call;
import static com.rennero.raymedi.WebApp.inApp;
import static com.rennero.raymedi.WebApp.md5;
import static com.rennero.raymedi.WebApp.login;
import static com.rennero.raymedi.WebApp.outsideServers;
import static com.rennero.raymedi.WebApp.session;
import static com.rennero.raymedi.WebApp.signIn;
import static com.rennero.raymedi.WebApp.signInByRole;
import static com.rennero.raymedi.WebApp.sql;
import static com.rennero.raymedi.WebApp.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.rennero.raymedi.WebApp.Reply;
import com.rennero.raymedi.common.util.ApplicationConfig;
import com.rennero.raymedi.webreporter.util.ExpiresFilter;
import com.rennero.raymedi.webreporter.util.GenericFilter;
import com.rennero.raymedi.webreporter.util.ShortReportFilter;
import com.rennero.raymedi.webreporter.webservice.model.AppSessionModel;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** Browser sign-in, the session filters and listener, the menus, the company switch and the request forwarder */
public class BrowserSessionTest {

    /**
     * Runs once before any test, and its rows stay for the whole class. Menu 10 is a parent
     * (parent id 0) with children 11 and 12. Employee 1000 has exceptional rows for 10 and 11
     * only, while role 2 is granted all three. That matches the admin assertions, which expect
     * only Daily Sales under Sales, and the clerk assertions, which expect Stock as well. Report
     * 102 is flagged not screen-visible, which only the SrMenuServlet check reflects.
     */
    @BeforeClass
    public static void usersAndMenus() throws Exception {
        // The clerk's password column holds md5 of the same plain text that menusOfAUserAndOfARole
        // later passes to signInByRole.
        sql("insert into rsm_employee_master (rem_emp_id, rem_emp_userid, rem_emp_password, rem_role_id) values"
                + " (2001,'clerk','" + md5("clerk1") + "',2)",
            "insert into RSM_MENU_MASTER (RSM_MENU_ID, RSM_MENU_NAME, RSM_MENU_CODE_NAME, RSM_PARENT_ID, RSM_SEQUENCE,"
                + " RSM_SCREEN_ENABLED) values (10,'Sales','0',0,1,1),(11,'Daily Sales','101',10,2,1),(12,'Stock','102',10,3,1)",
            "insert into RSM_EXCEPTIONAL_MENUS (REM_EMP_ID, REM_MENU_ID, REM_MENU_STATE) values (1000,10,1),(1000,11,1)",
            "insert into RSM_MENU_ROLE (RMR_ROLE_ID, RMR_MENU_ID) values (2,10),(2,11),(2,12)",
            "insert into sr_report_base (report_id, is_screen_visible) values (101,1),(102,0)",
            "insert into wr_menu_master values (1,'Orders',0,null,1),(2,'Sales Order',1,'/WebReporter/salesorder/index.html',1)",
            "update Companymast set STREET='Main Road', ADDRESS='12 Market Street', PLACE='Salem' where CMPCODE='C001'");
    }


    /**
     * Compares by JSON structure rather than by text, so key order in a servlet's output does not
     * matter. A leading '[' picks JSONArray, anything else JSONObject. On a mismatch the actual
     * text becomes the failure message. An actual string that is not JSON throws instead of
     * failing the assertion.
     */
    private static void assertJson(String expected, String actual) {
        boolean same = expected.startsWith("[") ? new JSONArray(expected).similar(new JSONArray(actual))
            : new JSONObject(expected).similar(new JSONObject(actual));
        assertTrue(actual, same);
    }

    /**
     * Keeps only the body of a GET sent with the cookie. Tests that need the status or headers use
     * call directly.
     */
    private static String get(String path, String cookie) throws Exception {
        return call("GET", path, null, null, "Cookie", cookie).body;
    }

    @Test
    public void signInFillsTheSession() throws Exception {
        // A wrong password gives null instead of a cookie.
        assertNull(login("admin", "wrong"));
        // A request with no cookie is expected to be redirected, seen as a Location header
        // pointing at the login page.
        assertTrue(call("GET", "/MenuServlet", null, null).header("Location").contains("/WebReporter/login.html"));
        String cookie = signIn("admin", "admin");
        // dsname is jdbc/ plus the default company's transaction code plus db, the same shape the
        // company-switch test checks after a switch.
        assertJson("{\"isCustomer\":false,\"roleId\":\"1\",\"dsname\":\"jdbc/c0012025-2026db\",\"companyName\":\"Raymedi Store\","
            + "\"isTab\":\"false\",\"loginName\":\"admin\"}", get("/LoginDetailsServlet", cookie));
        // session looks up the server-side HttpSession for the cookie, so attributes are read
        // directly instead of through a servlet.
        HttpSession session = session(cookie);
        assertEquals("1000", session.getAttribute("USER_ID"));
        assertEquals("USER", session.getAttribute("USER_TYPE"));
        assertEquals("admin", session.getAttribute("ADMIN_USER_LOGIN_ID"));
        // Exactly one audit row for this session id shows the sign-in was recorded. The timeout
        // test later expects that kind of row to get a LOGOUT_TIME.
        assertEquals("1", value("select count(*) from WEBREPORTER_LOGIN_INFO where SESSION_ID='" + session.getId() + "'"));
    }

    /**
     * Under the RPOS7 base product the company list is empty. The Orders tree comes from
     * wr_menu_master, with the url taken from its row.
     */
    @Test
    public void menusOfAUserAndOfARole() throws Exception {
        String admin = signIn("admin", "admin");
        assertJson("{\"companies\":[],\"baseProduct\":\"RPOS7\",\"currentCompany\":\"c0012025-2026\",\"name\":\"Menu\",\"items\":["
            + "{\"name\":\"Sales\",\"items\":[{\"reportId\":\"101\",\"name\":\"Daily Sales\"}]},"
            + "{\"name\":\"Orders\",\"items\":[{\"name\":\"Sales Order\",\"url\":\"/WebReporter/salesorder/index.html\"}]}]}",
            get("/MenuServlet", admin));
        // The clerk signs in by role and gets the role's full grant, so Stock appears under Sales
        // even though report 102 is not screen-visible. Only the items array is compared here.
        String clerk = signInByRole("clerk", "clerk1");
        assertJson("[{\"name\":\"Sales\",\"items\":[{\"reportId\":\"101\",\"name\":\"Daily Sales\"},"
            + "{\"reportId\":\"102\",\"name\":\"Stock\"}]},{\"name\":\"Orders\",\"items\":[{\"name\":\"Sales Order\","
            + "\"url\":\"/WebReporter/salesorder/index.html\"}]}]", new JSONObject(get("/MenuServlet", clerk)).getJSONArray("items").toString());
        // SrMenuServlet leaves out Stock, whose report has is_screen_visible 0. Each remaining
        // report carries a product id and a gfc route ending in its report id.
        assertJson("[{\"name\":\"Sales\",\"menus\":[{\"reportId\":\"101\",\"productId\":\"5\",\"name\":\"Daily Sales\","
            + "\"url\":\"gfc/#/reports/101\"}]}]", new JSONObject(get("/SrMenuServlet", clerk)).getJSONArray("reports").toString());
    }

    @Test
    public void companyListOfTheDeProduct() throws Exception {
        String cookie = signIn("admin", "admin");
        // Setting the company first gives the session a current company, which the DE listing
        // marks with isCurrent true.
        call("POST", "/SetCompanyServlet", "text/plain", "companyTRcode=c0012025-2026", "Cookie", cookie);
        // base_product is a static shared by every request in the JVM. The finally block restores
        // RPOS7 so the other menu tests still get an empty company list.
        InitWebReporterServlet.base_product = "DE";
        try {
            assertJson("[{\"companyName\":\"Raymedi Store 2025-2026\",\"isCurrent\":\"true\",\"companyTRcode\":\"c0012025-2026\"}]",
                new JSONObject(get("/MenuServlet", cookie)).getJSONArray("companies").toString());
        } finally {
            InitWebReporterServlet.base_product = "RPOS7";
        }
    }

    @Test
    public void companySwitchAndDefaultCompany() throws Exception {
        // Blanking every DEFAULT_COMPANY* property makes sign-in fall back to the jdbc/mydb data
        // source checked just below. The finally block restores the two values the other tests
        // expect.
        sql("update PROJECT_PROPERTIES set PROP_VALUE='' where PROP_NAME like 'DEFAULT_COMPANY%'");
        try {
            String cookie = signIn("admin", "admin");
            assertEquals("jdbc/mydb", session(cookie).getAttribute("dsname"));
            // A company code with no configured database is answered with status returned. Bodies
            // here are compared as exact text, so field order matters.
            assertEquals("{\"status\":\"returned\",\"info\":\"DataBase is not yet configured for the company : 'c0992025-2026'\"}",
                call("POST", "/SetCompanyServlet", "text/plain", "companyTRcode=c0992025-2026", "Cookie", cookie).body);
            // A switch to a configured company moves dsname to that company's database, which
            // LoginDetailsServlet then reports.
            assertEquals("{\"status\":\"success\",\"info\":\"Company has been changed successfully!!\"}",
                call("POST", "/SetCompanyServlet", "text/plain", "companyTRcode=c0012025-2026", "Cookie", cookie).body);
            String details = get("/LoginDetailsServlet", cookie);
            assertTrue(details, details.contains("\"dsname\":\"jdbc/c0012025-2026db\""));
            // COMPANY_ADDRESS joins the Companymast columns with ", ". Element 1 is expected to be
            // the ADDRESS value set in setup, so one part, STREET by the seeded data, comes before
            // it.
            assertEquals("12 Market Street", ((String) session(cookie).getAttribute("COMPANY_ADDRESS")).split(", ")[1]);
            // With default=true the answer is status changed and DEFAULT_COMPANY_CODE takes the
            // company code. A fresh sign-in then starts on that company.
            assertEquals("{\"status\":\"changed\",\"info\":\"Default company changed successfully!!\"}", call("POST",
                "/SetCompanyServlet", "text/plain", "companyTRcode=c0012025-2026&default=true", "Cookie", cookie).body);
            assertEquals("C001", value("select PROP_VALUE from PROJECT_PROPERTIES where PROP_NAME='DEFAULT_COMPANY_CODE'"));
            assertEquals("c0012025-2026", session(signIn("admin", "admin")).getAttribute("companyTRcode"));
        } finally {
            sql("update PROJECT_PROPERTIES set PROP_VALUE='c0012025-2026' where PROP_NAME='DEFAULT_COMPANY_TRAN_CODE'",
                "update PROJECT_PROPERTIES set PROP_VALUE='C001' where PROP_NAME='DEFAULT_COMPANY_CODE'");
        }
    }

    @Test
    public void forwardToTrueAlert() throws Exception {
        outsideServers();
        String cookie = signIn("admin", "admin");
        // The 201 shows the remote status reaches the browser unchanged through the /forward path.
        Reply posted = call("POST", "/forward/Alert/alerts", "application/json", "{\"msg\":\"low stock\"}", "Cookie", cookie);
        assertEquals(201, posted.status);
        Reply read = call("GET", "/forward/Alert/alerts?shop=1", null, null, "Cookie", cookie);
        assertEquals(200, read.status);
        // The echoed path shows /forward replaced by /truealert with the query string kept, and
        // the earlier POST body stored and returned by the remote.
        assertEquals("{\"path\":\"/truealert/Alert/alerts?shop=1\",\"alerts\":[{\"msg\":\"low stock\"}]}", read.body);
    }

    @Test
    public void forwardAnAnswerWithoutBody() throws Exception {
        // Port 0 takes any free port. Length -1 sends 204 with no body, so the forwarder must
        // handle a response that has no content.
        HttpServer alert = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        alert.createContext("/", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        alert.start();
        // The old base URL is saved and restored in finally together with stopping the server, so
        // forwardToTrueAlert still reaches its own target.
        String url = value("select PROP_VALUE from PROJECT_PROPERTIES where PROP_NAME='TRUEALERT_BASE_URL'");
        sql("update PROJECT_PROPERTIES set PROP_VALUE='http://localhost:" + alert.getAddress().getPort() + "/' where PROP_NAME='TRUEALERT_BASE_URL'");
        try {
            assertEquals(204, call("GET", "/forward/Alert/alerts/seen", null, null, "Cookie", signIn("admin", "admin")).status);
        } finally {
            sql("update PROJECT_PROPERTIES set PROP_VALUE='" + url + "' where PROP_NAME='TRUEALERT_BASE_URL'");
            alert.stop(0);
        }
    }

    @Test
    public void anAppSignsInOnlyAsTheUserOfItsKey() throws Exception {
        // Both requests send the same Requested-With value. Without the KEY header pair the new
        // session gets no LOGIN_ID.
        String cookie = call("GET", "/LoginInfoServlet?username=admin", null, null, "Requested-With", "811").header("Set-Cookie");
        // Only the name=value part before the first ';' of Set-Cookie is passed to session.
        assertNull(session(cookie.split(";")[0]).getAttribute("LOGIN_ID"));
        // With the key header pair added, the session is signed in as apitester, the user the test
        // name ties to this key.
        cookie = call("GET", "/LoginInfoServlet?username=apitester", null, null, "Requested-With", "811", KEY[0], KEY[1]).header("Set-Cookie");
        assertEquals("apitester", session(cookie.split(";")[0]).getAttribute("LOGIN_ID"));
    }

    @Test
    public void filtersPassOnTheFailureOfWhatTheyWrap() throws Exception {
        // Every ServletRequest method on this proxy returns null, so the filters see a request
        // with no attributes, parameters or headers.
        ServletRequest request = (ServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{ServletRequest.class}, (proxy, method, args) -> null);
        FilterChain failing = (req, resp) -> {
            throw new ServletException("report failed");
        };
        // Each filter must surface the chain's ServletException, either itself or as the cause of
        // one it throws. fail is reached only if doFilter returns normally. The response is null,
        // so touching it before calling the chain would end the test with another exception.
        for (Filter filter : new Filter[]{new GenericFilter(), new ShortReportFilter(), new ExpiresFilter()}) {
            try {
                filter.doFilter(request, null, failing);
                fail(filter.toString());
            } catch (ServletException e) {
                assertEquals("report failed", (e.getCause() != null ? e.getCause() : e).getMessage());
            }
        }
    }

    @Test
    public void corsAndExpiresHeaders() throws Exception {
        // A static file is served with the CORS origin header and a week of caching: 604800
        // seconds is 7 × 24 × 3600.
        Reply css = call("GET", "/css/webreporter.css", null, null);
        assertEquals("http://shop100001.localhost", css.header("Access-Control-Allow-Origin"));
        assertEquals("PUBLIC, max-age=604800, must-revalidate", css.header("Cache-Control"));
        // Only the RFC 1123 date shape of Expires is checked, since its value depends on the
        // clock.
        assertTrue(css.header("Expires"), css.header("Expires").matches("\\w{3}, \\d{1,2} \\w{3} \\d{4} .*"));
    }

    @Test
    public void sessionTimeoutAndCleanUp() throws Exception {
        String cookie = login("admin", "admin");
        HttpSession session = session(cookie);
        // Shrinking the timeout to 60 and then making a request shows that a request sets it back
        // to 1800 seconds, which is 30 minutes.
        session.setMaxInactiveInterval(60);
        call("GET", "/LoginDetailsServlet", null, null, "Cookie", cookie);
        assertEquals(1800, session.getMaxInactiveInterval());
        assertNotNull(ApplicationConfig.getApplicationConfigInstance().getSessionInfo(session.getId()));
        // An entry is placed in the static active-session map so that its removal on invalidation
        // can be observed.
        AppSessionModel.active_session.put(session.getId(), new AppSessionModel());
        assertNull(value("select LOGOUT_TIME from WEBREPORTER_LOGIN_INFO where SESSION_ID='" + session.getId() + "'"));
        // Invalidation runs inside inApp. Afterwards the audit row must have a LOGOUT_TIME,
        // ApplicationConfig must have no info for the id, and the active-session entry must be
        // gone.
        inApp(session::invalidate);
        assertNotNull(value("select LOGOUT_TIME from WEBREPORTER_LOGIN_INFO where SESSION_ID='" + session.getId() + "'"));
        assertNull(ApplicationConfig.getApplicationConfigInstance().getSessionInfo(session.getId()));
        assertFalse(AppSessionModel.active_session.containsKey(session.getId()));
    }

    @Test
    public void mobileTabletAndScreenFlags() throws Exception {
        // Each row is a user agent followed by the expected IS_MOBILE, IS_TAB and IS_SCREEN
        // strings. The iPhone and the Android agent with Mobile count as mobile. The iPad and the
        // Android agent without Mobile count as tablets. The desktop agent counts as screen.
        String[][] agents = {
            {"Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) Mobile/15E148", "true", "false", "false"},
            {"Mozilla/5.0 (Linux; Android 14; Pixel 8) Mobile Safari/537.36", "true", "false", "false"},
            {"Mozilla/5.0 (iPad; CPU OS 17_0 like Mac OS X) Safari/604.1", "false", "true", "false"},
            {"Mozilla/5.0 (Linux; Android 13; SM-X200) Safari/537.36", "false", "true", "false"},
            {"Mozilla/5.0 (Windows NT 10.0; Win64; x64) Chrome/120.0", "false", "false", "true"}};
        for (String[] agent : agents) {
            // Fetching the login page with no cookie already creates a session carrying the flags.
            // They are compared as strings, not booleans.
            String cookie = call("GET", "/login.html", null, null, "User-Agent", agent[0]).header("Set-Cookie").split(";")[0];
            HttpSession session = session(cookie);
            assertEquals(agent[0], agent[1], session.getAttribute("IS_MOBILE"));
            assertEquals(agent[0], agent[2], session.getAttribute("IS_TAB"));
            assertEquals(agent[0], agent[3], session.getAttribute("IS_SCREEN"));
        }
    }
}
