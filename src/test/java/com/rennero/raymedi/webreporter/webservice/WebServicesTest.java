/*
 * Drives the REST services under /webreporter over HTTP and checks both the JSON replies and the
 * database rows they change. data() seeds the rows once for the whole class: a cashier (4001) and
 * an owner (4002) with MD5 passwords, menu rights, manufacturers, products and the company record.
 * Each test signs in through WebApp.signIn and passes the cookie it returns to get or post. The
 * tests share these rows, so a test that changes one restores it or relies on what another has
 * left. The mail and peer-group tests also reach the mail server and the outside servers started
 * by outsideServers().
 */
package com.rennero.raymedi.webreporter.webservice;

import static com.rennero.raymedi.WebApp.call;
import static com.rennero.raymedi.WebApp.mail;
import static com.rennero.raymedi.WebApp.md5;
import static com.rennero.raymedi.WebApp.outsideServers;
import static com.rennero.raymedi.WebApp.session;
import static com.rennero.raymedi.WebApp.signIn;
import static com.rennero.raymedi.WebApp.sql;
import static com.rennero.raymedi.WebApp.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rennero.raymedi.WebApp.Reply;
import com.rennero.raymedi.common.util.Base64Util;
import com.rennero.raymedi.common.util.CommonUtil;
import com.rennero.raymedi.webreporter.webservice.model.AppSessionModel;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.http.HttpSession;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** The WebReporter REST services at /WebReporter/webreporter */
public class WebServicesTest {

    /**
     * Sent as the Content-Type of JSON posts and as the Accept header of every request made
     * through get and post.
     */
    private static final String JSON = "application/json";

    @BeforeClass
    public static void data() throws Exception {
        outsideServers();
        // Menu 40 has code '401' and is granted to employee 4001 through RSM_EXCEPTIONAL_MENUS,
        // which gives the cashier report 401. Report 402 has no menu, so the cashier cannot reach
        // it. The last MFRMAST column marks M1 as shown and M2 as not, and P1 has two PRODUCT rows
        // with different MRPs.
        sql("insert into rsm_employee_master (rem_emp_id, rem_emp_userid, rem_emp_password, rem_role_id) values"
                + " (4001,'cashier','" + md5("cash1") + "',5),(4002,'owner','" + md5("owner1") + "',1)",
            "insert into acmas (code, NAME) values ('cashier','Cashier')",
            "insert into RSM_MENU_MASTER (RSM_MENU_ID, RSM_MENU_NAME, RSM_MENU_CODE_NAME, RSM_PARENT_ID, RSM_SEQUENCE, RSM_SCREEN_ENABLED) values (40,'Sales register','401',0,1,1)",
            "insert into RSM_EXCEPTIONAL_MENUS (REM_EMP_ID, REM_MENU_ID, REM_MENU_STATE) values (4001,40,1)",
            "insert into sr_report_base (report_id, is_screen_visible) values (401,1),(402,1)",
            "insert into MFRMAST values ('M1','Acme Pharma','0427','98400','sales@acme.test',1),('M2','Old Labs',null,null,null,0)",
            "insert into promas (pcode, name, pack, allow, scode, retail_outlet_id) values ('P1','Paracetamol','10x10',1,'M1',1),"
                + "('P2','Cough Syrup','100ml',1,'M1',1)",
            "insert into PRODUCT (PCODE, MRP, retail_outlet_id) values ('P1',30.5,1),('P1',32,1)",
            "merge into Companymast key (CMPCODE) values ('C001','Raymedi Store','Main Road','12 Market Street','Salem',"
                + "'636001','0427-1','98','','shop@raymedi.test','DL-1','DL-2','GIR-9')");
    }

    /**
     * Returns only the body, so callers see a refusal as its JSON text and not as an HTTP status.
     */
    private static String get(String path, String cookie) throws Exception {
        return call("GET", "/webreporter" + path, null, null, "Cookie", cookie, "Accept", JSON).body;
    }

    private static String post(String path, String type, String body, String cookie) throws Exception {
        return call("POST", "/webreporter" + path, type, body, "Cookie", cookie, "Accept", JSON).body;
    }

    @Test
    public void appSessionsListedAndKilled() throws Exception {
        // Without a cookie the list is refused with 401.
        assertEquals(401, call("GET", "/webreporter/appSession/getAppSessionDetails", null, null).status);
        String admin = signIn("admin", "admin");
        // session() gives the HttpSession behind the owner's cookie, so its id matches a real
        // signed-in session.
        HttpSession app = session(signIn("owner", "owner1"));
        AppSessionModel model = new AppSessionModel();
        model.setAppName("SmartCol");
        model.setSessionId(app.getId());
        model.setSession(app);
        // The list service reads the static active_session map, so the test registers the owner's
        // session there by hand.
        AppSessionModel.active_session.put(app.getId(), model);
        String list = get("/appSession/getAppSessionDetails", admin);
        assertTrue(list, list.contains("\"appName\":\"SmartCol\""));
        Reply killed = call("DELETE", "/webreporter/appSession/updateAppSessionDetails/" + app.getId(), null, null, "Cookie", admin);
        // The DELETE removes the entry from the map, as the containsKey check below shows.
        assertEquals("{\"status\":\"success\",\"message\":\"Removed Successfully\"}", killed.body);
        assertFalse(AppSessionModel.active_session.containsKey(app.getId()));
        // An unknown session id gives status failed, not an error.
        assertEquals("{\"status\":\"failed\",\"message\":\"Failed while removing\"}",
            call("DELETE", "/webreporter/appSession/updateAppSessionDetails/none", null, null, "Cookie", admin).body);
    }

    @Test
    public void passwordChangeChecks() throws Exception {
        String cookie = signIn("cashier", "cash1");
        assertEquals("{\"status\":\"error\",\"message\":\"Incorrect current password\"}",
            post("/changepassword", JSON, "{\"oldPassword\":\"wrong\",\"newPassword\":\"cash2\"}", cookie));
        // The old password is correct here, so the refusal comes from the empty new password.
        assertEquals("{\"status\":\"error\",\"message\":\"New password cannot be empty\"}",
            post("/changepassword", JSON, "{\"oldPassword\":\"cash1\",\"newPassword\":\"\"}", cookie));
        // The userName field is ignored: the password changed is the signed-in cashier's (4001),
        // and admin (1000) keeps its password, as the next two lines check.
        assertEquals("{\"status\":\"success\",\"message\":\"Password changed successfully\"}",
            post("/changepassword", JSON, "{\"userName\":\"admin\",\"oldPassword\":\"cash1\",\"newPassword\":\"cash2\"}", cookie));
        assertEquals(md5("cash2"), value("select rem_emp_password from rsm_employee_master where rem_emp_id=4001"));
        assertEquals(md5("admin"), value("select rem_emp_password from rsm_employee_master where rem_emp_id=1000"));
        assertTrue(signIn("cashier", "cash2") != null);
        // A cookie with no session gives an error body.
        assertTrue(post("/changepassword", JSON, "{\"oldPassword\":\"a\",\"newPassword\":\"b\"}", "x=y").contains("\"status\":\"error\""));
    }

    @Test
    public void otpStatusOfTheUser() throws Exception {
        String cookie = signIn("cashier", "cash1");
        // The cashier starts with OTP off.
        assertEquals("{\"status\":\"success\",\"message\":\"false\"}", get("/changepassword/getotpstatus", cookie));
        // The status goes as a text/plain body; "true" is stored as is_otp 1 on the cashier's
        // acmas row.
        assertEquals("{\"status\":\"success\",\"message\":\"true\"}", post("/changepassword/setotpstatus", "text/plain", "true", cookie));
        assertEquals("1", value("select is_otp from acmas where code='cashier'"));
        assertEquals("{\"status\":\"success\",\"message\":\"true\"}", get("/changepassword/getotpstatus", cookie));
        // A body of "no" stores 0.
        post("/changepassword/setotpstatus", "text/plain", "no", cookie);
        assertEquals("0", value("select is_otp from acmas where code='cashier'"));
    }

    @Test
    public void smartReportAccessIsCachedInTheSession() throws Exception {
        String cookie = signIn("cashier", "cash1");
        // Report 401 is reachable through menu code '401', which is granted to 4001 with state 1.
        assertTrue(new JSONObject(get("/hasSrAccess?reportId=401", cookie)).getBoolean("hasAccess"));
        sql("update RSM_EXCEPTIONAL_MENUS set REM_MENU_STATE=0 where REM_EMP_ID=4001");
        try {
            // After the right is revoked in the database, the old session still answers true,
            // because the access it checked first is kept in the session.
            assertTrue(get("/hasSrAccess?reportId=401", cookie).contains("true"));
            // A fresh sign-in reads the revoked right and answers false.
            assertTrue(get("/hasSrAccess?reportId=401", signIn("cashier", "cash1")).contains("false"));
        } finally {
            // Restores the right so the later checks and the other tests still see report 401 as
            // allowed.
            sql("update RSM_EXCEPTIONAL_MENUS set REM_MENU_STATE=1 where REM_EMP_ID=4001");
        }
        assertTrue(get("/hasSrAccess?reportId=402", cookie).contains("false"));
        // A report id that is not a number gives false rather than an error.
        assertTrue(get("/hasSrAccess?reportId=4x", cookie).contains("false"));
    }

    @Test
    public void nonAccessibleReports() throws Exception {
        String cookie = signIn("cashier", "cash1");
        JSONObject reports = new JSONObject(get("/nonAccessibleReports", cookie));
        // toList yields Integer values, so the ids are compared as ints.
        assertTrue(reports.toString(), reports.getJSONArray("nonAccessibleReports").toList().contains(402));
        assertFalse(reports.toString(), reports.getJSONArray("nonAccessibleReports").toList().contains(401));
    }

    @Test
    public void manufacturersContactAndDisplaySettings() throws Exception {
        // Saving display settings without a session is refused.
        assertTrue(post("/customer/displaysettings", JSON, "{\"showPhone\":false}", "x=y").contains("\"status\":\"error\""));
        assertEquals("{\"status\":\"success\",\"message\":null}",
            post("/customer/displaysettings", JSON, "{\"showPhone\":true,\"showEmail\":false}", signIn("admin", "admin")));
        // Reading the settings needs no session; this is the pair saved just above.
        assertEquals("{\"showPhone\":true,\"showEmail\":false}", get("/customer/displaysettings", "x=y"));
        String list = get("/customer/mfrlist", "x=y");
        // The phone is the two MFRMAST number columns joined ("0427" + "98400"). The email is left
        // out because showEmail is false, and Old Labs is left out because its flag is 0.
        assertTrue(list, list.contains("\"mfrName\":\"Acme Pharma\"") && list.contains("\"mfrPhone\":\"042798400\"")
            && !list.contains("sales@acme.test") && !list.contains("Old Labs"));
        // P1 has MRP rows of 30.5 and 32; the list shows 32, with two decimals.
        assertTrue(list, list.contains("{\"name\":\"Paracetamol\",\"pack\":\"10x10\",\"mrp\":\"32.00\"}"));
        String contact = get("/customer/contactus", "x=y");
        assertTrue(contact, contact.contains("\"cmpName\":\"Raymedi Store\"") && contact.contains("\"cmpPlace\":\"Salem\""));
    }

    @Test
    public void mailServerConfigurationAndTestMail() throws Exception {
        String cookie = signIn("admin", "admin");
        // The port of the test mail server, so the saved configuration points at it.
        int port = mail.getSmtp().getPort();
        assertEquals(401, call("GET", "/webreporter/mailserver/getconfig", null, null).status);
        assertEquals("{\"status\":\"error\",\"message\":\"Mailserver name is empty\"}",
            post("/mailserver/saveconfig", JSON, "{\"serverName\":\"\",\"portNumber\":25}", cookie));
        assertEquals("{\"status\":\"success\",\"message\":\"Mail server configuration updated successfully\"}", post("/mailserver/saveconfig",
            JSON, "{\"serverName\":\"localhost\",\"portNumber\":" + port + ",\"isAuthRequired\":true,\"userName\":\"mailer\","
                + "\"password\":\"s3cret\",\"fromMailId\":\"wr@raymedi.test\",\"emailStatus\":true}", cookie));
        String stored = value("select PROP_VALUE from PROJECT_PROPERTIES where PROP_NAME='SMTP_AUTH_PWD'");
        // The stored password is not the plain text: it is Blowfish-encrypted with key
        // "email_report" and then Base64-encoded, as the next line shows by reversing both steps.
        assertFalse(stored.contains("s3cret"));
        assertEquals("s3cret", CommonUtil.blowfishDecryption(Base64Util.base64ToByteArray(stored), "email_report"));
        JSONObject config = new JSONObject(get("/mailserver/getconfig", cookie));
        // getconfig gives the password back decrypted.
        assertEquals("s3cret", config.getString("password"));
        assertTrue(config.getBoolean("emailStatus"));
        post("/mailserver/saveconfig", JSON, "{\"serverName\":\"localhost\",\"portNumber\":" + port + ",\"isAuthRequired\":false,"
            + "\"fromMailId\":\"wr@raymedi.test\",\"emailStatus\":true}", cookie);
        // Saving with isAuthRequired false deletes the stored password row.
        assertNull(value("select PROP_VALUE from PROJECT_PROPERTIES where PROP_NAME='SMTP_AUTH_PWD'"));
        // Counting the messages first makes index before point at the test mail sent next.
        int before = mail.getReceivedMessages().length;
        assertEquals("{\"status\":\"success\",\"message\":\"Test mail sent successfully\"}", post("/mailserver/testmail", JSON,
            "{\"serverName\":\"localhost\",\"portNumber\":" + port + ",\"toMailId\":\"it@raymedi.test\"}", cookie));
        assertEquals("Test Mail", mail.getReceivedMessages()[before].getSubject());
        // The sender is the fromMailId saved above, not the recipient given in the request.
        assertEquals("wr@raymedi.test", mail.getReceivedMessages()[before].getFrom()[0].toString());
    }

    @Test
    public void peerGroupDetailsAndPortStatus() throws Exception {
        String cookie = signIn("admin", "admin");
        assertEquals(401, call("GET", "/webreporter/peergroup/getdetails", null, null).status);
        // updatedetails is a GET that fills in the peer-group details read back on the next line.
        assertEquals("{\"status\":\"success\",\"message\":\"Update successfull\"}", get("/peergroup/updatedetails", cookie));
        assertEquals("{\"licenseNumber\":\"RPOS7-100001-WR\",\"phoneNumber\":\"shop100001\"}", get("/peergroup/getdetails", cookie));
        String site = value("select PROP_VALUE from PROJECT_PROPERTIES where PROP_NAME='PEER_GROUP_SITE'");
        // Registers the store with the peer-group DNS directly, so checkPortStatus finds this URL
        // for customer shop100001.
        HttpURLConnection register = (HttpURLConnection) new URL("http://" + site
            + "/PeerGroupDNS/PortForward?purpose=register&customerId=shop100001&storeUrl=http://shop100001.localhost/WebReporter").openConnection();
        assertEquals(200, register.getResponseCode());
        JSONObject status = new JSONObject(get("/peergroup/checkPortStatus", cookie));
        assertEquals("success", status.getString("status"));
        assertEquals("http://shop100001.localhost/WebReporter", status.getString("storeUrl"));
    }

    @Test
    public void productVersionsAndPropertyValue() throws Exception {
        // Add-on 812 has a support-detail row but status NO.
        sql("merge into med_addon_lic_mast key (ADDON_PROD_CODE) values ('812','Delivery App','NO')",
            "insert into med_addon_support_dtl values ('812','2.1','1')");
        JSONObject versions = new JSONObject(call("GET", "/webreporter/ProductVersionList", null, null).body);
        assertEquals("WebReporter", versions.getString("baseProductName"));
        assertEquals(7.0, versions.getDouble("baseProductVersion"), 0.001);
        assertEquals(7.0, versions.getDouble("webReporterVersion"), 0.001);
        assertTrue(versions.toString(), versions.getString("webReporterBuildDate").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        // With 812 at status NO, addOnVersions stays empty.
        assertEquals(0, versions.getJSONArray("addOnVersions").length());
        // The property name travels in the propName header, and the value comes back as a string.
        assertEquals("{\"propValue\":\"25\"}", call("GET", "/webreporter/propValue", null, null, "propName", "NO_ROWS").body);
    }

    @Test
    public void sessionCheckerAnswersWhenTheSessionEnds() throws Exception {
        String cookie = signIn("admin", "admin");
        // A one-element array carries the answer out of the lambda.
        String[] answer = new String[1];
        Thread poll = new Thread(() -> {
            try {
                answer[0] = get("/sessionChecker", cookie);
            } catch (Exception e) {
                answer[0] = e.toString();
            }
        });
        // Counts the Timer- threads before the poll, to show it starts at most one more.
        long timers = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
        poll.start();
        poll.join(7000);
        // Still running after 7 seconds: while the session lives, the service keeps the request
        // open.
        assertTrue(poll.isAlive());
        assertTrue(Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count() <= timers + 1);
        // Ending the session is what lets the held request answer.
        session(cookie).invalidate();
        poll.join(10000);
        // The answer is an empty body, and no exception text was stored.
        assertEquals("", answer[0]);
    }
}
