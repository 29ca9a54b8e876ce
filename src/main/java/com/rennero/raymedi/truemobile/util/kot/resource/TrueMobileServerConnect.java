/*
 * Returns, as XML or JSON, the list of models that clients use to check the server connection: the
 * DAO fills an insertion-ordered map, and its values are returned as a list, so a successful reply
 * shows the server answered.
 */
package com.rennero.raymedi.truemobile.util.kot.resource;

import com.rennero.raymedi.truemobile.util.kot.dao.ServerConnectDao;
import com.rennero.raymedi.truemobile.util.kot.model.TrueMobileServerConnectModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/Kot/Serverconnect")
public class TrueMobileServerConnect {
    @GET
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public List<TrueMobileServerConnectModel> TrueMobileServerConnectModel() {
        List<TrueMobileServerConnectModel> servcon = new ArrayList<TrueMobileServerConnectModel>();
        LinkedHashMap<String, TrueMobileServerConnectModel> servconlst = new LinkedHashMap<String, TrueMobileServerConnectModel>();
        // This DAO loader is named for companies, but it fills the server-connect models that this
        // endpoint returns.
        ServerConnectDao.loadCompanyMap(servconlst);
        servcon.addAll(servconlst.values());
        return servcon;
    }
}
