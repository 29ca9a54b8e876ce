/*
 * Serves GET /smartcol/RecPymtSummary as XML or JSON. The eight query parameters go to the DAO's
 * loadColSummaryMap, which fills a keyed map, and the map's values, in insertion order, come back
 * in a RecPymtSummaryWrapper.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.RecPymtSummary;
import com.rennero.raymedi.truemobile.util.smartcol.model.RecPymtSummaryWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/RecPymtSummary")
public class RecPymtSummaryResource {

    /**
     * repcode, actype and isde are primitive ints and read as 0 when missing. The other parameters
     * read as null when missing.
     */
    @GET
    @Produces({
        MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON
    })
    public RecPymtSummaryWrapper getRecPymtSummary(@QueryParam("repcode") int repcode,
            @QueryParam("cmpname") String cmpname, @QueryParam("fromDate") String fromDate, @QueryParam("toDate") String toDate, @QueryParam("divisioncode") String divisioncode, @QueryParam("actype") int actype, @QueryParam("TransType") String TransType, @QueryParam("isde") int isde) {
        List<RecPymtSummary> ColSummary = new ArrayList<RecPymtSummary>();
        // The DAO decides the keys. A put under a key already present replaces its value without
        // changing its position.
        LinkedHashMap<String, RecPymtSummary> ColSummarylist = new LinkedHashMap<String, RecPymtSummary>();
        TruemobileDaoFactory.getTruemobileDao().loadColSummaryMap(ColSummarylist, repcode, cmpname, fromDate, toDate, divisioncode, actype, TransType, isde);
        ColSummary.addAll(ColSummarylist.values());
        RecPymtSummaryWrapper recPymtSummaryWrapper = new RecPymtSummaryWrapper(ColSummary);
        return recPymtSummaryWrapper;
    }
}
