/*
 * Serves JSON endpoints that list application sessions and remove one by id, each gated on a
 * LOGIN_ID attribute in the caller's HTTP session. Both methods hand the real work to
 * AppSessionDao. They differ in how a missing login is reported: the listing throws
 * UnauthorizedException, while the removal returns an error status.
 */
package com.rennero.raymedi.webreporter.webservice.resource;

import com.rennero.common.webservice.exception.UnauthorizedException;
import com.rennero.common.webservice.model.WebServiceStatus;
import com.rennero.raymedi.webreporter.webservice.dao.AppSessionDao;
import com.rennero.raymedi.webreporter.webservice.model.AppSessionModel;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.UriInfo;

@Path("/appSession")

public class AppSessionResource {

	@Context
	UriInfo uriInfo;
	@Context
	Request request;
	private Logger logger = Logger.getLogger("AppSessionResource.class");

	@GET
	@Path("getAppSessionDetails")
	@Produces(MediaType.APPLICATION_JSON)
	public List<AppSessionModel> getSessionDetails(@Context HttpServletRequest req) {
		// getSession() creates a session when none exists, so a caller who has never logged in
		// gets a null LOGIN_ID rather than an error.
		String userName = (String) req.getSession().getAttribute("LOGIN_ID");
		logger.log(Level.INFO, "In get session Details function");
		if (userName == null) {
			throw new UnauthorizedException();
		}
		return AppSessionDao.getAppSessionDetails();
	}

	/**
	 * Mapped to HTTP DELETE despite its update name. The path segment is the id of the session to
	 * remove and goes to the DAO unchanged.
	 */
	@DELETE
	@Path("updateAppSessionDetails/{sessionId}")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public WebServiceStatus updateAppSessionDetails(@Context HttpServletRequest req,
			@PathParam("sessionId") String sessionId) {
		String userName = (String) req.getSession().getAttribute("LOGIN_ID");
		logger.log(Level.INFO, "Trying to Kill session:::::::::::::::::::::   " + sessionId + " ---- " + userName);
		if (userName == null) {
			logger.log(Level.INFO, " IN user name ===== null");
			return WebServiceStatus.error("Logged out");
		}
		return AppSessionDao.isSessionRemovedSuccessfully(sessionId);
	}


}
