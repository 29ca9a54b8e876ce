/*
 * Merges the license details of several add-on codes, looked up through AddOnLicenseUtil, into one
 * JSON string with availability, description and user-count fields.
 */
package com.rennero.raymedi.webreporter.webservice.dao;

import com.rennero.raymedi.webreporter.util.AddOnLicenseUtil;
import com.rennero.raymedi.webreporter.util.pojo.AddOnProductInfo;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOnInfoDao {

    private final static Logger LOGGER = Logger.getLogger("EcommerceLicServlet.class");
	private static final String AVAILABILITY = "availability";
	private static final String DESCRIPTION = "description";
	private static final String NO_OF_USERS = "noOfUsers";
        private static final String LICENSE_NOT_AVAILABLE = "Please get your API license activated through Base Product.";
        
	public static String processAddOnInfo(String[] skewCodes) {
		Boolean availability = false;
		int noOfUsers = 0;
		AddOnProductInfo addOnProductInfo = null;
                String description = LICENSE_NOT_AVAILABLE;
		JSONObject licDetails = new JSONObject();
		// Codes with no product info are skipped; if none is found, the result is false, the
		// default message and 0 users.
		for (String skewCode : skewCodes) {
			addOnProductInfo = AddOnLicenseUtil.getAddOnProductInfo(skewCode);
			if (addOnProductInfo != null) {
				// Availability is an OR across found codes and user counts are summed, but only
				// the last found code's description is kept: an active code with "5" users
				// followed by an inactive one with "3" gives true, the second code's description
				// and 8.
				availability = availability || addOnProductInfo.getIsActive();
				description = addOnProductInfo.getLicenseStatusDesc();
                                noOfUsers += Integer.parseInt(addOnProductInfo.getNoOfUsers());
			}
		}
                try {
                    licDetails.put(AVAILABILITY, availability);
                    licDetails.put(DESCRIPTION, description);
                    licDetails.put(NO_OF_USERS, noOfUsers);
                } catch (JSONException je) {
                    LOGGER.log(Level.SEVERE, "JSON Exception", je);
                }
		return licDetails.toString();
	}


}
