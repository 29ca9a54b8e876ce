/*
 * Drives the restaurant KOT REST endpoints over HTTP against a database that menu() seeds once,
 * then checks the replies and the rows the server wrote. order() and item() build order JSON by
 * string concatenation, and postOrder() posts it and returns the new KOT number, or "0" when
 * saving fails. All tests share the seeded tables, so they mostly use their own stewards, tables
 * or guest groups to keep numbers and counts apart. Tests that rename a table or change a setting
 * restore it in a finally block.
 */
package com.rennero.raymedi.truemobile.util.kot;

import static com.rennero.raymedi.WebApp.KEY;
import static com.rennero.raymedi.WebApp.call;
import static com.rennero.raymedi.WebApp.getJson;
import static com.rennero.raymedi.WebApp.sql;
import static com.rennero.raymedi.WebApp.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennero.raymedi.truemobile.util.common.SystemUtil;

import java.io.File;
import java.net.URLEncoder;
import java.time.LocalDate;

import org.junit.BeforeClass;
import org.junit.Test;

/** The KOT API of the restaurant app at /WebReporter/rest/Kot, over HTTP */
public class KotApiTest {

    /**
     * Timestamp for every order header and line. Its first ten characters are the yyyy-MM-dd date,
     * which the other-day test replaces with yesterday's date.
     */
    private static final String TODAY = LocalDate.now() + " 12:30:00";

    /**
     * Seeds items 10 and 11 in Starters, 20 in Drinks, 30 with allow_sales 'N', and 99 as the
     * optional child. Item 10 gets a Spice group with two choices and a "No onion" instruction.
     * Steward 'Gone' has status 'I', waiter leftwaiter has status 'L', and there are four tables.
     */
    @BeforeClass
    public static void menu() throws Exception {
        sql("insert into med_category_dtl values (1,'Starters',1),(2,'Drinks',2)",
            "insert into med_item_hdr (mih_item_code, mih_item_name, mih_item_name_short, mih_category_1, mih_prodtype, mih_allow_sales,"
                + " mih_trade_conf, mih_prepared, mih_veg, Mih_extra_desc, mih_dish_prep) values (10,'Paneer Tikka','PT',1,1,'Y','Y','N',1,'Grilled','Tandoor'),"
                + "(11,'Veg Soup','VS',1,1,'Y','Y','N',1,null,null),(20,'Lime Soda','LS',2,12,'Y','Y','N',1,null,null),"
                + "(30,'Old Dish','OD',2,1,'N','Y','N',1,null,null),(99,'ZZ_Optional_Item_ZZ','ZZ',1,1,'Y','Y','N',0,null,null)",
            "insert into med_item_dtl values (1,10,180,200,1,1,1,1)",
            "insert into med_optional_hdr values (5,'Spice')",
            "insert into med_optional_dtl values (51,5,99,'Extra Spicy'),(52,5,99,'Mild')",
            "insert into med_item_vs_optional_hdr values (10,5,'Y','N')",
            "insert into med_item_vs_optional_dtl values (10,5,51,1),(10,5,52,2)",
            "insert into med_prep_instruction values (7,'No onion')",
            "insert into med_item_vs_optional_inst values (70,10,5,7,1)",
            "insert into med_deliv_boy values (3,'Ravi','A'),(4,'Gone','I'),(5,'Anu','A'),(6,'Mani','A'),(7,'Bala','A')",
            "insert into med_table_mast values (1,'T1'),(2,'T2'),(3,'T3'),(4,'T4')",
            "insert into rsm_employee_master (rem_emp_id, rem_emp_userid, rem_active) values (1,'waiter1','A'),(2,'waiter2','A'),"
                + "(8,'leftwaiter','L')");
    }

    /**
     * Builds a KOT with two lines: two of item 10 as sno 1, and one of item 99 as sno 2 under
     * parent code 10, described "Extra Spicy". The note goes into a JSON string without escaping,
     * so it must not contain a double quote or a backslash.
     */
    private static String order(int steward, int table, int guestGroup, String note) {
        return "{\"mkhtableno\":" + table + ",\"mkhguest\":2,\"mkhstewid\":" + steward + ",\"mkhwaiterno\":1,"
            + "\"mkhcompid\":1,\"mkhdiviid\":1,\"retailoutletid\":1,\"mkhlocaid\":1,\"mkhkitchennote\":\"" + note + "\","
            + "\"mkhdate\":\"" + TODAY + "\",\"ts\":\"" + TODAY + "\",\"mkhbillno\":0,\"mkhcasdiscperc\":0,"
            + "\"mkhcasdiscamt\":0,\"mkhstatus\":\"N\",\"mkhguestgroup\":" + guestGroup + ",\"orderProductList\":["
            + item(steward, 1, 10, 2, 0, "") + "," + item(steward, 2, 99, 1, 10, "Extra Spicy") + "]}";
    }

    /**
     * One KOT line at rate 180. The tests pass parent 0 for a main item and parent 10 with a
     * description for an optional. The fixed remark contains an apostrophe, which the numbering
     * test reads back unchanged.
     */
    private static String item(int steward, int sno, int code, int qty, int parent, String desc) {
        return "{\"mkddate\":\"" + TODAY + "\",\"mkdstewid\":" + steward + ",\"mkditemcode\":" + code + ",\"mkdqty\":" + qty
            + ",\"ts\":\"" + TODAY + "\",\"mkdmodifier\":0,\"mkdmodifierless\":0,\"mkdrate\":180,\"mkdselling\":180,"
            + "\"mkdsno\":" + sno + ",\"mkdhalfhalf\":0,\"mkdmodifierhdrid\":0,\"mkdmodifierdtlid\":0,"
            + "\"mkdmodifierdesc\":\"" + desc + "\",\"mkdmodifierparentcode\":" + parent + ",\"mkditemremarks\":\"it's hot\","
            + "\"retailoutletid\":1,\"mkdscandetails\":\"\"}";
    }

    private static String postOrder(String json) throws Exception {
        return call("POST", "/rest/Kot/Order", "application/json", json, KEY).body;
    }

    /**
     * The last element is a dummy row with code 0, a null name and dummy "-999".
     */
    @Test
    public void categoriesOfSaleableItemsWithTheDummyRow() throws Exception {
        String body = getJson("/rest/Kot/Category");
        assertTrue(body, body.startsWith("[{\"categoryCode\":1,\"categoryName\":\"Starters\""));
        assertTrue(body, body.contains("\"categoryName\":\"Drinks\""));
        assertTrue(body, body.endsWith("{\"categoryCode\":0,\"categoryName\":null,\"dummy\":\"-999\"}]"));
    }

    @Test
    public void databaseVersion() throws Exception {
        // Read as raw text because the reply is XML, which also carries the dummy -999 element.
        String body = call("GET", "/rest/Kot/Dbversion", null, null, KEY).body;
        assertTrue(body, body.contains("<DBVersion>7.0.0</DBVersion>") && body.contains("<dummy>-999</dummy>"));
    }

    @Test
    public void activeStewardsOnly() throws Exception {
        String body = getJson("/rest/Kot/Steward");
        assertTrue(body, body.contains("\"stewardName\":\"Ravi\""));
        assertFalse(body, body.contains("Gone"));
    }

    @Test
    public void waiters() throws Exception {
        // Real waiter rows have dummy null, and one extra row carries "-999".
        String body = getJson("/rest/Kot/Waiter");
        assertTrue(body, body.contains("{\"waiterId\":1,\"waiterName\":\"waiter1\",\"dummy\":null}"));
        assertTrue(body, body.contains("\"dummy\":\"-999\""));
        assertFalse(body, body.contains("leftwaiter"));
    }

    @Test
    public void tables() throws Exception {
        String body = getJson("/rest/Kot/Table");
        assertTrue(body, body.startsWith("[{\"tableId\":1,\"tableName\":\"T1\""));
        assertTrue(body, body.contains("\"dummy\":\"-999\""));
    }

    @Test
    public void serverConnectGivesTheCompany() throws Exception {
        assertEquals("[{\"server\":\"Connected\",\"databasetsid\":null,\"companyName\":\"Raymedi Store\"}]",
            getJson("/rest/Kot/Serverconnect"));
    }

    @Test
    public void productListWithInstructionsAndOptionals() throws Exception {
        // Category 1 lists item 10 with rate 180.0, its instruction and its Spice choices. The
        // optional child 99 never appears as a product of its own.
        String body = getJson("/rest/Kot/Product/List?catcode=1");
        assertTrue(body, body.contains("\"prodName\":\"Paneer Tikka\""));
        assertTrue(body, body.contains("\"prodMid_Max_Rate\":180.0"));
        assertTrue(body, body.contains("\"instructionMpiInstName\":\"No onion\""));
        assertTrue(body, body.contains("\"optionalModPrepName\":\"Extra Spicy\""));
        assertFalse(body, body.contains("ZZ_Optional_Item_ZZ") || body.contains("Lime Soda"));
    }

    @Test
    public void productListJsonOfOneProduct() throws Exception {
        // prodcode selects one product, while prodcollcode takes a comma list and returns each
        // listed product.
        String body = call("GET", "/rest/Kot/Product/Listjson?prodcode=11", null, null, KEY).body;
        assertTrue(body, body.startsWith("[{\"prodCode\":11,\"prodName\":\"Veg Soup\""));
        assertTrue(body, body.contains("\"prodMid_CompId\":1"));
        assertFalse(body, body.contains("Paneer"));
        body = call("GET", "/rest/Kot/Product/Listjson?prodcollcode=10,11", null, null, KEY).body;
        assertTrue(body, body.contains("\"prodName\":\"Paneer Tikka\"") && body.contains("\"prodName\":\"Veg Soup\""));
    }

    @Test
    public void simpleListWithAFilterAndNoSubLists() throws Exception {
        // prodfilter is an SQL condition that starts with "and" on alias a. It is URL-encoded so
        // its spaces, quotes and percent sign survive the query string.
        String filter = URLEncoder.encode("and a.mih_item_name like 'Lime%'", "UTF-8");
        String body = getJson("/rest/Kot/Product/Simplelist?prodfilter=" + filter);
        assertTrue(body, body.startsWith("[{\"prodCode\":20,\"prodName\":\"Lime Soda\""));
        assertFalse(body, body.contains("Paneer") || body.contains("Old Dish"));
        // The simple list joins no sub-lists, so even item 10, which has a Spice group, reports
        // prodInstOptHdrName null.
        body = getJson("/rest/Kot/Product/Simplelist?prodcode=10");
        assertTrue(body, body.contains("\"prodInstOptHdrName\":null"));
    }

    @Test
    public void orderIsNumberedPerStewardAndDayAndSentToThePrinter() throws Exception {
        // A KOT number is the steward id followed by a five-digit counter kept per steward and
        // day. Steward 5 gets 500001 and then 500002, while steward 6 starts its own count at
        // 600001.
        assertEquals("500001", postOrder(order(5, 1, 1, "less oil")));
        assertEquals("500002", postOrder(order(5, 1, 1, "")));
        assertEquals("600001", postOrder(order(6, 2, 1, "")));
        // KOT 500001's two lines land in med_kot_dtl, and the steward header keeps the last number
        // issued. The print queue holds one row for the KOT, with a PrintNo starting "500001," and
        // profile 101.
        assertEquals("2", value("select count(*) from med_kot_dtl where mkd_kot_no=500001"));
        assertEquals("it's hot", value("select mkd_item_remarks from med_kot_dtl where mkd_kot_no=500001 and mkd_sno=1"));
        assertEquals("500002", value("select mskh_kot_end_no from med_steward_kot_hdr where mskh_stew_id=5"));
        assertEquals("101", value("select ProfileId from printserver.pptstatus where PrintNo like '500001,%'"));
    }

    @Test
    public void ordersOfOneMomentOrOfAnotherDayGetTheirOwnNumbers() throws Exception {
        // Eight threads post for steward 8 at the same time. Collecting the replies in a set and
        // finding eight entries shows that no two concurrent orders got the same number.
        java.util.concurrent.ExecutorService pool = java.util.concurrent.Executors.newFixedThreadPool(8);
        java.util.List<java.util.concurrent.Future<String>> kots = new java.util.ArrayList<>();
        for (int i = 0; i < 8; i++) {
            kots.add(pool.submit(() -> postOrder(order(8, 1, 1, ""))));
        }
        java.util.Set<String> numbers = new java.util.HashSet<>();
        for (java.util.concurrent.Future<String> kot : kots) {
            numbers.add(kot.get());
        }
        pool.shutdown();
        assertEquals(8, numbers.size());
        // Moving the whole order to yesterday starts a fresh day count for steward 9 at 900001.
        // The mkhstatus value "N" is then swapped for one with an apostrophe, which is checked as
        // stored.
        String yesterday = order(9, 1, 1, "").replace(TODAY.substring(0, 10), LocalDate.now().minusDays(1).toString());
        assertEquals("900001", postOrder(yesterday));
        assertEquals("900002", postOrder(yesterday.replace("\"N\"", "\"O'K\"")));
        assertEquals("O'K", value("select mkh_status from med_kot_hdr where mkh_kot_no=900002"));
    }

    @Test
    public void aFailingDatabaseIsAnErrorNotAnEmptyAnswer() throws Exception {
        // With the steward counter table renamed away, posting must answer "0" and must write no
        // header with KOT number 0.
        sql("alter table med_steward_kot_hdr rename to away_steward_kot_hdr");
        try {
            assertEquals("0", postOrder(order(5, 1, 1, "")));
            assertEquals("0", value("select count(*) from med_kot_hdr where mkh_kot_no=0"));
        } finally {
            sql("alter table away_steward_kot_hdr rename to med_steward_kot_hdr");
        }
        // With the item and KOT header tables gone, reads must fail with HTTP 500 rather than
        // return an empty list.
        sql("alter table med_item_hdr rename to away_item_hdr", "alter table med_kot_hdr rename to away_kot_hdr");
        try {
            assertEquals(500, call("GET", "/rest/Kot/Product/List?catcode=1", null, null, KEY).status);
            assertEquals(500, call("GET", "/rest/Kot/Table/PendingKotList?tableid=2&groupid=5", null, null, KEY).status);
        } finally {
            sql("alter table away_item_hdr rename to med_item_hdr", "alter table away_kot_hdr rename to med_kot_hdr");
        }
    }

    @Test
    public void orderStatusFiltersBilledAndUnbilled() throws Exception {
        // Only the second KOT is billed, with bill number 77. contentType 1 lists both KOTs, 2
        // lists only unbilled ones and 3 lists only billed ones.
        String first = postOrder(order(7, 3, 1, "first"));
        String second = postOrder(order(7, 3, 1, "second"));
        sql("update med_kot_hdr set mkh_bill_no=77 where mkh_kot_no=" + second);
        String all = getJson("/rest/Kot/Order/Status?stewardid=7&contentType=1");
        assertTrue(all, all.contains("\"kotNo\":" + first) && all.contains("\"kotNo\":" + second));
        assertTrue(all, all.contains("\"tableName\":\"T3\"") && all.contains("\"waiterName\":\"waiter1\""));
        String unbilled = getJson("/rest/Kot/Order/Status?stewardid=7&contentType=2");
        assertTrue(unbilled, unbilled.contains("\"kotNo\":" + first) && !unbilled.contains("\"kotNo\":" + second));
        String billed = getJson("/rest/Kot/Order/Status?stewardid=7&contentType=3");
        assertTrue(billed, billed.contains("\"billnumber\":77") && !billed.contains("\"kotNo\":" + first));
    }

    @Test
    public void itemsOfAKotWithTheirOptionals() throws Exception {
        String kot = postOrder(order(3, 4, 2, "").replace("]}", "," + item(3, 3, 10, 1, 0, "") + "]}"));
        String body = getJson("/rest/Kot/Order/Status/Tableitem?kotid=" + kot);
        assertTrue(body, body.startsWith("[{\"itemSlNo\":1,\"itemName\":\"Paneer Tikka\",\"itemCode\":10,\"itemQty\":2"));
        assertTrue(body, body.contains("\"itemOptional\":\"Y\""));
        assertTrue(body, body.contains("{\"itemSlNo\":2,\"itemName\":\"Extra Spicy\",\"itemCode\":99"));
        assertTrue(body, body.contains("{\"itemSlNo\":3,\"itemName\":\"Paneer Tikka\""));
    }

    @Test
    public void pendingKotsAndTheirItemsForATable() throws Exception {
        String kot = postOrder(order(3, 2, 5, ""));
        String pending = getJson("/rest/Kot/Table/PendingKotList?tableid=2&groupid=5");
        assertTrue(pending, pending.startsWith("[{\"kotNo\":" + kot + ",\"stewardId\":3,\"waiterId\":1,\"guest\":2"));
        String items = getJson("/rest/Kot/Order/Status/TableKot?tableno=2&guestgroup=5&stewardid=3&waiterid=1");
        assertTrue(items, items.contains("\"itemName\":\"Paneer Tikka\"") && items.contains("\"itemName\":\"Extra Spicy\""));
        // After a second KOT for the same table and group, the item view lists Paneer Tikka once
        // per KOT. split() gives one more piece than there are matches, so length − 1 = 2.
        postOrder(order(3, 2, 5, ""));
        assertEquals(items, 2, getJson("/rest/Kot/Order/Status/TableKot?tableno=2&guestgroup=5&stewardid=3&waiterid=1")
            .split("\"itemName\":\"Paneer Tikka\"").length - 1);
        // Billing every KOT in group 5 empties the pending list.
        sql("update med_kot_hdr set mkh_bill_no=9 where mkh_guest_group=5");
        assertEquals("[]", getJson("/rest/Kot/Table/PendingKotList?tableid=2&groupid=5"));
    }

    @Test
    public void nestedFoldersAndProgramsInFoldersWithSpaces() throws Exception {
        // A fresh folder whose name contains spaces, with a nanoTime suffix so no run reuses it.
        File program = new File("target/kot print " + System.nanoTime() + "/print.sh");
        assertTrue(new SystemUtil().mkDirectory(program.getParent() + "/spool"));
        // The script touches its own path plus "." plus its first argument, so running it with
        // "done" creates print.sh.done. This needs /bin/sh.
        java.nio.file.Files.write(program.toPath(), "#!/bin/sh\ntouch \"$0.$1\"\n".getBytes("UTF-8"));
        assertTrue(program.setExecutable(true));
        assertTrue(new SystemUtil().executeExeFile(null, program.getPath(), "done"));
        // Polls up to 50 times at 100 ms, about five seconds, because the program may still be
        // running after executeExeFile returns.
        for (int wait = 0; wait < 50 && !new File(program.getPath() + ".done").exists(); wait++) {
            Thread.sleep(100);
        }
        assertTrue(new File(program.getPath() + ".done").exists());
    }

    @Test
    public void printServer() throws Exception {
        // Print queues one row per KOT number and refuses KOT 0. It reports a missing profile once
        // the KOTPC profile is no longer code 101, and the finally block sets it back to 101.
        assertEquals("No", call("GET", "/rest/Kot/Print/Runprintserverexe", null, null, KEY).body);
        assertEquals("{\"printServer\":\"Connected\"}", getJson("/rest/Kot/Print/Serverconnect"));
        assertEquals("Success", call("GET", "/rest/Kot/Print?kotid=300009", null, null, KEY).body);
        assertEquals("1", value("select count(*) from printserver.pptstatus where PrintNo like '300009,%'"));
        assertEquals("KOT Number Zero", call("GET", "/rest/Kot/Print?kotid=0", null, null, KEY).body);
        sql("update med_profile_list set mp_mpn_profile_code=1 where mp_fname='KOTPC'");
        try {
            assertEquals("KOT Profile not configure in RPOS6", call("GET", "/rest/Kot/Print?kotid=300010", null, null, KEY).body);
        } finally {
            sql("update med_profile_list set mp_mpn_profile_code=101 where mp_fname='KOTPC'");
        }
    }
}
