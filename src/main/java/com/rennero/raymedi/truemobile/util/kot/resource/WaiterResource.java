/*
 * Returns every waiter as XML or JSON for a GET request by letting the DAO fill an
 * insertion-ordered map and copying its values into the returned list.
 */
package com.rennero.raymedi.truemobile.util.kot.resource;

import com.rennero.raymedi.truemobile.util.kot.dao.WaiterDao;
import com.rennero.raymedi.truemobile.util.kot.model.WaiterList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/Kot/Waiter")
public class WaiterResource {
    @GET
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public List<WaiterList> getWaiterList() {
        List<WaiterList> waiters = new ArrayList<WaiterList>();
        LinkedHashMap<String, WaiterList> waiterList = new LinkedHashMap<String, WaiterList>();
        // The map is filled in place by the DAO; when it finds no waiters, the reply is an empty
        // list.
        WaiterDao.loadWaiterMap(waiterList);
        waiters.addAll(waiterList.values());
        return waiters;
    }
}
