/*
 * Returns offers at /smartcol/OfferList as XML or JSON. The DAO fills an ordered map using product
 * code, batch id, product filter, company, offer flag and expiry-day filters, and the map's values
 * are wrapped in an OfferListWrapper.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.OfferList;
import com.rennero.raymedi.truemobile.util.smartcol.model.OfferListWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/OfferList")
public class OfferListResource {

	@GET
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	public OfferListWrapper getOfferList(@QueryParam("pcode") String pcode,@QueryParam("batchid") long batchid,@QueryParam("prodfilter") String prodfilter,
			@QueryParam("cmpname") String cmpname,@QueryParam("isoffer") int isoffer,@QueryParam("expdays") int expdays) {
		List<OfferList> offer = new ArrayList<OfferList>();
		LinkedHashMap<String, OfferList> OffList = new LinkedHashMap<String, OfferList>();
		// batchid, isoffer and expdays are primitives, so absent parameters reach loadOfferMap as
		// 0. The list follows the map's insertion order.
		TruemobileDaoFactory.getTruemobileDao().loadOfferMap(OffList,pcode,batchid,prodfilter,cmpname,isoffer,expdays);
		offer.addAll(OffList.values());
		OfferListWrapper offerListWrapper = new OfferListWrapper(offer);
		return offerListWrapper;
	}
}
