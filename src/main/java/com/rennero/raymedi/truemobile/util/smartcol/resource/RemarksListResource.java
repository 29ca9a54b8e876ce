/*
 * Serves GET /smartcol/RemarksList as XML or JSON. It passes the id, filter and company to the
 * DAO's loadRemarksMap and returns the filled map's values in a RemarksListWrapper.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.RemarksList;
import com.rennero.raymedi.truemobile.util.smartcol.model.RemarksListWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/RemarksList")
public class RemarksListResource {

    @GET
    @Produces({
        MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON
    })
    public RemarksListWrapper getRemarksList(@QueryParam("remarksid") String remarksid,
            @QueryParam("remarksfilter") String remarksfilter, @QueryParam("cmpname") String cmpname) {
        List<RemarksList> remarks = new ArrayList<RemarksList>();
        // The local variable shares its name with the RemarksList model type. Java keeps variable
        // and type names apart, so the generic argument still names the class.
        LinkedHashMap<String, RemarksList> RemarksList = new LinkedHashMap<String, RemarksList>();
        TruemobileDaoFactory.getTruemobileDao().loadRemarksMap(RemarksList, remarksid, remarksfilter, cmpname);
        remarks.addAll(RemarksList.values());
        RemarksListWrapper remarksListWrapper = new RemarksListWrapper(remarks);
        return remarksListWrapper;
    }
}
