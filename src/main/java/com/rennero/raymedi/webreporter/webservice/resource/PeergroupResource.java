/*
 * Gives logged-in users peer group details, a trigger to update peer group properties, and a
 * network diagnostics report. Each method throws UnauthorizedException when LOGIN_ID is missing
 * from the session. The port status check parses a JSON reply from PeergroupDao. It then adds the
 * local LAN address, the public address from an external lookup service, and whether the LAN
 * address is DHCP-assigned, judged from operating-system command output.
 */
package com.rennero.raymedi.webreporter.webservice.resource;

import com.rennero.common.webservice.exception.UnauthorizedException;
import com.rennero.common.webservice.model.WebServiceStatus;
import com.rennero.raymedi.common.util.SystemUtil;
import com.rennero.raymedi.webreporter.util.HttpUtils;
import com.rennero.raymedi.webreporter.webservice.dao.PeergroupDao;
import com.rennero.raymedi.webreporter.webservice.model.PeergroupModel;
import com.rennero.raymedi.webreporter.webservice.model.PortStatusModel;

import java.io.File;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang.SystemUtils;
import org.json.JSONObject;

@Path("/peergroup")
public class PeergroupResource {

	private static final Logger LOGGER = Logger.getLogger("PeergroupResource");

	@Context
	UriInfo uriInfo;
	@Context
	Request request;

	@GET
	@Path("getdetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public PeergroupModel getDetails(@Context HttpServletRequest req) {

		String userName = (String) req.getSession().getAttribute("LOGIN_ID");
		if(userName == null) {
			throw new UnauthorizedException();
		}
		return PeergroupDao.getPeerGroupDetails();
	}

	/**
	 * A GET that changes state. Any exception from the DAO is reduced to a generic error status
	 * and is not logged.
	 */
	@GET
	@Path("updatedetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public WebServiceStatus updateDetails(@Context HttpServletRequest req) {

		String userName = (String) req.getSession().getAttribute("LOGIN_ID");
		if(userName == null) {
			throw new UnauthorizedException();
		}
		try {
			PeergroupDao.updatePeerGroupProperties();
		} catch (Exception e) {
			return WebServiceStatus.error("Internal server error");
		}
		return WebServiceStatus.success("Update successfull");
	}

	@GET
	@Path("checkPortStatus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public PortStatusModel checkPortStatus(@Context HttpServletRequest req) {

		String userName = (String) req.getSession().getAttribute("LOGIN_ID");
		if(userName == null) {
			throw new UnauthorizedException();
		}

		// The model is created before the try, so a partly filled model is returned on failure.
		// Fields set before an exception keep their values, and later ones stay at their defaults.
		PortStatusModel portStatusModel = new PortStatusModel();
		try {
			String response	= PeergroupDao.checkPortStatus();
			// A null or empty reply skips every field and returns an empty model.
			if(response != null && !"".equals(response)) {
				JSONObject jsonObject = new JSONObject(response);
				portStatusModel.setStatus(jsonObject.getString("status"));
				portStatusModel.setMessage(jsonObject.getString("message"));
				// status and message are required: getString throws when either is missing, which
				// sends control to the catch. storeUrl may be JSON null, in which case a
				// placeholder text is stored instead.
				portStatusModel.setStoreUrl(jsonObject.isNull("storeUrl") ? "No store url found" : jsonObject.getString("storeUrl"));
				portStatusModel.setLanIp(InetAddress.getLocalHost().getHostAddress());
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("User-Agent", "Mozilla/5.0");
				// The public address is taken from the "response" entry of the map HttpUtils
				// returns. Concatenating with "" turns a missing entry into the text "null".
				Map<String, Object> wanIpResponse = HttpUtils.getResponse("https://api.ipify.org", new HashMap<>(), null, "GET");
				portStatusModel.setWanIp(wanIpResponse.get("response")+"");

				String [] winCommand = new String [] {
						"ipconfig", "/all"
				};
				String [] linCommand = new String [] {
						"cat", "etc/network/interfaces"
				};
				// On Windows, the whole ipconfig /all output is searched for the DHCP line ending
				// in "Yes", so one such adapter is enough to report Dynamic. Elsewhere, any
				// mention of dhcp in the interfaces file counts as dynamic. In both cases only the
				// first element of the command result is examined.
				if(SystemUtils.IS_OS_WINDOWS) {
					String [] result = SystemUtil.executeCommand(winCommand, null);
					LOGGER.log(Level.INFO, result[0]);
					if(result[0].contains("DHCP Enabled. . . . . . . . . . . : Yes")) {
						portStatusModel.setLanIpConfig("Dynamic");
					} else {
						portStatusModel.setLanIpConfig("Static");
					}
				} else {
					String [] result = SystemUtil.executeCommand(linCommand, new File("/"));
					LOGGER.log(Level.INFO, result[0]);
					if(result[0].contains("dhcp")) {
						portStatusModel.setLanIpConfig("Dynamic");
					} else {
						portStatusModel.setLanIpConfig("Static");
					}
				}
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Exception while getting port status", e);
		}
		return portStatusModel;
	}
}
