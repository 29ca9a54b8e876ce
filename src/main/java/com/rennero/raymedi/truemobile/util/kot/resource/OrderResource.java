/*
 * Takes new or changed kitchen orders and reports order status for stewards, tables and single
 * KOTs. Posting an order saves it on one borrowed database connection and then sends the returned
 * KOT id to the print server. The status lookups each let a DAO fill an insertion-ordered map and
 * return its values as an XML or JSON list.
 */
package com.rennero.raymedi.truemobile.util.kot.resource;

import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.kot.dao.OrderDao;
import com.rennero.raymedi.truemobile.util.kot.dao.PrintServerDao;
import com.rennero.raymedi.truemobile.util.kot.model.OrderList;
import com.rennero.raymedi.truemobile.util.kot.model.OrderStatusList;
import com.rennero.raymedi.truemobile.util.kot.model.OrderStatusProductList;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/Kot/Order")
public class OrderResource {

    @POST
    @Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @Produces(MediaType.TEXT_PLAIN)
    public String insertOrder(OrderList order) {
        Connection con = null;
        // Starts empty so that a failed save still sends a text reply rather than null.
        String kotid = "";
        try {
            con = DatabaseUtil.getConnection();
            kotid = OrderDao.insertRUpdateOrder(con, order);
            // Printing runs only when the id parses as a number above zero; an id such as "0"
            // skips printing, and text that is not a number throws NumberFormatException, which
            // the catch below handles, so the reply is the unparsed id.
            if (Long.valueOf(kotid) > 0) {
                PrintServerDao psd = new PrintServerDao();
                psd.kotPrint(kotid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether the save or the print failed, so the connection is handed back on every
            // path.
            DatabaseUtil.closeConnection(con);
        }
        return kotid;
    }

    @GET
    @Path("/Status")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public List<OrderStatusList> getOrderStatusStewardTableList(@QueryParam("stewardid") int stewardid,
                                                                @QueryParam("contentType") int contentType) {
        List<OrderStatusList> ord = new ArrayList<OrderStatusList>();
        LinkedHashMap<String, OrderStatusList> ordlist = new LinkedHashMap<>();
        OrderDao.loadOrderStatusStewardTableListMap(ordlist, stewardid, contentType);
        ord.addAll(ordlist.values());
        return ord;
    }

    @GET
    @Path("/Status/Tableitem")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public List<OrderStatusProductList> getOrderStatusTableItemList(@QueryParam("kotid") long kotid) {
        List<OrderStatusProductList> ord = new ArrayList<OrderStatusProductList>();
        LinkedHashMap<String, OrderStatusProductList> ordlist = new LinkedHashMap<>();
        OrderDao.loadOrderStatusTableItemListMap(ordlist, kotid);
        ord.addAll(ordlist.values());
        return ord;
    }

    @GET
    @Path("/Status/TableKot")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public List<OrderStatusProductList> getAllKotForTable(@QueryParam("tableno") int tableid,
                                                          @QueryParam("guestgroup") int guestgroup,
                                                          @QueryParam("stewardid") int stewardid,
                                                          @QueryParam("waiterid") int waiterid) {

        List<OrderStatusProductList> ord = new ArrayList<OrderStatusProductList>();
        LinkedHashMap<String, OrderStatusProductList> ordlist = new LinkedHashMap<>();
        OrderDao.loadgetAllKotForTable(ordlist, tableid, guestgroup, stewardid, waiterid);
        ord.addAll(ordlist.values());
        return ord;
    }

}
