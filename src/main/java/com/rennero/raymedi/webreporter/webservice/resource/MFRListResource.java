/*
 * Publishes the manufacturer list, contact details and display settings under /customer, each read
 * straight from MFRListDao. The three GET endpoints need no login. Only the POST that updates
 * display settings checks LOGIN_ID in the HTTP session, returning an error status instead of
 * calling the DAO when it is missing.
 */
package com.rennero.raymedi.webreporter.webservice.resource;

import com.rennero.common.webservice.model.WebServiceStatus;
import com.rennero.raymedi.webreporter.webservice.dao.MFRListDao;
import com.rennero.raymedi.webreporter.webservice.model.ContactUsModel;
import com.rennero.raymedi.webreporter.webservice.model.MFRListModel;
import com.rennero.raymedi.webreporter.webservice.model.MfrSettingsModel;

import java.util.ArrayList;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

@Path("/customer")
public class MFRListResource {

	private static final Logger LOGGER = Logger.getLogger("MFRListResource.class");

	@GET
	@Path("mfrlist")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public ArrayList<MFRListModel> getMfrList() {
		return MFRListDao.getMfrList();
	}

	@GET
	@Path("contactus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public ContactUsModel getContactUs() {
		return MFRListDao.getContactDetails();
	}

	@GET
	@Path("displaysettings")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public MfrSettingsModel getDisplaySettings() {
		return MFRListDao.getDisplaySettings();
	}

	/**
	 * Accepts the settings as JSON or XML. The model is passed to the DAO with no further checks
	 * here.
	 */
	@POST
	@Path("displaysettings")
	@Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
	@Produces(MediaType.APPLICATION_JSON)
	public WebServiceStatus updateDisplaySettings(MfrSettingsModel settings, @Context HttpServletRequest req) {
		// getSession() creates a session when none exists, so an anonymous caller reaches the
		// error branch rather than failing.
		if (req.getSession().getAttribute("LOGIN_ID") == null) {
			return WebServiceStatus.error("You must be logged in to change the display settings");
		}
		return MFRListDao.updateDisplaySettings(settings);
	}
}
