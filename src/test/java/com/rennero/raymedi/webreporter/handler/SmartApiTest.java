/*
 * Tests the Smart API under /api/v1 and the API-key checks, mostly over HTTP with the shared key.
 * It covers customer paging, search, field selection, error bodies, missing keys, refused
 * registration, the Kot key check and LoginInfoServlet. The last two tests call POSDataAccessor
 * and EmpKeyGenerator directly on a database connection. Three customers are seeded once for all
 * tests. The Kot test deactivates employee 9001 and reactivates it in a finally block.
 */
package com.rennero.raymedi.webreporter.handler;

import static com.rennero.raymedi.WebApp.KEY;
import static com.rennero.raymedi.WebApp.call;
import static com.rennero.raymedi.WebApp.db;
import static com.rennero.raymedi.WebApp.getJson;
import static com.rennero.raymedi.WebApp.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rennero.raymedi.WebApp.Reply;
import com.rennero.raymedi.webreporter.util.POSDataAccessor;
import com.rennero.smart.api.metamodel.Attribute;
import com.rennero.smart.api.metamodel.AutoKeyGenerator;
import com.rennero.smart.api.metamodel.Search;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/** The Smart API at /WebReporter/api/v1 and the API-key sign-in of the apps */
public class SmartApiTest {

    /**
     * Aliases the columns to id and name, the names that the searches and sort strings below refer
     * to.
     */
    private static final String CUSTOMERS = "select CUST_CODE as id, CUST_NAME as name from CUSTOMERLIST";

    @BeforeClass
    public static void customers() throws Exception {
        // C1 and C2 have names starting with "Ra" and C3 does not. Searches and sort orders below
        // rely on this.
        sql("insert into CUSTOMERLIST (CUST_CODE, CUST_NAME, CUST_PLACE, REP, OUTSTANDING) values"
            + " ('C1','Ravi Stores','Salem','Anu',1200.50),('C2','Raja Medicals','Erode','Anu',0),"
            + " ('C3','Anand Agencies','Salem','Mani',300)");
    }

    @Test
    public void customerListInPagesWithTheirRange() throws Exception {
        // With limit 2 over 3 rows, pages is 2 (3/2 rounded up) and Content-Range is 1-2/3.
        Reply first = call("GET", "/api/v1/customers?limit=2", null, null, KEY);
        assertEquals(200, first.status);
        assertTrue(first.body, first.body.startsWith("{\"customers\":[{\"id\":\"C1\",\"name\":\"Ravi Stores\""));
        // Each customer carries a details array with zero bills and a zero credit balance, written
        // with spaces around the colons.
        assertTrue(first.body, first.body.contains("\"details\":[{\"noOfBills\" : 0,\"creditBalance\" : 0}]"));
        assertTrue(first.body, first.body.endsWith("],\"summary\":{\"count\":2,\"total\":3,\"page\":1,\"limit\":2,\"pages\":2}}"));
        assertEquals("1-2/3", first.header("Content-Range"));
        Reply second = call("GET", "/api/v1/customers?limit=2&page=2", null, null, KEY);
        assertTrue(second.body, second.body.startsWith("{\"customers\":[{\"id\":\"C3\",\"name\":\"Anand Agencies\""));
        // Page 2 holds only the third row, so the range is 3-3/3.
        assertEquals("3-3/3", second.header("Content-Range"));
    }

    @Test
    public void customerSearchAndFields() throws Exception {
        // Ra* matches C1 and C2. -name sorts descending, so Ravi comes before Raja, and the
        // default limit is 25.
        String body = getJson("/api/v1/customers?name=Ra*&fields=id,name&orderBy=-name");
        assertEquals("{\"customers\":[{\"id\":\"C1\",\"name\":\"Ravi Stores\"},{\"id\":\"C2\",\"name\":\"Raja Medicals\"}],"
            + "\"summary\":{\"count\":2,\"total\":2,\"page\":1,\"limit\":25,\"pages\":1}}", body);
        // A single customer comes back under the singular key, with only the requested fields.
        assertEquals("{\"customer\":{\"id\":\"C3\",\"name\":\"Anand Agencies\"}}", getJson("/api/v1/customers/C3?fields=id,name"));
        // A search with no match gives an error object, not an empty list.
        assertEquals("{\"error\":{\"code\":\"NO_RECORDS\",\"message\":\"No records found\"}}", getJson("/api/v1/customers?area=Delhi"));
    }

    @Test
    public void apiNeedsAKey() throws Exception {
        // Both a request with no key and one with a wrong reference-key header get 401.
        assertEquals(401, call("GET", "/api/v1/customers", null, null).status);
        assertEquals(401, call("GET", "/api/v1/customers", null, null, "reference-key", "wrong").status);
    }

    @Test
    public void userRegistrationIsRefusedWithoutALicence() throws Exception {
        // Registration is refused with 400 and an error naming the users field.
        Reply reply = call("POST", "/api/v1/users?skewCode=811&otp=1234&userName=app1", "application/json",
            "{\"userId\":\"app1\",\"password\":\"secret\",\"apiKey\":{}}");
        assertEquals(400, reply.status);
        assertEquals("{\"error\":{\"code\":\"UNABLE_TO_PROCESS_REQUEST\",\"field\":\"users\",\"message\":\"Licence Not Available\"}}",
            reply.body);
    }

    @Test
    public void kotCallsNeedAnApiKey() throws Exception {
        // The same key is rejected once employee 9001 is set inactive, so the key check depends on
        // that employee being active.
        assertEquals(401, call("GET", "/rest/Kot/Serverconnect", null, null).status);
        assertEquals(200, call("GET", "/rest/Kot/Serverconnect", null, null, KEY).status);
        sql("update rsm_employee_master set rem_active='I' where rem_emp_id=9001");
        try {
            assertEquals(401, call("GET", "/rest/Kot/Serverconnect", null, null, KEY).status);
        } finally {
            sql("update rsm_employee_master set rem_active='A' where rem_emp_id=9001");
        }
    }

    @Test
    public void loginInfoOfTheApiUser() throws Exception {
        // The reply is a JSON object describing the key's user and the versions.
        Reply reply = call("GET", "/LoginInfoServlet", null, null, KEY);
        assertEquals(200, reply.status);
        assertTrue(reply.body, reply.body.startsWith("{") && reply.body.contains("\"userName\":\"apitester\"")
            && reply.body.contains("\"skewCode\":\"811\"") && reply.body.contains("\"webReporterVersion\":7")
            && reply.body.contains("\"baseProductVersion\":7") && reply.body.endsWith("}"));
        Reply refused = call("GET", "/LoginInfoServlet", null, null);
        assertEquals(401, refused.status);
        assertTrue(refused.body, refused.body.contains("You are not an authorized user"));
    }

    @Test
    public void pagesAreOrderedAndSearchesCombine() throws Exception {
        try (Connection con = db()) {
            // Names sorted descending are Ravi, Raja, Anand. Page 2 with one row per page gives
            // Raja alone.
            ResultSet page = POSDataAccessor.findAll(null, "-name", 2, 1, "id", CUSTOMERS, con);
            assertTrue(page.next());
            assertEquals("Raja Medicals", page.getString("name"));
            assertFalse(page.next());
            // The two searches must both hold: a name containing "a" and id C3 leave only C3. The
            // sort argument carries extra SQL text, yet the row still comes back and the count
            // below still reads CUSTOMERLIST.
            ResultSet all = POSDataAccessor.findAll(Arrays.asList(new Search("name", "*a*"), new Search("id", "C3")),
                "name; drop table CUSTOMERLIST", 1, 10, "id", CUSTOMERS, con);
            assertTrue(all.next());
            assertEquals("C3", all.getString("id"));
            assertFalse(all.next());
            // R* matches Ravi Stores and Raja Medicals, so the count is 2.
            assertEquals(2, POSDataAccessor.getCount(Collections.singletonList(new Search("name", "R*")), CUSTOMERS, con));
        }
    }

    @Test
    public void nextKeyIsBelowTheConditionsBound() throws Exception {
        // One id lies far below the 1000000 bound and one lies above it.
        sql("insert into rsm_employee_master (rem_emp_id, rem_emp_userid) values (41,'k41'),(2000001,'outside')");
        // The conditions map rem_emp_id to 1000000, which caps the ids the generator looks at.
        Attribute id = new Attribute("id", "rem_emp_id", new AutoKeyGenerator(EmpKeyGenerator.class.getName(),
            "rsm_employee_master", "rem_emp_id", Collections.<String, Object>singletonMap("rem_emp_id", 1000000)));
        EmpKeyGenerator generator = (EmpKeyGenerator) new EmpKeyGenerator().getNewInstance();
        try (Connection con = db()) {
            // 9002 is one above 9001, the highest id below the bound. The row above the bound is
            // ignored.
            assertEquals(9002, generator.generateKey(con, id, Collections.<String, Object>emptyMap(), 1));
            EmpKeyGenerator byTen = new EmpKeyGenerator();
            // A request for 10 keys yields 9011 for "id", which is 9001 plus the count of 10.
            assertEquals(Long.valueOf(9011), byTen.generateKeys(con, new Attribute[]{id}, Collections.<String, Object>emptyMap(), 10).get("id"));
            Attribute any = new Attribute("any", "rem_emp_id", new AutoKeyGenerator(EmpKeyGenerator.class.getName(),
                "rsm_employee_master", "rem_emp_id", Collections.<String, Object>emptyMap()));
            // The attribute without conditions sees every row, so its key is 2000001 plus 1.
            assertEquals(Long.valueOf(2000002), byTen.generateKeys(con, new Attribute[]{id, any}, Collections.<String, Object>emptyMap(), 1).get("any"));
            byTen.close();
        } finally {
            // The first generator is closed in finally even if an assertion fails. byTen is closed
            // inside the try.
            generator.close();
        }
    }
}
