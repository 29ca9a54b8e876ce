/*
 * Saves the scheduled e-mail settings and switches the e-mail job to match. process expects data
 * to carry a "savedata" map and writes its six EMAIL_* values into HQ_EMAIL_CONFIG on the caller's
 * connection. It then loads the job class by reflection and stops it for status INACTIVE or starts
 * it otherwise. Any failure stores a message under "errormsg-class" in main and rethrows.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.api.SMSJobsInterface;
import com.rennero.raymedi.common.gwt.server.SaveTx;
import com.rennero.raymedi.common.util.DatabaseUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SmartAPIScheduleMail implements SaveTx {
	private final static Logger LOGGER = Logger.getLogger("SmartAPIScheduleMail.class");

	@Override
	public Map process(Connection c, Map data, Map main) throws Exception {
		LOGGER.log(Level.INFO,
				"Schedule mail config save starts DATA :" + data.toString() + "  \n MAIN : " + main.toString());

		// Get the save data map
		HashMap savedata = null;
		String errorMsg = "Internal server error while processing save";
		try {
			// A missing "savedata" aborts before any update, but the catch below replaces
			// errorMsg, so main receives the generic schedule-mail message.
			if (data.get("savedata") == null) {
				errorMsg = "No data available for save operation";
				throw new Exception("No data available for save operation");
			}
			savedata = (HashMap) data.get("savedata");

			String qry = "Update HQ_EMAIL_CONFIG set HEC_VALUE = ? where HEC_PROP = ? ";

			// One statement serves every property: parameter 2 picks the HEC_PROP row and
			// parameter 1 sets its value, so a key absent from savedata binds null.
			PreparedStatement ps = DatabaseUtil.getTransactionPreparedStatement(c, qry);

			// update emailfrom
			ps.setString(1, (String) savedata.get("EMAIL_FROM"));
			ps.setString(2, "EMAIL_FROM");
			ps.execute();

			// update emails CC
			ps.setString(1, (String) savedata.get("EMAIL_CC"));
			ps.setString(2, "EMAIL_CC");
			ps.execute();

			// update emails BCC
			ps.setString(1, (String) savedata.get("EMAIL_BCC"));
			ps.setString(2, "EMAIL_BCC");
			ps.execute();

			// update subject
			ps.setString(1, (String) savedata.get("EMAIL_SUBJECT"));
			ps.setString(2, "EMAIL_SUBJECT");
			ps.execute();
			
			// update EMAIL Status
			ps.setString(1, (String) savedata.get("EMAIL_STATUS"));
			ps.setString(2, "EMAIL_STATUS");
			ps.execute();
			
			// update Content
			ps.setString(1, (String) savedata.get("EMAIL_CONTENT"));
			ps.setString(2, "EMAIL_CONTENT");
			ps.execute();

			ps.close();

			// start or stop the services based on status
			String jobClass = "com.rennero.raymedi.commonweb.util.ScheduledEMailProcess";
			SMSJobsInterface smsInterface = (SMSJobsInterface) createObject(jobClass);
			
			// The comparison ignores case, so "inactive" stops the job, and any other value,
			// including null, starts it.
			if ("INACTIVE".equalsIgnoreCase((String) savedata.get("EMAIL_STATUS"))) {
					LOGGER.log(Level.SEVERE, "Stop the E-Mail services");
					smsInterface.stopJob();
			}else{
					LOGGER.log(Level.SEVERE,"Start the E-Mail services");
					smsInterface.startJob();
			}


		} catch (Exception e) {
			errorMsg = "Error while processing Schedule mail save";
			main.put("errormsg-class", errorMsg);
			throw e;
		}
		return data;
	}
	
	/**
	 * Returns null when the class can't be loaded or instantiated, so the later stopJob or
	 * startJob call in process throws and reaches its catch.
	 */
	private static Object createObject(String clsName) {
		Object obj = null;
		try {
			Class iface = Class.forName(clsName);
			obj = iface.newInstance();
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception ", e);
		}
		return obj;
	}

}
