/*
 * Calls the start-up jobs and plug-ins directly, mostly inside inApp, much as the scheduler or a
 * plug-in host would. It then checks what they posted to the outside servers, wrote to the
 * database or changed in the default Quartz scheduler. The outside servers are started once for
 * the class, and lastPost reads back the JSON a path received. Some tests reset a shared static,
 * such as the SLA outlet map or the default from-date, before running the code that fills it. Rows
 * inserted here are not removed, so they stay for later tests in the class.
 */
package com.rennero.raymedi.webreporter.util;

import static com.rennero.raymedi.WebApp.db;
import static com.rennero.raymedi.WebApp.inApp;
import static com.rennero.raymedi.WebApp.md5;
import static com.rennero.raymedi.WebApp.outsideServers;
import static com.rennero.raymedi.WebApp.session;
import static com.rennero.raymedi.WebApp.signInByRole;
import static com.rennero.raymedi.WebApp.sql;
import static com.rennero.raymedi.WebApp.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rennero.raymedi.WebApp;
import com.rennero.raymedi.common.util.CommonReportUtil;
import com.rennero.raymedi.common.util.CustomReportInterface;
import com.rennero.raymedi.commonweb.util.CommonWebFilterCodeGenerator;
import com.rennero.raymedi.webreporter.servlet.InitWebReporterServlet;
import com.rennero.raymedi.webreporter.servlet.SamAnalyticsServlet;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Scanner;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;

/** The start-up's background jobs and plug-ins, called as the scheduler and the plug-ins' hosts call them */
public class BackgroundJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Started once, before any job runs, since several jobs post to these servers or read from
        // them.
        outsideServers();
    }

    /**
     * Parses as JSON the text WebApp.lastPost returns for a path. A path that received nothing
     * would fail to parse.
     */
    private static JSONObject lastPost(String path) {
        return new JSONObject(WebApp.lastPost(path));
    }

    private static String site() throws Exception {
        return "http://" + value("select PROP_VALUE from PROJECT_PROPERTIES where PROP_NAME='PEER_GROUP_SITE'") + "/PeerGroupDNS/PortForward";
    }

    @Test
    public void dailyJobsAreScheduledAndPostDatabaseInfoAndUsage() throws Exception {
        // The jobs are looked up by name in the DEFAULT group, so start-up must already have
        // scheduled them before this test runs.
        Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
        assertTrue(scheduler.checkExists(new JobKey("CustomerDbDetail", "DEFAULT")));
        assertTrue(scheduler.checkExists(new JobKey("SamAnalyticsServlet", "DEFAULT")));
        // The audit rows include one with a null year and date. The company-list rows include one
        // with a null second column and one with a value.
        sql("insert into view_trans_audit_summary values (2, null, null, 5), (3, '2025-2026', DATE '2026-04-02', 7)",
            "insert into gosecure_cmplist values ('c002', null, '2025-2026', 'c0022025-2026db'), ('c003', 'Branch', '2025-2026', 'c0032025-2026db')");
        // getDbCmpList is expected to return two entries with these rows in place.
        inApp(() -> assertEquals(2, new CustomerDbDetail().getDbCmpList().size()));
        // A null job context is passed, so execute must not depend on it. One run posts both the
        // database info and the transaction summary.
        inApp(() -> new CustomerDbDetail().execute(null));
        JSONObject info = lastPost("/sam/connectplus/customer_database_info.php");
        // identity carries the order number and eIdentity the customer id.
        assertEquals("RPOS7-100001 shop100001", info.getString("identity") + " " + info.getString("eIdentity"));
        assertTrue(info.getString("dbVersion").startsWith("SQL Server stand-in"));
        // Sizes are in bytes: 52428800 is 50 MiB, 8388608 is 8 MiB, 104857600 is 100 MiB and
        // 16777216 is 16 MiB.
        assertTrue(info.getJSONArray("dbInfo").similar(new JSONArray("[{\"dbname\":\"webreporter\",\"dbSize\":52428800,\"logSize\":8388608},"
            + "{\"dbname\":\"c0012025-2026db\",\"dbSize\":104857600,\"logSize\":16777216}]")));
        // Three summary entries are expected, the first with a transaction count of 120.
        JSONObject transactions = lastPost("/gosecure/gosecure-statistics/api/premise/post-transaction-summary");
        assertEquals(120, transactions.getJSONArray("transInfo").getJSONObject(0).getLong("transaction_count"));
        assertEquals(3, transactions.getJSONArray("transInfo").length());
        // SamAnalyticsServlet also acts as a Quartz job, and execute posts a usage record naming
        // the product and the order number.
        inApp(() -> new SamAnalyticsServlet().execute(null));
        JSONObject usage = lastPost("/sam/analytics/usage");
        assertEquals("WebReporter", usage.getString("product"));
        assertEquals("RPOS7-100001", usage.getString("order_no"));
    }

    @Test
    public void lazyJobRegistersTheShopAndStockLookUpFindsTheOutlets() throws Exception {
        // After the lazy job runs, a port_check for this shop is expected to return the shop's
        // store URL.
        inApp(() -> new LazyInitJob().execute(null));
        try (InputStream in = new URL(site() + "?purpose=port_check&customerId=shop100001").openStream()) {
            assertEquals("http://127.0.0.1:8080", new JSONObject(new Scanner(in).useDelimiter("\\A").next()).getString("storeUrl"));
        }
        // A second outlet's registration is made by hand, so the outlet lookup can match its order
        // number to a customer id.
        new URL(site() + "?purpose=register&customerId=shop200002&orderNo=RPOS7-200002&storeUrl=http://outlet2.localhost:8482")
            .openStream().close();
        // Of the three outlet rows, the two whose last column is R appear in the map, keyed 1 and
        // 2. The one with a host but no registration gets a null customer id. The registered one
        // without a host still gets its URL.
        sql("insert into nt_ver_update values ('4.2')",
            "insert into nettrade.ftp_settings values ('RPOS7-200001','outlet1.localhost','Outlet One','W','R'),"
                + "('RPOS7-200002',null,'Outlet Two','S','R'),('RPOS7-200003','hq.localhost','Head Office','W','H')");
        // slaOutlets is static, so clearing it first means the assertion sees only what
        // initService adds.
        InitWebReporterServlet.slaOutlets.clear();
        inApp(StockLookUp::initService);
        assertEquals("{1=Outlet One null http://outlet1.localhost:8482/WebReporter, 2=Outlet Two shop200002 http://outlet2.localhost:8482/WebReporter}",
            InitWebReporterServlet.slaOutlets.toString());
    }

    @Test
    public void customReportMenuAddedListedAndDeletedForARoleUser() throws Exception {
        // A role-7 user with one report menu. Signing in by role puts that role into the session
        // the plug-in reads.
        sql("insert into rsm_employee_master (rem_emp_id, rem_emp_userid, rem_emp_password, rem_role_id) values (7001,'designer','"
                + md5("design1") + "',7)",
            "insert into MED_REPORT_BASE (MRB_ID, MRB_NAME) values (701,'Sales by Day')",
            "insert into RSM_MENU_MASTER (RSM_MENU_ID, RSM_MENU_NAME, RSM_MENU_CODE_NAME, RSM_PARENT_ID, RSM_SEQUENCE, RSM_SCREEN_ENABLED)"
                + " values (70,'Sales by Day','701',0,1,1)",
            "insert into RSM_MENU_ROLE (RMR_ROLE_ID, RMR_MENU_ID) values (7,70)");
        HttpSession session = session(signInByRole("designer", "design1"));
        // The proxied request answers getSession with the designer's session and null for every
        // other method.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{HttpServletRequest.class}, (proxy, method, args) -> "getSession".equals(method.getName()) ? session : null);
        // The plug-in factory must return the web-reporter implementation.
        CustomReportInterface plugIn = CommonReportUtil.getCustomReportInterfaceObject();
        assertTrue(plugIn instanceof WebReporterCustomReportInterface);

        Hashtable<String, Object> report = new Hashtable<>();
        report.put("reportId", 90000001);
        report.put("reportName", "Owner's sales");
        report.put("actionName", "/customReport.do?reportId=90000001");
        // For a role user the menu row lands in WR_ROLE_MENUS with userid 7, the role id rather
        // than the employee id.
        inApp(() -> plugIn.addMenuConfig(request, report));
        assertEquals("Owner's sales", value("select menu_name from WR_ROLE_MENUS where userid=7 and menu_id=90000001"));
        // The second call changes only reportId, and no RSM_MENU_MASTER row with that id results.
        report.put("reportId", 12345);
        inApp(() -> plugIn.addMenuConfig(request, report));
        assertNull(value("select RSM_MENU_ID from RSM_MENU_MASTER where RSM_MENU_ID=12345"));

        // The returned query is run as given and must list exactly the one MED_REPORT_BASE row the
        // role's menu points at.
        try (Connection con = db(); ResultSet rs = con.createStatement().executeQuery(plugIn.getReportListQuery(request, new Hashtable()))) {
            assertTrue(rs.next());
            assertEquals("Sales by Day 701", rs.getString("MRB_NAME") + " " + rs.getInt("MRB_ID"));
            assertFalse(rs.next());
        }

        // menuIds holds id strings. Deleting must clear the id from both RSM_MENU_MASTER and
        // RSM_MENU_ROLE.
        Hashtable<String, Object> menus = new Hashtable<>();
        menus.put("menuIds", new String[]{"90000001"});
        inApp(() -> plugIn.deleteMenuConfig(request, menus));
        assertNull(value("select RSM_MENU_ID from RSM_MENU_MASTER where RSM_MENU_ID=90000001"));
        assertNull(value("select RMR_MENU_ID from RSM_MENU_ROLE where RMR_MENU_ID=90000001"));
    }

    @Test
    public void filterCodePlugInSetsTheDefaultFromDateWhenNoneIsSet() throws Exception {
        // DEFAULT_FROM_DATE is static. Nulling it first lets initialize show that it fills an
        // unset value, and only the day of month is checked.
        CommonWebFilterCodeGenerator.DEFAULT_FROM_DATE = null;
        new WebReporterWebFilterCodeGenerator().initialize();
        Calendar from = Calendar.getInstance();
        from.setTime(CommonWebFilterCodeGenerator.DEFAULT_FROM_DATE);
        assertEquals(1, from.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void savingInactiveScheduledMailSettingsStopsTheMailJob() throws Exception {
        // ACTIVE is saved before INACTIVE, so the second pass shows that saving INACTIVE removes
        // the job the first pass left scheduled.
        JobKey job = new JobKey("ScheduledEMail", "DEFAULT");
        for (String status : new String[]{"ACTIVE", "INACTIVE"}) {
            Map<String, Object> data = new HashMap<>();
            HashMap<String, String> settings = new HashMap<>();
            settings.put("EMAIL_FROM", "hq@raymedi.test");
            settings.put("EMAIL_SUBJECT", "Weekly stock");
            settings.put("EMAIL_STATUS", status);
            data.put("savedata", settings);
            inApp(() -> {
                try (Connection con = db()) {
                    // Auto-commit is off and commit follows process, so the saved settings are
                    // committed before value reads them back.
                    con.setAutoCommit(false);
                    new SmartAPIScheduleMail().process(con, data, new HashMap<>());
                    con.commit();
                }
            });
            assertEquals(status, value("select HEC_VALUE from hq_email_config where HEC_PROP='EMAIL_STATUS'"));
            // The job exists after the ACTIVE save and no longer exists after the INACTIVE save.
            assertEquals("ACTIVE".equals(status), StdSchedulerFactory.getDefaultScheduler().checkExists(job));
        }
    }
}
