/*
 * Tests the SmartCol product, offer, sales-history, visit and sales-order endpoints against rows
 * seeded once for the whole class. The seed holds a manufacturer, three supplier SUP1 products,
 * two stock batches and offers for Q1, two invoices and customer T1. The helpers build sales-order
 * JSON for company C001, rep 61 and customer T1, dated today, and read named arrays out of JSON
 * replies. Orders posted by different tests share the database, so each test uses its own refno
 * unless it means to replace an order. The failure test renames tables to force errors and renames
 * them back in a finally block.
 */
package com.rennero.raymedi.truemobile.util.smartcol;

import static com.rennero.raymedi.WebApp.KEY;
import static com.rennero.raymedi.WebApp.call;
import static com.rennero.raymedi.WebApp.getJson;
import static com.rennero.raymedi.WebApp.sql;
import static com.rennero.raymedi.WebApp.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rennero.raymedi.truemobile.util.smartcol.model.OrderItems;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** SmartCol: products, offers, sales history, visits, sales orders and their status */
public class SmartColOrdersTest {

    private static final String SMARTCOL = "/rest/smartcol/";
    /**
     * Fixed once at class load. Order dates and the date filters both use it, so new orders fall
     * inside today's range.
     */
    private static final String TODAY = LocalDate.now().toString();

    @BeforeClass
    public static void products() throws Exception {
        // Q3 has allow 0 and is left out of the product lists and counts below. Q1 has two batches
        // and Q2 has none, and the stock filter relies on that. Two offer rows run 20 days into
        // the future and a third carries a past date.
        sql("insert into MFRMAST values ('M9','Cipla',null,null,null,1)",
            "insert into promas (pcode, name, pack, allow, scode, mfrcode, itype, drugname) values"
                + " ('Q1','Amoxil 500','10x10',1,'SUP1','M9','T','Amoxicillin'),('Q2','Betadine','100ml',1,'SUP1','M9','L','Povidone'),"
                + " ('Q3','Calpol','10x15',0,'SUP1','M9','T','Paracetamol')",
            "insert into PRODUCT (PCODE, MRP, retail_outlet_id, BATCH, STOCK, FSTOCK, PRATE, SRATE) values"
                + " ('Q1',50,1,'B1',10,1,30,40),('Q1',55,1,'B2',5,0,32,42)",
            "insert into product_offers values ('Q1',1,1,10,1,0,40,40,0,'" + LocalDate.now().plusDays(20) + "'),"
                + " ('Q1',1,2,20,3,0,40,40,0,'" + LocalDate.now().plusDays(20) + "'),('Q1',2,1,5,1,0,42,42,0,'2020-01-31')",
            "insert into med_sales_dtl values ('INV1','2026-01-05','S1','Q1',10,1,40,0,0,'GST12'),"
                + " ('INV7','2026-03-05','S1','Q1',20,2,40,0,0,'GST12')",
            "insert into CUSTOMERLIST (CUST_CODE, CUST_NAME, CUST_ADDR1) values ('T1','Tamil Medicals','4 Car Street')",
            "insert into med_customer_mast (MCM_CUST_CODE) values ('T1')");
    }

    /**
     * getJSONArray throws when the reply has no array under the given name, so a changed reply
     * shape fails the test instead of reading as empty.
     */
    private static JSONArray list(String path, String name) throws Exception {
        return new JSONObject(getJson(SMARTCOL + path)).getJSONArray(name);
    }

    private static String post(String path, String json) throws Exception {
        return call("POST", SMARTCOL + path, "application/json", json, KEY).body;
    }

    /**
     * The items are joined with commas inside the JSON array. The amount is fixed at 880 whatever
     * the items add up to, and trdate is today at 11:00.
     */
    private static String order(long refno, String itype, String... items) {
        return "{\"compid\":\"C001\",\"repid\":\"61\",\"sohrefno\":" + refno + ",\"ccode\":\"T1\",\"cname\":\"Tamil Medicals\","
            + "\"trdate\":\"" + TODAY + " 11:00:00\",\"sohitype\":\"" + itype + "\",\"amount\":880,\"remarks\":\"urgent\","
            + "\"items\":[" + String.join(",", items) + "]}";
    }

    /**
     * sodamount is derived here. For example, qty 20 at rate 40 gives 800. The batch is always B1
     * and the free quantity always 1.
     */
    private static String item(int sno, String pcode, int qty, int rate) {
        return "{\"sodsno\":" + sno + ",\"sodpcode\":\"" + pcode + "\",\"sodbatch\":\"B1\",\"sodqty\":" + qty + ",\"sodfqty\":1,"
            + "\"sodrate\":" + rate + ",\"sodamount\":" + (qty * rate) + "}";
    }

    @Test
    public void productsWithStockPagesAndFilters() throws Exception {
        // Only Q1 and Q2 come back for SUP1, because Q3's allow flag is 0.
        JSONArray products = list("PromasList?supcode=SUP1&allrec=1", "promasList");
        assertEquals(products.toString(), 2, products.length());
        JSONObject amoxil = products.getJSONObject(0);
        assertEquals("Amoxil 500", amoxil.getString("prodName"));
        // 16 is Q1's stock over both batches: B1 has 10 plus 1 free and B2 has 5 plus 0 free.
        assertEquals(16, amoxil.getDouble("totStock"), 0.001);
        // 55 is batch B2's MRP, not B1's 50.
        assertEquals(55, amoxil.getDouble("mrp"), 0.001);
        assertEquals("Cipla", amoxil.getString("mfr"));
        assertEquals(1, amoxil.getInt("isoffer"));
        // chkstock=1 drops Q2, which has no PRODUCT stock rows, and leaves only Q1.
        assertEquals(1, list("PromasList?supcode=SUP1&allrec=1&chkstock=1", "promasList").length());
        JSONArray liquids = list("PromasList?supcode=SUP1&allrec=1&type=L&page=1", "promasList");
        assertEquals(liquids.toString(), 1, liquids.length());
        assertEquals("Q2", liquids.getJSONObject(0).getString("prodCode"));
        // The filter text matches Q2 through its drug name, even though the case differs from the
        // stored value.
        assertEquals(1, list("PromasList?allrec=1&prodfilter=povidone", "promasList").length());
        // Three codes are asked for, but the count is 2 because Q3 is excluded just as in the
        // list.
        assertEquals("2", call("GET", SMARTCOL + "PromasList/count?prodcollcode=Q1,Q2,Q3&allrec=1", null, null, KEY).body);
        assertEquals(0, list("PromasList?allrec=1&prodfilter=nothing-like-this", "promasList").length());
        // A filter with no match gives an empty array and a count of "0", not an error.
        assertEquals("0", call("GET", SMARTCOL + "PromasList/count?allrec=1&prodfilter=nothing-like-this", null, null, KEY).body);
    }

    @Test
    public void offersOfRunningBatches() throws Exception {
        // With isoffer=1 there is a single entry for Q1. It carries 10 and 3, the quantities that
        // appear in the first and second seeded offer rows.
        JSONArray offers = list("OfferList?pcode=Q1&isoffer=1", "offerList");
        assertEquals(offers.toString(), 1, offers.length());
        assertEquals(10, offers.getJSONObject(0).getDouble("offer1qty"), 0.001);
        assertEquals(3, offers.getJSONObject(0).getDouble("offer2fqty"), 0.001);
        // Without isoffer the list for Q1 holds two entries.
        assertEquals(2, list("OfferList?pcode=Q1", "offerList").length());
    }

    @Test
    public void salesHistoryNewestFirst() throws Exception {
        // Both seeded invoices are for S1 and Q1. INV7 has the later date, so it comes first.
        JSONArray history = list("saleshistory?custcode=S1&pcode=Q1", "saleshistory");
        assertEquals(2, history.length());
        assertEquals("INV7", history.getJSONObject(0).getString("invno"));
    }

    @Test
    public void visitWithoutOrderAndAskedQuantities() throws Exception {
        // A visit without an order is posted with sohordtype 3. The reply is the refno, and the
        // remark is written both to so_info and to the customer master.
        assertEquals("7001", post("OrderInfo", "{\"compid\":\"C001\",\"repid\":\"61\",\"ccode\":\"T1\",\"sohrefno\":7001,"
            + "\"sohordtype\":3,\"remarks\":\"Shop closed\"}"));
        assertEquals("Shop closed", value("select noordr_rmks from so_info where soid='7001'"));
        assertEquals("Shop closed", value("select MCM_MOB_ORDRMKS from med_customer_mast where MCM_CUST_CODE='T1'"));
        // The asked quantity is stored per refno and product. It reads back as "12.0", so the
        // column holds a decimal value.
        assertEquals("7002", post("OrderInfo/Qtyinsert", "{\"compid\":\"C001\",\"repid\":\"61\",\"ccode\":\"T1\",\"sohrefno\":7002,"
            + "\"sohpcode\":\"Q1\",\"sohstock\":4,\"sohaskqty\":12}"));
        assertEquals("12.0", value("select askqty from so_info_qty where soid='7002' and pcode='Q1'"));
    }

    @Test
    public void salesOrderSeenInTheStatusLists() throws Exception {
        // The reply body is the order id used by both status lists. The two items make 800 and 80.
        String id = post("SalesOrder", order(9001, "T", item(1, "Q1", 20, 40), item(2, "Q2", 1, 80)));
        JSONArray summary = list("OrderStatusSummary?ordno=" + id, "orderStatusSummary");
        assertEquals(summary.toString(), 1, summary.length());
        // ordnoofitems counts the order's lines, and the customer name and address come from the
        // seeded CUSTOMERLIST row.
        assertEquals(2, summary.getJSONObject(0).getInt("ordnoofitems"));
        assertEquals("Tamil Medicals", summary.getJSONObject(0).getString("cusname"));
        assertEquals("4 Car Street", summary.getJSONObject(0).getString("cusads"));
        JSONArray details = list("OrderStatusDetails?ordno=" + id, "orderStatusDetails");
        assertEquals(2, details.length());
        assertEquals("Amoxil 500", details.getJSONObject(0).getString("pname"));
        assertEquals(20, details.getJSONObject(0).getDouble("ordqty"), 0.001);
        // Posting again with the same refno 9001 returns the same id and replaces the lines, so
        // the details drop from two to one.
        assertEquals(id, post("SalesOrder", order(9001, "T", item(1, "Q1", 25, 40))));
        assertEquals(1, list("OrderStatusDetails?ordno=" + id, "orderStatusDetails").length());
    }

    @Test
    public void aFailingDatabaseIsAnErrorNotAnEmptyAnswer() throws Exception {
        // With these tables renamed, every write below fails. Each endpoint must then answer with
        // HTTP 500, not a normal reply with an empty body.
        String[] tables = {"so_hdr", "so_info", "so_info_qty", "med_instant_msg", "med_receipt_hdr"};
        for (String table : tables) {
            sql("alter table " + table + " rename to away_" + table);
        }
        try {
            assertEquals(500, call("POST", SMARTCOL + "SalesOrder", "application/json", order(9201, "T", item(1, "Q1", 1, 40)), KEY).status);
            String visit = "{\"compid\":\"C001\",\"repid\":\"61\",\"ccode\":\"T1\",\"sohrefno\":7201,\"sohordtype\":1}";
            assertEquals(500, call("POST", SMARTCOL + "OrderInfo", "application/json", visit, KEY).status);
            assertEquals(500, call("POST", SMARTCOL + "OrderInfo/Qtyinsert", "application/json", visit, KEY).status);
            assertEquals(500, call("POST", SMARTCOL + "imsg/SendMesg", "application/json", "{\"fromid\":\"1000\",\"toid\":\"71\"}", KEY).status);
            assertEquals(500, call("POST", SMARTCOL + "ProcessReceipt", "application/json", "{\"compid\":\"C001\",\"ccode\":\"T1\"}", KEY).status);
        } finally {
            for (String table : tables) {
                sql("alter table away_" + table + " rename to " + table);
            }
        }
    }

    @Test
    public void salesOrderItemsAsXml() throws Exception {
        OrderItems item = new OrderItems();
        item.setItemRemarks("2 < 3 & more");
        // toString renders the item as XML, with < and & escaped inside element text.
        assertTrue(item.toString(), item.toString().contains("<itemRemarks>2 &lt; 3 &amp; more</itemRemarks>"));
    }

    @Test
    public void statusFiltersByDateItemTypeAndOrderNumber() throws Exception {
        // These refnos differ from 9001, so the two orders are added rather than replacing the
        // earlier one. One is item type T and the other L.
        String tablets = post("SalesOrder", order(9101, "T", item(1, "Q1", 2, 40)));
        String liquids = post("SalesOrder", order(9102, "L", item(1, "Q2", 3, 80)));
        // Only the L order matches. Customer T1's other orders in this class are all type T.
        assertEquals(1, list("OrderStatusSummary?itype=L&fromDate=" + TODAY + "&ccode=T1", "orderStatusSummary").length());
        assertEquals(liquids, list("OrderStatusSummary?itype=L&ccode=T1", "orderStatusSummary").getJSONObject(0).getString("ordno"));
        // Every order is dated today, so a range starting tomorrow or ending yesterday is empty.
        assertEquals(0, list("OrderStatusSummary?ccode=T1&fromDate=" + LocalDate.now().plusDays(1), "orderStatusSummary").length());
        assertEquals(0, list("OrderStatusSummary?ccode=T1&toDate=" + LocalDate.now().minusDays(1), "orderStatusSummary").length());
        assertEquals(tablets, list("OrderStatusDetails?ordno=" + tablets, "orderStatusDetails").getJSONObject(0).getString("ordno"));
        // The detail filters combine: product Q2 and type L together match only the liquid order's
        // line.
        assertEquals(1, list("OrderStatusDetails?ccode=T1&pcode=Q2&itype=L", "orderStatusDetails").length());
    }
}
