/*
 * Accepts a sales order as JSON or XML at /smartcol/SalesOrder. It logs the order's company id,
 * passes that id with the order to insertRUpdateOrder, and returns the DAO's string as plain text.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.OrderList;

import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/SalesOrder")
public class OrderResource {
	private static final Logger logger = Logger.getLogger("OrderResource.class");

    @POST
    @Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @Produces({MediaType.TEXT_PLAIN})
    public String insertOrder(OrderList order) {
        Connection con = null;
        String soid = "";
		// The company id is read from the order before the try, so an exception while reading it
		// escapes unwrapped. Only the DAO call is guarded.
		logger.log(Level.INFO, "getsohcompid :===={res============}:" + order.getcompid());
		String cmpname = order.getcompid();
		logger.log(Level.INFO, "cmpname :===={res============}:" + cmpname);

        try {
			soid = TruemobileDaoFactory.getTruemobileDao().insertRUpdateOrder(cmpname, order);

        } catch (Exception e) {
            e.printStackTrace();
            // DAO failures are printed and rethrown as InternalServerErrorException, so the client
            // gets HTTP 500 instead of the empty default soid.
            throw new InternalServerErrorException(e);
        } finally {
            DatabaseUtil.closeConnection(con);
        }
        return soid;
    }

}
