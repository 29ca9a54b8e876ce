/*
 * Exercises the SmartCol master-data endpoints: companies, rep login, customers with paging and
 * sync filters, doctors, banks, remarks, settings and the server check. Masters are seeded once.
 * list(), text() and post() wrap the HTTP helper to return a JSON array, a plain body or the reply
 * to a JSON post. Some tests write to shared rows, such as rep 61's sync date and customer S1's
 * password and lock. One test adds an option and removes it in a finally block.
 */
package com.rennero.raymedi.truemobile.util.smartcol;

import static com.rennero.raymedi.WebApp.KEY;
import static com.rennero.raymedi.WebApp.call;
import static com.rennero.raymedi.WebApp.getJson;
import static com.rennero.raymedi.WebApp.md5;
import static com.rennero.raymedi.WebApp.sql;
import static com.rennero.raymedi.WebApp.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rennero.raymedi.WebApp.Reply;

import java.sql.Timestamp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** SmartCol, the field-sales app: companies, reps, customers, doctors, banks, remarks, settings, server */
public class SmartColMastersTest {

    private static final String SMARTCOL = "/rest/smartcol/";

    /**
     * Rep passwords are stored as md5() of the plain text that the Verify tests send. S1
     * (outstanding 1500) and S2 belong to rep 61 and S3 to rep 62. S1 synced in January, the
     * others in June. The 260 customers on rep 69 carry zero-padded numbers, so name order matches
     * number order. Remark 3 has status 'I'.
     */
    @BeforeClass
    public static void masters() throws Exception {
        sql("insert into Companymast (CMPCODE, CNAME, CELL) values ('C002','Raymedi Wholesale','98403')",
            "insert into rsm_employee_master (rem_emp_id, rem_emp_userid, rem_emp_password, rem_role_id) values"
                + " (5001,'anu','" + md5("anu1") + "',7),(5002,'mani','" + md5("mani1") + "',7)",
            "insert into rep (rcode, name, phone, emp_id, compcode, es_lic, es_expdt, location_id) values"
                + " (61,'Anu','90001',5001,'001',0,'2027-03-31',1),(62,'Mani','90002',5002,'001',0,'2027-03-31',1)",
            "insert into Options values ('chkdecimalqty','1'),('txtDeliveryDaysfromIndent','3'),('txtdisclimit','5.5'),"
                + "('ShowStock','1'),('txtes_portid','8482')",
            "insert into CUSTOMERLIST (CUST_CODE, CUST_NAME, CUST_PHONE, REP, REP_CODE, AREA, OUTSTANDING, STATUS, SYNC_TS) values"
                + " ('S1','Sri Medicals','70001','Anu','61','A1',1500,'A','2026-01-10 10:00:00'),"
                + " ('S2','Saran Stores','70002','Anu','61','A2',0,'A','2026-06-10 10:00:00'),"
                + " ('S3','Selvi Pharma','70003','Mani','62','A1',200,'A','2026-06-10 10:00:00')",
            "insert into CUSTOMERLIST (CUST_CODE, CUST_NAME, REP_CODE, SYNC_TS) select 'P' || X, 'Page customer ' || LPAD(X, 3, '0'),"
                + " '69', '2026-01-01 00:00:00' from system_range(1, 260)",
            "insert into med_doctor_mast values (1,'Dr. Kumar','80001','2026-01-10 10:00:00'),(2,'Dr. Latha','80002','2026-06-10 10:00:00')",
            "insert into med_bank_mast values ('B1','State Bank','SBI','1','Salem',1),('B2','Indian Bank','IB','2','Erode',0)",
            "insert into med_remarks_mast values (1,'Shop closed','001','A'),(2,'Stock available','001','A'),(3,'Old remark','001','I')");
    }

    private static JSONArray list(String path, String name) throws Exception {
        return new JSONObject(getJson(SMARTCOL + path)).getJSONArray(name);
    }

    /**
     * Raw GET body, for endpoints that answer with counts or "1"/"0" flags.
     */
    private static String text(String path) throws Exception {
        return call("GET", SMARTCOL + path, null, null, KEY).body;
    }

    private static String post(String path, String json) throws Exception {
        return call("POST", SMARTCOL + path, "application/json", json, KEY).body;
    }

    @Test
    public void companies() throws Exception {
        // anu gets two companies: the first is marked default and the second is the seeded C002.
        JSONArray companies = list("CompanyList?username=anu", "companyList");
        assertEquals(companies.toString(), 2, companies.length());
        assertEquals(1, companies.getJSONObject(0).getInt("isDefault"));
        assertEquals("Raymedi Wholesale", companies.getJSONObject(1).getString("companyName"));
        assertEquals(2, list("CompanyList/companies", "companyList").length());
    }

    @Test
    public void repsVerifyAndBackupStatus() throws Exception {
        JSONArray reps = list("RepList", "repList");
        assertEquals(reps.toString(), "Anu", reps.getJSONObject(0).getString("repname"));
        assertEquals("Mani", list("RepList?repcode=62", "repList").getJSONObject(0).getString("repname"));
        // Verify returns the rep code and options such as chkdecimalqty, while a wrong password
        // gives HTTP 204.
        JSONObject anu = new JSONObject(getJson(SMARTCOL + "RepList/Verify?repname=anu&passWd=anu1&mobileNo=90001"));
        assertEquals("61", anu.getString("repcode"));
        assertEquals(1, anu.getInt("chkdecimalqty"));
        assertEquals(204, call("GET", SMARTCOL + "RepList/Verify?repname=anu&passWd=wrong", null, null, KEY).status);
        // Stores Syncdt in rep.lastsyncdate as sent and answers "1", or "0" for an unknown rep.
        assertEquals("1", text("RepList/UpdateBackupStatus?repcode=61&Syncdt=2026-12-11%2010:00"));
        assertEquals("2026-12-11 10:00", value("select lastsyncdate from rep where rcode=61"));
        assertEquals("0", text("RepList/UpdateBackupStatus?repcode=99&Syncdt=x"));
    }

    @Test
    public void customersOfARepAndTheirCount() throws Exception {
        // Saran Stores precedes Sri Medicals by name. isOutstand=1 keeps only S1, because S2's
        // outstanding is 0.
        JSONArray customers = list("CustomerList?repcode=61&allrec=1", "customerList");
        assertEquals(customers.toString(), 2, customers.length());
        assertEquals("Saran Stores", customers.getJSONObject(0).getString("custName"));
        assertEquals("2", text("CustomerList/count?repcode=61&allrec=1"));
        assertEquals(1, list("CustomerList?custfilter=Selvi&allrec=1", "customerList").length());
        assertEquals(1, list("CustomerList?repcode=61&isOutstand=1&allrec=1", "customerList").length());
    }

    @Test
    public void pagesOf250AndChangesSinceTheLastSync() throws Exception {
        // Pages hold 250 rows, so 260 customers give 250 on page 1 and 10 on page 2, starting at
        // 251. count takes page into account in the same way.
        assertEquals(250, list("CustomerList?repcode=69&allrec=1&page=1", "customerList").length());
        JSONArray second = list("CustomerList?repcode=69&allrec=1&page=2", "customerList");
        assertEquals(10, second.length());
        assertEquals("Page customer 251", second.getJSONObject(0).getString("custName"));
        assertEquals("260", text("CustomerList/count?repcode=69&allrec=1"));
        assertEquals("10", text("CustomerList/count?repcode=69&allrec=1&page=2"));
        // Epoch milliseconds in the JVM's zone. A timestamp alone returns only rows synced after
        // it (S2, June), while adding allrec=1 also returns S1. Doctors are filtered the same way.
        long since = Timestamp.valueOf("2026-03-01 00:00:00").getTime();
        assertEquals(1, list("CustomerList?repcode=61&timestamp=" + since, "customerList").length());
        assertEquals(2, list("CustomerList?repcode=61&allrec=1&timestamp=" + since, "customerList").length());
        assertEquals("Dr. Latha", list("DoctorsList?timestamp=" + since, "doctorsList").getJSONObject(0).getString("doctorName"));
        assertEquals("2", text("DoctorsList/count?allrec=1"));
        assertEquals("1", text("DoctorsList/count?timestamp=" + since));
    }

    @Test
    public void customerAppPasswordVerifyAndVoucherLock() throws Exception {
        // UpdateAuthenticate sets S1's app password. Verify then finds S1 by mobile 70001 and that
        // password, while a wrong password gives 204.
        assertTrue(text("CustomerList/GetOTP").matches("\\d{6}"));
        assertEquals("1", post("CustomerList/UpdateAuthenticate", "{\"custcode\":\"S1\",\"myrealpassword\":\"sri123\"}"));
        assertEquals("0", post("CustomerList/UpdateAuthenticate", "{\"custcode\":\"NONE\",\"myrealpassword\":\"x\"}"));
        JSONObject customer = new JSONObject(getJson(SMARTCOL + "CustomerList/Verify?mobileNo=70001&passWd=sri123"));
        assertEquals("S1", customer.getString("custcode"));
        Reply wrong = call("GET", SMARTCOL + "CustomerList/Verify?custcode=S1&passWd=nope", null, null, KEY);
        assertEquals(204, wrong.status);
        assertEquals("1", post("CustomerList/UpdateVouchLock", "{\"custcode\":\"S1\",\"isvoucherlock\":1}"));
        assertEquals("1", value("select ISVOUCHERLOCK from CUSTOMERLIST where CUST_CODE='S1'"));
    }

    @Test
    public void banksAndRemarks() throws Exception {
        // bankfilter matches only State Bank, the default bank. RemarksList leaves out remark 3.
        assertEquals(2, list("BankList", "bankList").length());
        JSONArray sbi = list("BankList?bankfilter=State", "bankList");
        assertEquals(1, sbi.length());
        assertEquals(1, sbi.getJSONObject(0).getInt("isdefault"));
        JSONArray remarks = list("RemarksList", "remarksList");
        assertEquals(remarks.toString(), 2, remarks.length());
        assertEquals("Stock available", list("RemarksList?remarksid=2", "remarksList").getJSONObject(0).getString("remarks"));
    }

    @Test
    public void settingsAndServer() throws Exception {
        // ConfigList is read while an option with an empty value is present. The finally block
        // deletes it so no other test sees it.
        sql("insert into Options values ('txtwardays','')");
        JSONObject config;
        try {
            config = list("ConfigList?optfor=ES&cmpname=001", "configList").getJSONObject(0);
        } finally {
            sql("delete from Options where OPTNAME='txtwardays'");
        }
        // txtdisclimit comes back as 5.5, ShowStock as showStock 1, and txtes_portid as the string
        // "8482".
        assertEquals(5.5, config.getDouble("txtdisclimit"), 0.001);
        assertEquals(1, config.getInt("showStock"));
        assertEquals("8482", config.getString("txtes_portid"));
        JSONObject server = list("DEServerconnect", "deserverConnectModel").getJSONObject(0);
        assertEquals("Connected", server.getString("server"));
        assertEquals("Raymedi Store", server.getString("companyName"));
        // gettsid returns a 14-digit databasetsid.
        assertTrue(list("DEServerconnect/gettsid?cmpname=001", "deserverConnectModel").getJSONObject(0)
            .getString("databasetsid").matches("\\d{14}"));
    }
}
