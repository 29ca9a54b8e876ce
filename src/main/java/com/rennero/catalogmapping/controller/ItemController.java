/*
 * Exposes the item sync endpoint under /item: a GET that only returns a fixed text, and a POST
 * that opens a database connection for the data source named by the session's dsname attribute.
 * The POST passes that connection and the JSON flags to ItemService and reports how many mapped
 * items were pushed. Any failure is logged and returned as a generic error status instead of
 * propagating.
 */
package com.rennero.catalogmapping.controller;

import com.rennero.catalogmapping.dto.PostReq;
import com.rennero.catalogmapping.service.ItemService;
import com.rennero.common.webservice.model.WebServiceStatus;
import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;

import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

@Path("/item")
public class ItemController {

    private static Logger logger = Logger.getLogger(ItemController.class.getName());

    @GET
    public String get(@Context HttpServletRequest request) {
        return "Get API working successfully....!";
    }

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public WebServiceStatus updateItems(PostReq req, @Context HttpServletRequest request) throws Exception {
        Connection connection = null;
        try {
            String dsname = (String) request.getSession().getAttribute("dsname");
            logger.log(Level.INFO, "Connecting to DB : " + dsname);
            connection = ConnectionUtil.getConnection(dsname);
            int updatedItems = ItemService.INSTANCE.updateItems(connection, req);
            return WebServiceStatus.success(String.valueOf(updatedItems));
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Catalog Controller Failed : " + ex);
            return WebServiceStatus.error("Internal Server Error while updating Master, Please try again.");
        } finally {
            // Runs on both success and error paths; LocalMasterDao also closes the same connection
            // in its own finally.
            DatabaseUtil.closeConnection(connection);
        }
    }

}
