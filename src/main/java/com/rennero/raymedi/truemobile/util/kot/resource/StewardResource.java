/*
 * Returns every steward as XML or JSON for a GET request: the DAO fills an insertion-ordered map,
 * and its values are copied into the returned list.
 */
package com.rennero.raymedi.truemobile.util.kot.resource;

import com.rennero.raymedi.truemobile.util.kot.dao.StewardDao;
import com.rennero.raymedi.truemobile.util.kot.model.StewardList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/Kot/Steward")
public class StewardResource {
    @GET
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public List<StewardList> getStewardList() {
        List<StewardList> stewards = new ArrayList<StewardList>();
        LinkedHashMap<String, StewardList> stewardList = new LinkedHashMap<String, StewardList>();
        // If the DAO adds nothing, the reply is an empty list, not an error.
        StewardDao.loadStewardMap(stewardList);
        stewards.addAll(stewardList.values());
        return stewards;
    }
}
