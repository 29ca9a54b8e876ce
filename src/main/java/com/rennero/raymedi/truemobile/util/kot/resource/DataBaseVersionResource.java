/*
 * Returns the database version entries as XML or JSON for a GET request, using the same pattern as
 * the other list resources: a DAO fills an insertion-ordered map, and its values become the
 * response list.
 */
package com.rennero.raymedi.truemobile.util.kot.resource;

import com.rennero.raymedi.truemobile.util.kot.dao.DataBaseVersionDao;
import com.rennero.raymedi.truemobile.util.kot.model.DataBaseVersionList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/Kot/Dbversion")
public class DataBaseVersionResource {
    @GET
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public List<DataBaseVersionList> getDBVersionList() {
        List<DataBaseVersionList> versions = new ArrayList<DataBaseVersionList>();
        LinkedHashMap<String, DataBaseVersionList> dbversionList = new LinkedHashMap<String, DataBaseVersionList>();
        // The DAO writes into the map passed in, so the map must be created empty first; if it
        // adds nothing, an empty list is returned.
        DataBaseVersionDao.loadDataBaseVersionMap(dbversionList);
        versions.addAll(dbversionList.values());
        return versions;
    }
}
