/*
 * Serves GET /smartcol/RecPymtTransactionDetail as XML or JSON. It selects one transaction by
 * date, voucher number, rep and customer, passes these to the DAO to fill a map, and returns the
 * map's values in a RecPymtTransactionDetailWrapper.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.RecPymtTransactionDetail;
import com.rennero.raymedi.truemobile.util.smartcol.model.RecPymtTransactionDetailWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/RecPymtTransactionDetail")
public class RecPymtTransactionDetailResource {

    /**
     * isde, repcode and app_process become 0 when left out. transactionDate and
     * transactionVoucherNo are passed as raw strings with no parsing here.
     */
    @GET
    @Produces({
        MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON
    })
    public RecPymtTransactionDetailWrapper getRecPymtTransactionDetail(@QueryParam("cmpname") String cmpname,
            @QueryParam("transactionDate") String transactionDate, @QueryParam("transactionVoucherNo") String transactionVoucherNo, @QueryParam("isde") int isde, @QueryParam("repcode") int repcode, @QueryParam("custcode") String custcode, @QueryParam("app_process") int app_process) {
        List<RecPymtTransactionDetail> ColDetail = new ArrayList<RecPymtTransactionDetail>();
        LinkedHashMap<String, RecPymtTransactionDetail> ColDetaillist = new LinkedHashMap<String, RecPymtTransactionDetail>();
        // This loadColDetailMap takes a different argument list from the one RecPymtDetailResource
        // calls, so the overload is chosen by these seven arguments.
        TruemobileDaoFactory.getTruemobileDao().loadColDetailMap(ColDetaillist, cmpname, transactionDate, transactionVoucherNo, isde, repcode, custcode, app_process);
        ColDetail.addAll(ColDetaillist.values());
        RecPymtTransactionDetailWrapper recPymtTransactionDetailWrapper = new RecPymtTransactionDetailWrapper(ColDetail);
        return recPymtTransactionDetailWrapper;
    }
}
