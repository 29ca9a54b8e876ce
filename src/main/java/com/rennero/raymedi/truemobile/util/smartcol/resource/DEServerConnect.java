/*
 * Two GET endpoints under /smartcol/DEServerconnect each let the shared DAO fill an ordered map of
 * DEServerConnectModel entries. Each returns the map's values in a DEServerConnectModelWrapper as
 * XML or JSON. The root path takes no parameters, while /gettsid narrows the lookup by cmpname.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.DEServerConnectModel;
import com.rennero.raymedi.truemobile.util.smartcol.model.DEServerConnectModelWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/DEServerconnect")
public class DEServerConnect {

    @GET
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public DEServerConnectModelWrapper DEServerConnectModel() {
        List<DEServerConnectModel> servcon = new ArrayList<DEServerConnectModel>();
        LinkedHashMap<String, DEServerConnectModel> servconlst = new LinkedHashMap<String, DEServerConnectModel>();
        // This calls the one-argument loadCompanyMap overload, which fills DEServerConnectModel
        // entries. It is not the username-based overload that CompanyListResource uses.
        TruemobileDaoFactory.getTruemobileDao().loadCompanyMap(servconlst);
        servcon.addAll(servconlst.values());
        DEServerConnectModelWrapper deServerConnectModelWrapper = new DEServerConnectModelWrapper(servcon);
        return deServerConnectModelWrapper;
    }

    @GET
    @Path("/gettsid")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public DEServerConnectModelWrapper gettsid(@QueryParam("cmpname") String cmpname) {
        List<DEServerConnectModel> servcon = new ArrayList<DEServerConnectModel>();
        LinkedHashMap<String, DEServerConnectModel> servconlst = new LinkedHashMap<String, DEServerConnectModel>();
        // cmpname is passed to gettsid exactly as received, without the "trac" stripping that the
        // customer endpoints apply. A missing parameter arrives as null, and the list follows the
        // map's insertion order.
        TruemobileDaoFactory.getTruemobileDao().gettsid(servconlst, cmpname);
        servcon.addAll(servconlst.values());
        DEServerConnectModelWrapper deServerConnectModelWrapper = new DEServerConnectModelWrapper(servcon);
        return deServerConnectModelWrapper;
    }
}
