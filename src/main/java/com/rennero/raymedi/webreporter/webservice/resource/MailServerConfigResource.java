/*
 * Reads, saves and test-sends the mail server configuration for logged-in users. Each method
 * throws UnauthorizedException when LOGIN_ID is absent from the HTTP session and otherwise hands
 * off to MailServerConfigDao. The get and save calls also pass the whole request to the DAO, while
 * the test-mail call passes only the submitted configuration.
 */
package com.rennero.raymedi.webreporter.webservice.resource;

import com.rennero.common.webservice.exception.UnauthorizedException;
import com.rennero.common.webservice.model.WebServiceStatus;
import com.rennero.raymedi.webreporter.webservice.dao.MailServerConfigDao;
import com.rennero.raymedi.webreporter.webservice.model.MailServerConfig;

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

@Path("/mailserver")
public class MailServerConfigResource {

	@Context
	UriInfo uriInfo;
	@Context
	Request request;

	@GET
	@Path("getconfig")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public MailServerConfig getConfiguration(@Context HttpServletRequest req) {

		String userName = (String) req.getSession().getAttribute("LOGIN_ID");
		if(userName == null) {
			throw new UnauthorizedException();
		}
		return MailServerConfigDao.getMailServerConfig(req);
	}

	@POST
	@Path("saveconfig")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public WebServiceStatus setConfiguration(MailServerConfig config,
			@Context HttpServletRequest req) {

		String userName = (String) req.getSession().getAttribute("LOGIN_ID");
		if(userName == null) {
			throw new UnauthorizedException();
		}
		return MailServerConfigDao.setMailServerConfig(config, req);
	}

	@POST
	@Path("testmail")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public WebServiceStatus sendTestMail(MailServerConfig config,
			@Context HttpServletRequest req) {

		String userName = (String) req.getSession().getAttribute("LOGIN_ID");
		if(userName == null) {
			throw new UnauthorizedException();
		}
		// Only the request body reaches the DAO here; the session user serves just the login
		// check.
		return MailServerConfigDao.sendTestMail(config);
	}
}
