/*
 * Serves tables and pending KOTs as XML or JSON. The root path lists every table. /PendingKotList
 * lists the pending KOTs for one table and guest group. Each handler gives a new insertion-ordered
 * map to a DAO and returns the map's values as a list.
 */
package com.rennero.raymedi.truemobile.util.kot.resource;

import com.rennero.raymedi.truemobile.util.kot.dao.TableDao;
import com.rennero.raymedi.truemobile.util.kot.model.PendingKotList;
import com.rennero.raymedi.truemobile.util.kot.model.TableList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/Kot/Table")
public class TableResource {
    @GET
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public List<TableList> getTableList() {
        List<TableList> tbl = new ArrayList<TableList>();
        LinkedHashMap<String, TableList> tableList = new LinkedHashMap<String, TableList>();
        TableDao.loadTableMap(tableList);
        tbl.addAll(tableList.values());
        return tbl;
    }

    @GET
    @Path("/PendingKotList")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public List<PendingKotList> PendingKotListFromSpecifiedTable(@QueryParam("tableid") int tableid,
                                                                 @QueryParam("groupid") int groupid) {
        List<PendingKotList> tbl = new ArrayList<PendingKotList>();
        LinkedHashMap<String, PendingKotList> pendinglist = new LinkedHashMap<String, PendingKotList>();
        // Values keep the order the DAO inserted them; entries with the same key are replaced, so
        // only one per key is returned.
        TableDao.getPendingKotListMap(pendinglist, tableid, groupid);
        tbl.addAll(pendinglist.values());
        return tbl;
    }
}
