/*
 * Serves a GET lookup at /smartcol/BankList. It hands the query parameters to the shared DAO,
 * which fills an ordered map, and returns the map's values in a BankListWrapper as XML or JSON,
 * chosen by the request's Accept header.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.BankList;
import com.rennero.raymedi.truemobile.util.smartcol.model.BankListWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/BankList")
public class BankListResource {

	@GET
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	public BankListWrapper getBankList(@QueryParam("bankcode") String bankcode,
			@QueryParam("bankfilter") String bankfilter,@QueryParam("cmpname") String cmpname, @QueryParam("custcode") String custcode,
					@QueryParam("isde") int isde) {
		// isde is a primitive int, so if the query omits it, it reaches the DAO as 0 rather than
		// null.
		List<BankList> banks = new ArrayList<BankList>();
		// The DAO fills this LinkedHashMap, and its values keep the DAO's insertion order in the
		// response list. A repeated key keeps one entry in its first position.
		LinkedHashMap<String, BankList> BankList = new LinkedHashMap<String, BankList>();
		TruemobileDaoFactory.getTruemobileDao().loadBankMap(BankList,bankcode,
				bankfilter, cmpname, custcode, isde);
		banks.addAll(BankList.values());
		BankListWrapper bankListWrapper = new BankListWrapper(banks);
		return bankListWrapper;
	}

}
