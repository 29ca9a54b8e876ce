/*
 * Exposes password change and one-time-password status endpoints for the logged-in user. Every
 * method first reads LOGIN_ID from the HTTP session and returns an error status, rather than
 * throwing, when it is absent. Otherwise ChangePasswordDao receives the session user name, plus
 * the session's dsname attribute for the OTP calls, and produces the returned status.
 */
package com.rennero.raymedi.webreporter.webservice.resource;

import com.rennero.common.webservice.model.WebServiceStatus;
import com.rennero.raymedi.webreporter.webservice.dao.ChangePasswordDao;
import com.rennero.raymedi.webreporter.webservice.model.ChangePasswordModel;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.UriInfo;

@Path("/changepassword")
public class ChangePasswordResource {

	@Context
	UriInfo uriInfo;
	@Context
	Request request;

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public WebServiceStatus changePassword(ChangePasswordModel changeModel,
			@Context HttpServletRequest req) {

		String userName = (String) req.getSession().getAttribute("LOGIN_ID");		
		
		if(userName == null) {
			return WebServiceStatus.error("You must be logged in to change the password");
		}

		// The user name from the session overrides whatever the JSON body carried, so only the
		// logged-in account's password can be changed.
		changeModel.setuserName(userName);		
		
		return ChangePasswordDao.changePassword(changeModel);
	}
	
	@GET
	@Path("getotpstatus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public WebServiceStatus getOTPStatus(@Context HttpServletRequest req) {

		String userName = (String) req.getSession().getAttribute("LOGIN_ID");		
		
		if(userName == null) {
			return WebServiceStatus.error("You must be logged in to get the otp status");
		}

		// dsname gets no null check and is passed as-is, so it may be null when the attribute was
		// never set.
		String dsname = (String) req.getSession().getAttribute("dsname");
		
		return ChangePasswordDao.getOTPStatus(userName, dsname);
	}
	
	/**
	 * The new status arrives as a plain-text body and is forwarded to the DAO without parsing or
	 * validation here.
	 */
	@POST
	@Path("setotpstatus")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	public WebServiceStatus setOTPStatus(String status, @Context HttpServletRequest req) {

		String userName = (String) req.getSession().getAttribute("LOGIN_ID");		
		
		if(userName == null) {
			return WebServiceStatus.error("You must be logged in to change otp status");
		}

		String dsname = (String) req.getSession().getAttribute("dsname");
		
		return ChangePasswordDao.setOTPStatus(status, userName, dsname);
	}	
}
