/*
 * Drives the browser pages' Struts actions over HTTP, using session cookies from sign-ins. It
 * checks the desktop and mobile index, per-role access, report settings that are both saved and
 * copied into static fields, a Quartz-scheduled mail, the customer order-file upload and download,
 * and e-mailing an exported report. The class setup calls outsideServers(), which these tests rely
 * on, and then seeds four users, a customer type and an account name for cust1. The tests share
 * one database and the static settings, so fromDateRules puts the date properties back in a
 * finally block. Mail arrives asynchronously, so two tests poll before they assert.
 */
package com.rennero.raymedi.webreporter.action;

import static com.rennero.raymedi.WebApp.call;
import static com.rennero.raymedi.WebApp.md5;
import static com.rennero.raymedi.WebApp.mail;
import static com.rennero.raymedi.WebApp.outsideServers;
import static com.rennero.raymedi.WebApp.session;
import static com.rennero.raymedi.WebApp.signIn;
import static com.rennero.raymedi.WebApp.signInByRole;
import static com.rennero.raymedi.WebApp.sql;
import static com.rennero.raymedi.WebApp.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rennero.raymedi.WebApp.Reply;
import com.rennero.raymedi.common.util.ReportDesigner;
import com.rennero.raymedi.common.util.SetupConfig;
import com.rennero.raymedi.commonweb.util.CommonWebFilterCodeGenerator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.impl.StdSchedulerFactory;

/** The Struts actions of the browser pages and their views, signed in */
public class StrutsActionsTest {

    /**
     * The content type for every form POST made through post().
     */
    private static final String FORM = "application/x-www-form-urlencoded";

    @BeforeClass
    public static void users() throws Exception {
        // The seeded passwords are md5 hashes of the plain passwords the tests sign in with. Role
        // ids 3, 4 and 1 decide what each user may open below.
        outsideServers();
        sql("insert into rsm_employee_master (rem_emp_id, rem_emp_userid, rem_emp_password, rem_role_id) values"
                + " (3001,'roleuser','" + md5("role1") + "',3),(3002,'cust1','" + md5("cust1") + "',4),"
                + " (3003,'SUPERUSER','" + md5("super1") + "',1),(3004,'cust2','" + md5("cust2") + "',4)",
            "insert into CUSTOMERTYPE values ('cust1',0,'CUSTOMER',1)",
            "insert into acmas (code, NAME) values ('cust1','Ravi Stores')");
    }


    /**
     * Sends a URL-encoded form with the session cookie and returns the page HTML.
     */
    private static String post(String path, String body, String cookie) throws Exception {
        return call("POST", path, FORM, body, "Cookie", cookie).body;
    }

    @Test
    public void indexForDesktopAndMobile() throws Exception {
        // Both sign-ins use the same user. The mobile page follows from the User-Agent sent at
        // sign-in, since the later GET carries only the cookie.
        String desktop = call("GET", "/index.do", null, null, "Cookie", signIn("admin", "admin")).body;
        assertTrue(desktop, desktop.contains("<h1>WebReporter</h1>") && desktop.contains("signed in as admin"));
        String phone = signIn("admin", "admin", "User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) Mobile");
        String mobile = call("GET", "/index.do", null, null, "Cookie", phone).body;
        assertTrue(mobile, mobile.contains("<h1>WebReporter mobile</h1>"));
    }

    @Test
    public void accessRuleOfTheActions() throws Exception {
        // The role-3 user is refused the e-mail report page but may open report settings, while
        // admin may open both.
        String role = signInByRole("roleuser", "role1");
        String denied = call("GET", "/emailReport.do", null, null, "Cookie", role).body;
        assertTrue(denied, denied.contains("Access denied: you have no rights to this page."));
        assertTrue(call("GET", "/reportsetting.do", null, null, "Cookie", role).body.contains("<h1>Report settings</h1>"));
        String admin = call("GET", "/emailReport.do", null, null, "Cookie", signIn("admin", "admin")).body;
        assertTrue(admin, admin.contains("<h1>E-mail"));
    }

    @Test
    public void reportSettingsSaveRowsAndFromDate() throws Exception {
        String cookie = signIn("admin", "admin");
        // The from date is sent in dd/MM/yyyy form and read back from the table in ISO order.
        String page = post("/reportsetting.do", "noofrows=50&dateFilterFrom=Custom&fromdateval=01/04/2026&submitButton=Save", cookie);
        assertTrue(page, page.contains("Settings saved") && page.contains("value=\"50\"") && page.contains("<option selected>Custom"));
        // Reopening the page shows the saved values, but the "Settings saved" message appears only
        // in the reply to the Save itself.
        String opened = call("GET", "/reportsetting.do", null, null, "Cookie", cookie).body;
        assertTrue(opened, !opened.contains("Settings saved") && opened.contains("value=\"50\"")
            && opened.contains("<option selected>Custom") && opened.contains("value=\"01/04/2026\""));
        assertEquals("50", value("select PROP_VALUE from PROJECT_PROPERTIES where PROP_NAME='NO_ROWS'"));
        assertEquals("2026-04-01", value("select PROP_VALUE from PROJECT_PROPERTIES where PROP_NAME='FROM_DATE_VALUE'"));
        // Save also updates the in-memory static defaults, not only PROJECT_PROPERTIES.
        assertEquals(50, SetupConfig.default_report_numRows);
        assertEquals("2026-04-01", new SimpleDateFormat("yyyy-MM-dd").format(CommonWebFilterCodeGenerator.DEFAULT_FROM_DATE));
    }

    @Test
    public void fromDateRules() throws Exception {
        LocalDate today = LocalDate.now();
        // Each rule is paired with the from date it must produce. FinYr starts on April 1st of
        // last year while the month is below 4, and of this year from April on. LastMonthFT is 30
        // days back.
        String[][] rules = {
            {"Today", today.toString()},
            {"Month", today.withDayOfMonth(1).toString()},
            {"LastMonth", today.minusMonths(1).withDayOfMonth(1).toString()},
            {"CalYr", today.withDayOfYear(1).toString()},
            {"FinYr", (today.getMonthValue() < 4 ? today.getYear() - 1 : today.getYear()) + "-04-01"},
            {"LastYear", today.minusYears(1).withDayOfYear(1).toString()},
            {"LastMonthFT", today.minusDays(30).toString()}};
        String cookie = signIn("admin", "admin");
        try {
            for (String[] rule : rules) {
                // Each Save recomputes DEFAULT_FROM_DATE straight away, so it can be checked after
                // every post.
                post("/reportsetting.do", "noofrows=25&dateFilterFrom=" + rule[0] + "&submitButton=Save", cookie);
                assertEquals(rule[0], rule[1], new SimpleDateFormat("yyyy-MM-dd").format(CommonWebFilterCodeGenerator.DEFAULT_FROM_DATE));
            }
            // Once DEMO_DATA_TO is set, the next Save sets DEFAULT_START_DATE to that value.
            sql("update PROJECT_PROPERTIES set PROP_VALUE='2025-01-31' where PROP_NAME='DEMO_DATA_TO'");
            post("/reportsetting.do", "noofrows=25&dateFilterFrom=Month&submitButton=Save", cookie);
            assertEquals("2025-01-31", new SimpleDateFormat("yyyy-MM-dd").format(CommonWebFilterCodeGenerator.DEFAULT_START_DATE));
        } finally {
            // Puts back an empty DEMO_DATA_TO and the Month rule, so later tests start from the
            // defaults.
            sql("update PROJECT_PROPERTIES set PROP_VALUE='' where PROP_NAME='DEMO_DATA_TO'",
                "update PROJECT_PROPERTIES set PROP_VALUE='Month' where PROP_NAME='FROM_DATE'");
        }
    }

    @Test
    public void scheduledMailStartsAndStops() throws Exception {
        String cookie = signIn("admin", "admin");
        // An ACTIVE status schedules the mail job, and the test then waits for the mail at the cc
        // address.
        String page = post("/schEMailConf.do", "isSubmit=true&fromEid=hq@raymedi.test&ccEid=branch@raymedi.test&bccEid=&subject=Daily+sales"
            + "&statusId=ACTIVE&mail_Content=Sales+are+up", cookie);
        assertTrue(page, page.contains("E-mail settings saved") && page.contains("value=\"hq@raymedi.test\""));
        // Polls for up to about 10 seconds (100 tries of 100 ms), because the job sends on its own
        // thread. The [0] below throws if nothing arrived.
        for (int wait = 0; wait < 100 && mail.getReceivedMessagesForDomain("branch@raymedi.test").length == 0; wait++) {
            Thread.sleep(100);
        }
        MimeMessage sent = mail.getReceivedMessagesForDomain("branch@raymedi.test")[0];
        assertEquals("Daily sales", sent.getSubject());
        // This is the name and group the job is checked under. Saving INACTIVE removes it and
        // stores the status.
        JobKey job = new JobKey("ScheduledEMail", "DEFAULT");
        assertTrue(StdSchedulerFactory.getDefaultScheduler().checkExists(job));
        post("/schEMailConf.do", "isSubmit=true&fromEid=hq@raymedi.test&ccEid=&bccEid=&subject=Daily+sales&statusId=INACTIVE&mail_Content=x", cookie);
        assertFalse(StdSchedulerFactory.getDefaultScheduler().checkExists(job));
        assertEquals("INACTIVE", value("select HEC_VALUE from hq_email_config where HEC_PROP='EMAIL_STATUS'"));
    }

    @Test
    public void webOrderUploadListAndDownload() throws Exception {
        String customer = signIn("cust1", "cust1");
        String form = call("GET", "/webOrderUpload.do?submitButton=showUpload", null, null, "Cookie", customer).body;
        // A customer user's form offers only the sales-order file type.
        assertTrue(form, form.contains("<option value=\"1\">SALES ORDER</option>") && !form.contains("INVOICE"));
        String boundary = "----order";
        // The multipart body is built by hand, and the CRLFs around each boundary are part of the
        // format. The last part is a two-line CSV file.
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"submitButton\"\r\n\r\nUpload\r\n"
            + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"fType\"\r\n\r\n1\r\n"
            + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"theFile\"; filename=\"order.csv\"\r\n"
            + "Content-Type: text/csv\r\n\r\nitem,qty\r\nP10,5\r\n--" + boundary + "--\r\n";
        String uploaded = call("POST", "/webOrderUpload.do", "multipart/form-data; boundary=" + boundary, body, "Cookie", customer).body;
        assertTrue(uploaded, uploaded.contains("File uploaded"));
        // The upload is recorded in the nettrade table under the signed-in customer's code.
        assertEquals("cust1", value("select partycode from nettrade.nt_recv_trans where filename like '%order.csv'"));
        String superuser = signIn("SUPERUSER", "super1");
        String list = call("GET", "/webOrderUpload.do?submitButton=showUploadedlist", null, null, "Cookie", superuser).body;
        // The superuser's list shows the file count and cust1's account name from acmas.
        assertTrue(list, list.contains("1 file(s)") && list.contains("<td>Ravi Stores</td>"));
        String id = value("select WO_ID from weborder_file_import where WO_CUSTOMER_ID='cust1'");
        Reply download = call("GET", "/webOrderUpload.do?submitButton=download&selCustId=cust1&uploadId=" + id, null, null,
            "Cookie", superuser);
        // The download is the file content only. The CRLF before the closing boundary belongs to
        // the delimiter, not to the file.
        assertEquals("item,qty\r\nP10,5", download.body);
        // The download date is written after the reply, so the test polls for up to about 5
        // seconds.
        for (int wait = 0; wait < 50 && value("select WO_DOWNLOAD_DATE from weborder_file_import where WO_ID=" + id) == null; wait++) {
            Thread.sleep(100);
        }
        assertNotNull(value("select WO_DOWNLOAD_DATE from weborder_file_import where WO_ID=" + id));
        // A different customer asks for cust1's file and must not get its content.
        String other = call("GET", "/webOrderUpload.do?submitButton=download&selCustId=cust1&uploadId=" + id, null, null,
            "Cookie", signIn("cust2", "cust2")).body;
        assertFalse(other, other.contains("P10,5"));
        // The body is cut just before the file part and closed with the final boundary. A form
        // without a file must not report an upload.
        String noFile = call("POST", "/webOrderUpload.do", "multipart/form-data; boundary=" + boundary,
            body.substring(0, body.indexOf("--" + boundary + "\r\nContent-Disposition: form-data; name=\"theFile\"")) + "--" + boundary + "--\r\n",
            "Cookie", customer).body;
        assertFalse(noFile, noFile.contains("File uploaded"));
    }

    @Test
    public void emailAnExportedReport() throws Exception {
        String cookie = signIn("admin", "admin");
        // The path has no extension, and the PDF is written next to it. Putting the ReportDesigner
        // in the session lets emailReport find the exported file.
        File export = new File("target/export/sales");
        export.getParentFile().mkdirs();
        Files.write(new File(export.getPath() + ".pdf").toPath(), "%PDF-1.4 sales".getBytes(StandardCharsets.UTF_8));
        session(cookie).setAttribute("ReportDesigner", new ReportDesigner(export.getPath()));
        // An address without a domain is refused before anything is sent.
        String refused = post("/emailReport.do", "submitButton=send&toEmailId=boss&subject=Sales&reportId=7", cookie);
        assertTrue(refused, refused.contains("Proper Email-id required."));
        // Counting the messages first lets the new mail be read at index before, whatever other
        // tests have sent.
        int before = mail.getReceivedMessages().length;
        String sent = post("/emailReport.do", "submitButton=send&toEmailId=boss@raymedi.test&subject=Sales+report&message=See+attached"
            + "&reportId=7&reportName=Sales", cookie);
        assertTrue(sent, sent.contains("Mail sent"));
        MimeMessage message = mail.getReceivedMessages()[before];
        assertEquals("Sales report", message.getSubject());
        // Body part 1 is the attachment, named after the exported file.
        assertEquals("sales.pdf", ((MimeMultipart) message.getContent()).getBodyPart(1).getFileName());
        // An audit row records the status, the sent date and a snapshot that includes the report
        // id.
        assertEquals("Sent Successfully", value("select EMAIL_STATUS from SEND_REPORT_AUDIT_DTL where EMAIL_TO='boss@raymedi.test'"
            + " and EMAIL_SENT_DATE is not null and EMAIL_SNAP_SHOT like '%reportId=\"7\"%'"));
        // The exported PDF is deleted once it has been sent.
        assertFalse(new File(export.getPath() + ".pdf").exists());
    }
}
