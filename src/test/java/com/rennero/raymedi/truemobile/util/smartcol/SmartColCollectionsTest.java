/*
 * Exercises the SmartCol collection endpoints: outstanding bills and their totals, receipts that
 * settle bills, and the receipt reports. Four bills are seeded once for two customers. The tests
 * check how each receipt changes the MOB_BILLWISEOUT balances and what the reports then show.
 * receipt() builds the request JSON by concatenation and parses the JSON reply.
 */
package com.rennero.raymedi.truemobile.util.smartcol;

import static com.rennero.raymedi.WebApp.KEY;
import static com.rennero.raymedi.WebApp.call;
import static com.rennero.raymedi.WebApp.getJson;
import static com.rennero.raymedi.WebApp.sql;
import static com.rennero.raymedi.WebApp.value;
import static org.junit.Assert.assertEquals;

import java.net.URLEncoder;
import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** SmartCol: outstanding bills, receipts that settle them, and the collection reports */
public class SmartColCollectionsTest {

    private static final String SMARTCOL = "/rest/smartcol/";

    /**
     * U1 gets sales of 1000 and 500 and a return of -100, and U2 gets one sale of 700. Auto debit
     * notes are enabled with a shortage limit of 50.
     */
    @BeforeClass
    public static void bills() throws Exception {
        sql("insert into CUSTOMERLIST (CUST_CODE, CUST_NAME, CUST_ADDR1, REP_CODE) values ('U1','Usha Medicals','7 Bazaar Road','63'),"
                + " ('U2','Uma Stores','9 Mill Road','63')",
            "insert into MOB_BILLWISEOUT (INVSEQNO, LEDGERCODE, INVNO, INVDATE, TRANSTYPE, INVAMT, OUTSTANDING) values"
                + " (801,'U1','INV801','2026-11-01','S',1000,1000),(802,'U1','INV802','2026-11-15','S',500,500),"
                + " (803,'U1','RTN803','2026-11-20','R',-100,-100),(804,'U2','INV804','2026-11-02','S',700,700)",
            "insert into Options values ('chkautodbnote','1'),('txtshortagelimit','50')");
    }

    private static JSONArray list(String path, String name) throws Exception {
        return new JSONObject(getJson(SMARTCOL + path)).getJSONArray(name);
    }

    /**
     * bills is zero or more bill() objects joined into the array. KEY's two entries and an Accept
     * header of application/json follow the body. The reply carries status, message and voucherno.
     */
    private static JSONObject receipt(String customer, long ref, double amount, String mode, String cheque, String bills) throws Exception {
        return new JSONObject(call("POST", SMARTCOL + "ProcessReceipt", "application/json", "{\"compid\":\"C001\",\"ccode\":\""
            + customer + "\",\"repid\":\"63\",\"refvoucherno\":" + ref + ",\"amount\":" + amount + ",\"paymentmode\":\"" + mode
            + "\",\"chequeno\":\"" + cheque + "\",\"adjustedbilldetails\":[" + bills + "]}", KEY[0], KEY[1], "Accept", "application/json").body);
    }

    /**
     * billrefno is "INV" plus the sequence, so 801 gives INV801, which matches the seeded invoice.
     * The fixed mrcamt of 12.5 is read back from the transaction report.
     */
    private static String bill(int seq, double adjusted, double shortage) {
        return "{\"billseqno\":" + seq + ",\"billrefno\":\"INV" + seq + "\",\"adjustedamount\":" + adjusted + ",\"shortage\":" + shortage
            + ",\"mrcamt\":12.5}";
    }

    @Test
    public void outstandingBillsAndTotals() throws Exception {
        JSONArray bills = list("OutstandInvList?custcode=U2", "outstandInvList");
        assertEquals(1, bills.length());
        assertEquals("Uma Stores", bills.getJSONObject(0).getString("ledgername"));
        assertEquals(700, bills.getJSONObject(0).getDouble("invbal"), 0.001);
        // An HTTP-style date, URL-encoded. As on 7 Nov, only INV801, dated 1 Nov, is due from U1.
        String asOn = URLEncoder.encode("Sat, 07 Nov 2026 00:00:00 GMT", "UTF-8");
        assertEquals(1, list("OutstandInvList?repcode=63&asondate=" + asOn + "&custcode=U1", "outstandInvList").length());
        JSONObject total = list("OutstandTotList?custcode=U2", "outstandTotList").getJSONObject(0);
        assertEquals(700, total.getDouble("totbal"), 0.001);
        assertEquals(1, total.getInt("totbills"));
    }

    @Test
    public void receiptSettlesABillAndShowsInTheReports() throws Exception {
        assertEquals(3, list("OutstandInvList?custcode=U1", "outstandInvList").length());
        // showsalesonly=1 drops the return RTN803.
        assertEquals(2, list("OutstandInvList?custcode=U1&showsalesonly=1", "outstandInvList").length());
        // A 1000 cheque settles INV801 exactly, leaving U1's balance at 500 − 100 = 400.
        JSONObject saved = receipt("U1", 5001, 1000, "CHEQUE", "111222", bill(801, 1000, 0));
        assertEquals(saved.toString(), "S", saved.getString("status"));
        String voucher = saved.getString("voucherno");
        JSONArray left = list("OutstandInvList?custcode=U1", "outstandInvList");
        assertEquals(2, left.length());
        assertEquals("INV802", left.getJSONObject(0).getString("invno"));
        JSONObject total = list("OutstandTotList?custcode=U1", "outstandTotList").getJSONObject(0);
        assertEquals(400, total.getDouble("totbal"), 0.001);
        assertEquals(1, total.getInt("totreturnbills"));
        String today = LocalDate.now().toString();
        // The voucher then appears in the day summary as cheque money and in the detail and
        // transaction reports. It can also be found by its cheque number, while an unused cheque
        // gives HTTP 204.
        JSONObject day = list("RecPymtSummary?repcode=63&fromDate=" + today + "&toDate=" + today, "recPymtSummary").getJSONObject(0);
        assertEquals(1000, day.getDouble("chequeAmt"), 0.001);
        JSONObject detail = list("RecPymtDetail?repcode=63&fromDate=" + today, "recPymtDetail").getJSONObject(0);
        assertEquals(voucher, detail.getString("transVoucherNo"));
        assertEquals("Usha Medicals", detail.getString("ledgername"));
        JSONObject transaction = list("RecPymtTransactionDetail?custcode=U1&transactionVoucherNo=" + voucher,
            "recPymtTransactionDetail").getJSONObject(0);
        JSONObject settled = transaction.getJSONArray("adjustedbilldetails").getJSONObject(0);
        assertEquals(801, settled.getLong("billseqno"));
        assertEquals(12.5, settled.getDouble("mrcamt"), 0.001);
        assertEquals(voucher, new JSONObject(getJson(SMARTCOL + "RecPymtDetail/VerifyChq?ChequeNo=111222")).getString("transVoucherNo"));
        assertEquals(204, call("GET", SMARTCOL + "RecPymtDetail/VerifyChq?ChequeNo=999999", null, null, KEY).status);
    }

    @Test
    public void settlementRules() throws Exception {
        // Once cheque 333444 has been used, any later receipt with it is refused. The refused
        // receipts 6002 to 6006 leave INV804 at 700.
        receipt("U2", 6001, 100, "CHEQUE", "333444", "");
        assertEquals("Cheque number already used", receipt("U2", 6002, 100, "CHEQUE", "333444", "").getString("message"));
        assertEquals("Cheque number required", receipt("U2", 6003, 100, "CHEQUE", "", "").getString("message"));
        assertEquals("Bill INV804 settled above its balance", receipt("U2", 6004, 900, "CASH", "", bill(804, 800, 0)).getString("message"));
        assertEquals("Bills settled above the amount received", receipt("U2", 6005, 100, "CASH", "", bill(804, 200, 0)).getString("message"));
        assertEquals("Customer not found", receipt("NONE", 6006, 100, "CASH", "", "").getString("message"));
        // Receipt 6007 settles 200 of INV804 with a shortage of 20, leaving 700 − 200 − 20 = 480.
        // The unused 300 − 200 = 100 stays on account.
        JSONObject first = receipt("U2", 6007, 300, "CASH", "", bill(804, 200, 20));
        assertEquals("S", first.getString("status"));
        assertEquals("480.00", value("select OUTSTANDING from MOB_BILLWISEOUT where INVSEQNO=804"));
        assertEquals("100.00", value("select RCP_ON_ACCOUNT from med_receipt_hdr where RCP_VOUCHER_NO='" + first.getString("voucherno") + "'"));
        // Resending reference 6007 returns the first voucher number and does not settle the bill a
        // second time.
        JSONObject again = receipt("U2", 6007, 300, "CASH", "", bill(804, 200, 20));
        assertEquals("Receipt already posted", again.getString("message"));
        assertEquals(first.getString("voucherno"), again.getString("voucherno"));
        assertEquals("480.00", value("select OUTSTANDING from MOB_BILLWISEOUT where INVSEQNO=804"));
    }

    @Test
    public void autoDebitNoteWithinTheShortageLimit() throws Exception {
        String body = "{\"compid\":\"C001\",\"ccode\":\"U2\",\"adjustedbilldetails\":[" + bill(804, 10, 20) + "]}";
        // A shortage of 20 is within the limit of 50 and answers "1", while 80 is over it and
        // answers "0".
        assertEquals("1", call("POST", SMARTCOL + "ProcessReceipt/VerifyAutoDN", "application/json", body, KEY).body);
        assertEquals("0", call("POST", SMARTCOL + "ProcessReceipt/VerifyAutoDN", "application/json", body.replace("\"shortage\":20", "\"shortage\":80"), KEY).body);
    }
}
