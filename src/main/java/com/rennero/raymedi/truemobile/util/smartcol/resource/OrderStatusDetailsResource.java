/*
 * Serves GET /smartcol/OrderStatusDetails as XML or JSON. The query parameters go unchanged to the
 * DAO from TruemobileDaoFactory, which fills a map keyed by string, and the map's values are
 * returned inside an OrderStatusDetailsWrapper.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.OrderStatusDetails;
import com.rennero.raymedi.truemobile.util.smartcol.model.OrderStatusDetailsWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/OrderStatusDetails")
public class OrderStatusDetailsResource {

    /**
     * If ordno, from or to is absent from the query, it arrives as 0, because each is a primitive
     * long with no default; an absent String parameter arrives as null.
     */
    @GET
    @Produces({
        MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON
    })
    public OrderStatusDetailsWrapper getOrderStatusDetails(@QueryParam("cmpname") String cmpname,
            @QueryParam("fromDate") String fromDate, @QueryParam("toDate") String toDate,
            @QueryParam("itype") String itype, @QueryParam("ccode") String ccode, @QueryParam("ordno") long ordno,
            @QueryParam("from") long from, @QueryParam("to") long to, @QueryParam("pcode") String pcode) {
        List<OrderStatusDetails> OrdDetails = new ArrayList<OrderStatusDetails>();
        // The DAO fills this map in place. Being a LinkedHashMap, it keeps the order in which
        // entries are put, and a repeated key replaces the earlier value in its first slot rather
        // than adding a row.
        LinkedHashMap<String, OrderStatusDetails> OrderStatusDetailslist = new LinkedHashMap<String, OrderStatusDetails>();
        TruemobileDaoFactory.getTruemobileDao().loadOrdDetailsMap(OrderStatusDetailslist, cmpname, fromDate, toDate, itype, ccode, ordno, from, to, pcode);
        OrdDetails.addAll(OrderStatusDetailslist.values());
        OrderStatusDetailsWrapper orderStatusDetailsWrapper = new OrderStatusDetailsWrapper(OrdDetails);
        return orderStatusDetailsWrapper;
    }
}
