/*
 * Re-runs license initialization on a GET and reports the outcome as plain text. It calls
 * AddOnLicenseUtil.initLicense, then updateAddonConfig, then reads the isLicenseInitialized flag.
 * A false flag gives a 500 carrying the stored error message, and otherwise the answer is 200. Any
 * exception becomes a 500 with its message. No session check is made.
 */
package com.rennero.raymedi.webreporter.webservice.resource;

import com.rennero.raymedi.webreporter.util.AddOnLicenseUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.core.Response;

@Path("/initlicense")
public class InitLicense {

	private static final Logger LOGGER = Logger.getLogger("InitLicense.class");

	@GET
	public Response initLicense() {
		
		try {
			
			AddOnLicenseUtil.initLicense();
			
			AddOnLicenseUtil.updateAddonConfig();	
			
			if(AddOnLicenseUtil.isLicenseInitialized == false) {
				return Response.serverError().entity(AddOnLicenseUtil.licenseErrormessage).build();
			}
			
			return Response.ok()
					.entity("License initialized successfully")
					.build();
			
		}
		catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while resetting license information", e);
			return Response.serverError()
					.entity(e.getMessage())
					.build();			
		}		
	}
}
