/*
 * Accepts order information as JSON or XML at /smartcol/OrderInfo and
 * /smartcol/OrderInfo/Qtyinsert and returns the DAO's result string as plain text. The two
 * endpoints differ only in the DAO method they call, insertOrderInfo or insertOrderInfo_Qty. Each
 * passes the company id read from the request body.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.OrderInfoList;

import javax.ws.rs.Consumes;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/OrderInfo")
public class OrderInfoResource {

	@POST
	@Consumes( { MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
	@Produces( { MediaType.TEXT_PLAIN })
	public String insertOrderInf(OrderInfoList orderinfo) {
		String soid = "";
		// getcompid runs before the try, so an exception here is not wrapped as
		// InternalServerErrorException. Failures inside the DAO call are wrapped and give HTTP
		// 500.
		String cmpname = orderinfo.getcompid();
		try {
			soid = TruemobileDaoFactory.getTruemobileDao().insertOrderInfo(cmpname, orderinfo);
		} catch (Exception e) {
			e.printStackTrace();
			throw new InternalServerErrorException(e);
		}
		return soid;
	}

	@POST
	@Path("/Qtyinsert")
	@Consumes( { MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
	@Produces( { MediaType.TEXT_PLAIN })
	public String insertOrderInf_Qty(OrderInfoList orderinfo) {
		String soid = "";
		// Same order as in insertOrderInf: the company id is read outside the try, and only the
		// insertOrderInfo_Qty call maps failures to HTTP 500.
		String cmpname = orderinfo.getcompid();
		try {
			soid = TruemobileDaoFactory.getTruemobileDao().insertOrderInfo_Qty(cmpname, orderinfo);
		} catch (Exception e) {
			e.printStackTrace();
			throw new InternalServerErrorException(e);
		}
		return soid;
	}

}
