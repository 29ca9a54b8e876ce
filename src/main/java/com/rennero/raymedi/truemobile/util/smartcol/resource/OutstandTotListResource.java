/*
 * Serves GET /smartcol/OutstandTotList as XML or JSON. Every query parameter goes to the DAO's
 * loadOutTotListMap, which fills an empty LinkedHashMap in place; the map's values, in the order
 * they were inserted, are returned in an OutstandTotListWrapper.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.OutstandTotList;
import com.rennero.raymedi.truemobile.util.smartcol.model.OutstandTotListWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/OutstandTotList")
public class OutstandTotListResource {

    /**
     * repcode, actype and isde (int) and from and to (long) become 0 when absent.
     * returnwithbillsummary and the other strings become null when absent. asondate is converted
     * from text by the JAX-RS runtime before the call.
     */
    @GET
    @Produces({
        MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON
    })
    public OutstandTotListWrapper getOutstandTotList(@QueryParam("repcode") int repcode,
            @QueryParam("custcode") String custcode, @QueryParam("cmpname") String cmpname, @QueryParam("asondate") Date asondate, @QueryParam("divisioncode") String divisioncode, @QueryParam("partytype") String partytype, @QueryParam("actype") int actype, @QueryParam("custfilter") String custfilter, @QueryParam("returnwithbillsummary") String returnwithbillsummary, @QueryParam("from") long from, @QueryParam("to") long to, @QueryParam("isde") int isde) {
        List<OutstandTotList> OutTot = new ArrayList<OutstandTotList>();
        // The DAO writes into this map. A duplicate key keeps one entry, holding the last value
        // put, at its first position.
        LinkedHashMap<String, OutstandTotList> OutTotList = new LinkedHashMap<String, OutstandTotList>();
        TruemobileDaoFactory.getTruemobileDao().loadOutTotListMap(OutTotList, repcode, custcode, cmpname, asondate, divisioncode, partytype, actype, custfilter, returnwithbillsummary, from, to, isde);
        OutTot.addAll(OutTotList.values());
        OutstandTotListWrapper outstandTotListWrapper = new OutstandTotListWrapper(OutTot);
        return outstandTotListWrapper;
    }
}
