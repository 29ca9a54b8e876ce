/*
 * Exercises the SmartCol instant-message and travelled-place REST endpoints from end to end for
 * rep 71. Requests go out through two helpers: one POSTs JSON, the other GETs a plain-text body,
 * and both add the API key. Lists come back as JSON objects holding a named array. The message
 * test feeds the id returned by each send into later mark-read and list checks. Its exact counts
 * assume rep 71 has no earlier messages or travel points.
 */
package com.rennero.raymedi.truemobile.util.smartcol;

import static com.rennero.raymedi.WebApp.KEY;
import static com.rennero.raymedi.WebApp.call;
import static com.rennero.raymedi.WebApp.getJson;
import static org.junit.Assert.assertEquals;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** SmartCol: instant messages and travelled places */
public class SmartColMessagesTest {

    /**
     * Every endpoint path below is relative to this prefix.
     */
    private static final String SMARTCOL = "/rest/smartcol/";

    /**
     * Returns the raw response body. For SendMesg the body is the new message's id, which the
     * message test later passes as msgid and compares with messageid.
     */
    private static String post(String path, String json) throws Exception {
        return call("POST", SMARTCOL + path, "application/json", json, KEY).body;
    }

    /**
     * Used for endpoints that answer with a bare number, such as the message count and the
     * mark-read result.
     */
    private static String text(String path) throws Exception {
        return call("GET", SMARTCOL + path, null, null, KEY).body;
    }

    @Test
    public void messagesSentCountedReadAndListed() throws Exception {
        // The body returned here is the id of this first message. It is marked read further down.
        String first = post("imsg/SendMesg", "{\"fromid\":\"1000\",\"fromname\":\"admin\",\"toid\":\"71\",\"toname\":\"Ravi\","
            + "\"title\":\"Target\",\"desc\":\"Collect 50000 this week\"}");
        String second = post("imsg/SendMesg", "{\"fromid\":\"1000\",\"fromname\":\"admin\",\"toid\":\"71\",\"toname\":\"Ravi\","
            + "\"title\":\"Meeting\",\"desc\":\"Saturday 10 am\"}");
        // Both messages are still unread, so the count is 2. It drops to 1 once one of them is
        // marked read.
        assertEquals("2", text("imsg/GetMsgCount?repid=71"));
        assertEquals("1", text("imsg/markasread?msgid=" + first));
        // An id that matches no message gives "0" and leaves the unread count unchanged.
        assertEquals("0", text("imsg/markasread?msgid=999999"));
        assertEquals("1", text("imsg/GetMsgCount?repid=71"));
        JSONArray all = new JSONObject(getJson(SMARTCOL + "imsg?repid=71")).getJSONArray("instantMessageList");
        assertEquals(2, all.length());
        // The list is newest first, so the second message sent ("Meeting") is at index 0.
        assertEquals("Meeting", all.getJSONObject(0).getString("title"));
        // msgstatus=1 keeps only unread messages. Only the second message is left, so its
        // messageid must equal the id its send returned.
        JSONArray unread = new JSONObject(getJson(SMARTCOL + "imsg?repid=71&msgstatus=1")).getJSONArray("instantMessageList");
        assertEquals(1, unread.length());
        assertEquals(Integer.parseInt(second), unread.getJSONObject(0).getInt("messageid"));
        // from=2&to=2 cuts the two-message list down to a single entry.
        assertEquals(1, new JSONObject(getJson(SMARTCOL + "imsg?repid=71&from=2&to=2")).getJSONArray("instantMessageList").length());
    }

    @Test
    public void travelPointsOfTheDay() throws Exception {
        post("TravelledPlace/StoreTravel", "{\"repid\":\"71\",\"custid\":\"S1\",\"lat\":\"11.6643\",\"lng\":\"78.1460\","
            + "\"title\":\"Sri Medicals\",\"transtype\":\"VISIT\"}");
        post("TravelledPlace/StoreTravel", "{\"repid\":\"71\",\"custid\":\"S2\",\"lat\":\"11.6700\",\"lng\":\"78.1500\","
            + "\"title\":\"Saran Stores\",\"transtype\":\"ORDER\"}");
        // Points stored a moment ago carry today's date, so a from/to range of today alone must
        // hold both of them.
        String today = LocalDate.now().toString();
        JSONArray places = new JSONObject(getJson(SMARTCOL + "TravelledPlace?repid=71&fromdate=" + today + "&todate=" + today))
            .getJSONArray("travelledPlaceList");
        assertEquals(2, places.length());
        // Unlike the message list, the first place stored comes first.
        assertEquals("11.6643", places.getJSONObject(0).getString("lat"));
        // The transType filter works without a date range and matches only the ORDER point.
        assertEquals(1, new JSONObject(getJson(SMARTCOL + "TravelledPlace?repid=71&transType=ORDER")).getJSONArray("travelledPlaceList").length());
        // A fromdate of tomorrow leaves out every point stored today.
        assertEquals(0, new JSONObject(getJson(SMARTCOL + "TravelledPlace?repid=71&fromdate=" + LocalDate.now().plusDays(1)))
            .getJSONArray("travelledPlaceList").length());
    }
}
