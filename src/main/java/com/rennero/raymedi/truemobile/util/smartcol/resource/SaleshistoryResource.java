/*
 * Returns the sales history for a company, customer and product code as XML or JSON, by letting
 * the DAO fill an insertion-ordered map and wrapping its values in a list.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.Saleshistory;
import com.rennero.raymedi.truemobile.util.smartcol.model.SaleshistoryWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

@Path("/smartcol/saleshistory") 
public class SaleshistoryResource {

    @GET
    @Produces({ "application/xml", "application/json" })
    public SaleshistoryWrapper getSaleshistory(
            @QueryParam("cmpname") String cmpname,
            @QueryParam("custcode") String custcode,
            @QueryParam("pcode") String pcode){
        List<Saleshistory>  history = new ArrayList<Saleshistory>();
        LinkedHashMap<String, Saleshistory> Saleshistory = new LinkedHashMap<String, Saleshistory>();
        // No connection is opened in this method; cmpname goes to the DAO unchanged along with the
        // two codes.
        TruemobileDaoFactory.getTruemobileDao().loadHistoryMap(Saleshistory,cmpname, custcode, pcode); 

        history.addAll(Saleshistory.values()); 
        SaleshistoryWrapper saleshistoryWrapper= new SaleshistoryWrapper(history);
        return saleshistoryWrapper; 
    	
    }
}
