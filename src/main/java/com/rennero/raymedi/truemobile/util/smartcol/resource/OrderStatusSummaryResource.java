/*
 * Serves GET /smartcol/OrderStatusSummary as XML or JSON. All eleven query parameters pass
 * straight to the DAO's loadOrdSummaryMap, which fills a map keyed by string, and the map's
 * values, in insertion order, are wrapped in an OrderStatusSummaryWrapper.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.OrderStatusSummary;
import com.rennero.raymedi.truemobile.util.smartcol.model.OrderStatusSummaryWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/OrderStatusSummary")
public class OrderStatusSummaryResource {

    /**
     * The primitive parameters ordno, from, to, statusid and isvisitdet become 0 when left out of
     * the query, so the DAO cannot tell an omitted value from an explicit 0.
     */
    @GET
    @Produces({
        MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON
    })
    public OrderStatusSummaryWrapper getOrderStatusSummary(@QueryParam("cmpname") String cmpname,
            @QueryParam("fromDate") String fromDate, @QueryParam("toDate") String toDate,
            @QueryParam("itype") String itype, @QueryParam("ccode") String ccode, @QueryParam("ordno") long ordno,
            @QueryParam("from") long from, @QueryParam("to") long to, @QueryParam("repcode") String repcode,
            @QueryParam("statusid") int statusid, @QueryParam("isvisitdet") int isvisitdet) {
        List<OrderStatusSummary> OrdSummary = new ArrayList<OrderStatusSummary>();
        // Filled by the DAO call below. Values come out in the order they were first put, and an
        // entry whose key repeats overwrites the earlier value instead of adding a row.
        LinkedHashMap<String, OrderStatusSummary> OrderStatusSummarylist = new LinkedHashMap<String, OrderStatusSummary>();
        TruemobileDaoFactory.getTruemobileDao().loadOrdSummaryMap(OrderStatusSummarylist, cmpname, fromDate, toDate, itype, ccode, ordno, from, to, repcode, statusid,isvisitdet);
        OrdSummary.addAll(OrderStatusSummarylist.values());
        OrderStatusSummaryWrapper orderStatusSummaryWrapper = new OrderStatusSummaryWrapper(OrdSummary);
        return orderStatusSummaryWrapper;
    }
}
