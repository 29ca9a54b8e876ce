/*
 * Serves /smartcol/RecPymtDetail. The plain GET has the DAO fill a map from the filter parameters
 * and returns its values in a RecPymtDetailWrapper. VerifyChq opens a company-specific connection
 * itself and returns the single RecPymtDetail that the DAO's VerifyChq gives back for a cheque.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.RecPymtDetail;
import com.rennero.raymedi.truemobile.util.smartcol.model.RecPymtDetailWrapper;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/RecPymtDetail")
public class RecPymtDetailResource {

    /**
     * repcode, actype and isde become 0 when omitted. The parameter name TransType is
     * case-sensitive in the query string.
     */
    @GET
    @Produces({
        MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON
    })
    public RecPymtDetailWrapper getRecPymtDetail(@QueryParam("repcode") int repcode,
            @QueryParam("cmpname") String cmpname, @QueryParam("fromDate") String fromDate, @QueryParam("toDate") String toDate, @QueryParam("divisioncode") String divisioncode, @QueryParam("actype") int actype, @QueryParam("TransType") String TransType, @QueryParam("isde") int isde) {
        List<RecPymtDetail> ColDetail = new ArrayList<RecPymtDetail>();
        // Filled in place by loadColDetailMap. Insertion order is kept, and a repeated key leaves
        // one entry holding the last value.
        LinkedHashMap<String, RecPymtDetail> ColDetaillist = new LinkedHashMap<String, RecPymtDetail>();
        TruemobileDaoFactory.getTruemobileDao().loadColDetailMap(ColDetaillist, repcode, cmpname, fromDate, toDate, divisioncode, actype, TransType, isde);
        ColDetail.addAll(ColDetaillist.values());
        RecPymtDetailWrapper recPymtDetailWrapper = new RecPymtDetailWrapper(ColDetail);
        return recPymtDetailWrapper;
    }

    /**
     * Served at /smartcol/RecPymtDetail/VerifyChq. JSON is listed first, so it is preferred when
     * the client accepts both types equally.
     */
    @GET
    @Path("VerifyChq")
    @Produces({
        MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML
    })
    public RecPymtDetail VerifyChq(@QueryParam("ChequeNo") String ChequeNo, @QueryParam("ChequeDt") String ChequeDt,
            @QueryParam("outletId") String outletId, @QueryParam("cmpname") String cmpname, @QueryParam("isde") int isde) {
        Connection con = null;
        RecPymtDetail c = null;
        try {
            // A non-empty cmpname such as "abc" selects "jdbc/abcdb". A null or empty cmpname uses
            // the default connection, because "".equals(null) is false and the null check then
            // fails.
            if (!"".equals(cmpname) && cmpname != null) {
                con = ConnectionUtil.getConnection("jdbc/" + cmpname+"db");
            } else {
                con = ConnectionUtil.getConnection();
            }
            System.out.println("Cn:====" + con);            
            c = TruemobileDaoFactory.getTruemobileDao().VerifyChq(con, ChequeNo, ChequeDt, outletId, cmpname, isde);
        } catch (Exception e) {
            // Errors are printed and not rethrown, so a failed lookup or DAO call ends with c
            // still null.
            e.printStackTrace();
        } finally {
            DatabaseUtil.closeConnection(con);
        }
        // Null whenever the DAO returned null or an exception occurred above.
        return c;
    }
}
