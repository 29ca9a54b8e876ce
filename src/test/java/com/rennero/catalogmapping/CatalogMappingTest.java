package com.rennero.catalogmapping;

import static com.rennero.raymedi.WebApp.call;
import static com.rennero.raymedi.WebApp.lastPost;
import static com.rennero.raymedi.WebApp.outsideServers;
import static com.rennero.raymedi.WebApp.signIn;
import static com.rennero.raymedi.WebApp.sql;
import static com.rennero.raymedi.WebApp.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.servers.OutsideServers;

/** The catalog mapping: item update from the mapped catalog items, and the import of the catalog master */
public class CatalogMappingTest {

    /**
     * The admin session cookie from the setup, shared by both tests. item() sends it, while
     * masterImport() sends none.
     */
    private static String cookie;

    @BeforeClass
    public static void catalog() throws Exception {
        outsideServers();
        cookie = signIn("admin", "admin");
        // Items 501 and 502 are mapped with SYNCED_WITH_LOCAL 0, so they are pending. Item 503 has
        // flag 1 and is never taken. The catalog rows give C1 HSN 3004 and GST 12, C2 3004.90 and
        // 18, and C3 3003 and 5.
        sql("insert into med_item_hdr (mih_item_code, mih_item_name) values (501,'Dolo 650'),(502,'Benadryl'),(503,'Vicks')",
            "insert into catalog_item_mast values ('C1','Dolo 650','3004',12),('C2','Benadryl','3004.90',18),('C3','Vicks','3003',5)",
            "insert into catalog_local_item_map values ('501','C1',0),('502','C2',0),('503','C3',1)");
    }

    private static String item(String body) throws Exception {
        return call("POST", "/webreporter/item", "application/json", body, "Cookie", cookie).body;
    }

    private static String masterImport() throws Exception {
        return call("GET", "/webreporter/masterImport", null, null, "Accept", "application/json").body;
    }

    private static String samStatus() {
        return lastPost("/sam/service/handle_json_request.php");
    }

    @Test
    public void itemUpdateWithAndWithoutGst() throws Exception {
        // A GET on the item endpoint answers only a fixed text.
        assertEquals("Get API working successfully....!", call("GET", "/webreporter/item", null, null).body);
        // With HSN only, the message "2" counts items 501 and 502. Item 502 gets HSN 3004.90 while
        // its GST stays null, and item 503 stays untouched.
        assertEquals("{\"status\":\"success\",\"message\":\"2\"}", item("{\"updateGst\":\"0\",\"updateHsn\":\"1\"}"));
        assertEquals("3004.90", value("select mih_hsn_code from med_item_hdr where mih_item_code=502"));
        assertEquals(null, value("select mih_gst_rate from med_item_hdr where mih_item_code=502"));
        assertEquals(null, value("select mih_hsn_code from med_item_hdr where mih_item_code=503"));
        // The same request now answers "0", which shows that the first call marked both mappings
        // as synced.
        assertEquals("{\"status\":\"success\",\"message\":\"0\"}", item("{\"updateGst\":\"0\",\"updateHsn\":\"1\"}"));
        // Re-opening only 502 and asking for both fields gives "1" and sets its GST to 18.00.
        sql("update catalog_local_item_map set SYNCED_WITH_LOCAL=0 where LOCAL_ITEM_CODE='502'");
        assertEquals("{\"status\":\"success\",\"message\":\"1\"}", item("{\"updateGst\":\"1\",\"updateHsn\":\"1\"}"));
        assertEquals("18.00", value("select mih_gst_rate from med_item_hdr where mih_item_code=502"));
        // Item 501 is re-opened and its HSN changed locally. With updateHsn 0, the local 3004.10
        // survives while the GST still becomes 12.00.
        sql("update catalog_local_item_map set SYNCED_WITH_LOCAL=0 where LOCAL_ITEM_CODE='501'",
            "update med_item_hdr set mih_hsn_code='3004.10' where mih_item_code=501");
        assertEquals("{\"status\":\"success\",\"message\":\"1\"}", item("{\"updateGst\":\"1\",\"updateHsn\":\"0\"}"));
        assertEquals("3004.10", value("select mih_hsn_code from med_item_hdr where mih_item_code=501"));
        assertEquals("12.00", value("select mih_gst_rate from med_item_hdr where mih_item_code=501"));
    }

    @Test
    public void masterImportNewVersionThenNothingNewThenErrors() throws Exception {
        String site = value("select PROP_VALUE from PROJECT_PROPERTIES where PROP_NAME='CATALOG_API_URL'");
        HttpURLConnection give = (HttpURLConnection) new URL(site + "/versions").openConnection();
        give.setRequestMethod("POST");
        give.setDoOutput(true);
        try (OutputStream out = give.getOutputStream()) {
            out.write(("{\"version\":1,\"items\":[{\"code\":\"C7\",\"name\":\"Crocin\",\"hsn\":\"3004\",\"gst\":12},"
                + "{\"code\":\"C8\",\"name\":\"Zincovit\",\"hsn\":\"2106\",\"gst\":18}]}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(201, give.getResponseCode());

        assertEquals("{\"status\":\"success\",\"message\":\"CATDW: Catalog master imported successfully\"}", masterImport());
        // The import created a local item named Crocin, mapped to C7 and left unsynced (flag 0).
        assertEquals("Crocin", value("select h.mih_item_name from catalog_local_item_map m join med_item_hdr h"
            + " on h.mih_item_code = m.LOCAL_ITEM_CODE where m.CAT_ITEM_CODE='C7' and m.SYNCED_WITH_LOCAL=0"));
        String status = samStatus();
        // SAM received a patchUpdate with status S, target version 1, and the shop identity held
        // by the test database.
        assertTrue(status, status.contains("\"updateStatus\":\"S\"") && status.contains("\"toVersion\":\"1\"")
            && status.contains("\"identity\":\"RPOS7-100001\"") && status.contains("\"purpose\":\"patchUpdate\""));

        // Counting the SAM posts before and after proves that an up-to-date catalog sends nothing
        // to SAM.
        long posts = OutsideServers.received.stream().filter(p -> p.startsWith("/sam/")).count();
        assertEquals("{\"status\":\"success\",\"message\":\"Catalog is already up to date at version 1\"}", masterImport());
        assertEquals(posts, OutsideServers.received.stream().filter(p -> p.startsWith("/sam/")).count());

        sql("update PROJECT_PROPERTIES set PROP_VALUE='" + site + "-moved' where PROP_NAME='CATALOG_API_URL'");
        try {
            assertEquals("{\"status\":\"success\",\"message\":\"Catalog API error 404\"}", masterImport());
            assertTrue(samStatus(), samStatus().contains("\"updateStatus\":\"F\"") && samStatus().contains("Catalog API error 404"));
            // A localhost:1 address makes the connection itself fail. That case alone answers
            // status "error" and sends SAM the remark without the "Please try again" part.
            sql("update PROJECT_PROPERTIES set PROP_VALUE='http://localhost:1/catalog' where PROP_NAME='CATALOG_API_URL'");
            assertEquals("{\"status\":\"error\",\"message\":\"Internal Server Error while updating Master, Please try again.\"}",
                masterImport());
            assertTrue(samStatus(), samStatus().contains("\"remarks\":\"Internal Server Error while updating Master\""));
        } finally {
            sql("update PROJECT_PROPERTIES set PROP_VALUE='" + site + "' where PROP_NAME='CATALOG_API_URL'");
        }
    }
}
