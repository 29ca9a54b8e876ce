/*
 * Serves GET /smartcol/OutstandInvList as XML or JSON. The DAO's loadOutInvListMap receives every
 * query parameter plus an empty LinkedHashMap, fills the map, and its values, in insertion order,
 * are returned inside an OutstandInvListWrapper.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.OutstandInvList;
import com.rennero.raymedi.truemobile.util.smartcol.model.OutstandInvListWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/OutstandInvList")
public class OutstandInvListResource {

    /**
     * The ints repcode, actype, isde, isrtnblock and showsalesonly, and the longs from and to,
     * become 0 when omitted. The JAX-RS runtime converts asondate from its query string before
     * this method runs, and if it cannot convert it, the request is rejected.
     */
    @GET
    @Produces({
        MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON
    })
    public OutstandInvListWrapper getOutstandInvList(@QueryParam("repcode") int repcode,
            @QueryParam("custcode") String custcode, @QueryParam("invfilter") String invfilter,
            @QueryParam("cmpname") String cmpname, @QueryParam("from") long from, @QueryParam("to") long to, @QueryParam("asondate") Date asondate, @QueryParam("divisioncode") String divisioncode, @QueryParam("actype") int actype, @QueryParam("isde") int isde, @QueryParam("isrtnblock") int isrtnblock, @QueryParam("showsalesonly") int showsalesonly) {
        List<OutstandInvList> OutInv = new ArrayList<OutstandInvList>();
        // Keys are chosen by the DAO. A later put under an existing key replaces that value but
        // keeps its original position in values().
        LinkedHashMap<String, OutstandInvList> OutInvList = new LinkedHashMap<String, OutstandInvList>();
        TruemobileDaoFactory.getTruemobileDao().loadOutInvListMap(OutInvList, repcode, custcode, invfilter, cmpname, from, to, asondate, divisioncode, actype, isde, isrtnblock,showsalesonly);
        OutInv.addAll(OutInvList.values());
        OutstandInvListWrapper outstandInvListWrapper = new OutstandInvListWrapper(OutInv);
        return outstandInvListWrapper;
    }
}
