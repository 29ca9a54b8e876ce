/*
 * Returns the company list for a user name as JSON at two paths, /smartcol/CompanyList and
 * /smartcol/CompanyList/companies. Both run the same code, because the second method simply
 * delegates to the first. The DAO fills an ordered map keyed by string, and its values become the
 * wrapper's list.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.CompanyList;
import com.rennero.raymedi.truemobile.util.smartcol.model.CompanyListWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/CompanyList")
public class CompanyListResource {

	private static Logger logger = Logger.getLogger("CompanyListResource.class");
	

	@GET
	@Produces( { MediaType.APPLICATION_JSON })
	public CompanyListWrapper getCompanyList(@QueryParam("username") String username) {
		logger.log(Level.INFO, "  CompanyListResource java called ");
		ArrayList<CompanyList> companies = new ArrayList<CompanyList>();
		LinkedHashMap<String, CompanyList> CmpList = new LinkedHashMap<String, CompanyList>();
		// The returned list follows the LinkedHashMap's insertion order. A missing username query
		// parameter is passed to loadCompanyMap as null.
		TruemobileDaoFactory.getTruemobileDao().loadCompanyMap(CmpList,username);
		companies.addAll(CmpList.values());
		CompanyListWrapper companyListWrapper = new CompanyListWrapper(companies);
		return companyListWrapper;
	}


    @GET
    @Path( "companies" )
    @Produces( MediaType.APPLICATION_JSON )
	public CompanyListWrapper getCompanies(@QueryParam("username") String username){
		// Delegating means the sub-path always returns the same result as the root path for the
		// same username.
		return getCompanyList(username);
	}

}
