/*
 * Reads from the database whether the web gateway is enabled and which peer group port is
 * configured. The query is chosen by the base product name, which is copied from ConnectionUtil
 * when the class loads. checkisGatewayEnabled returns its answer and also stores it in the public
 * static flag; main turns that answer into exit code 0 when the gateway is enabled, and 1 when it
 * is disabled or on error. getDbPrefix and getPortValue also serve the other check classes.
 */
package com.rennero.raymedi.webreporter.util.postReqCheck;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.common.util.SetupConfig;

import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class do checks to identify whether the Gateway is enabled or not
 */
public class GatewayEnableCheck {

	private static final Logger LOGGER = Logger.getLogger("GatewayEnableCheck.class");
	/**
	 * Copied once at class load, so later changes to ConnectionUtil.baseProduct are not seen here.
	 */
	private static String baseProduct = ConnectionUtil.baseProduct;
	public static boolean isGatewayEnabled = false;

	public static String getDbPrefix() {
		LOGGER.info("Getting the dbprefix");
		String dbPrefix = "";
		// Only the "DE" product gets a schema prefix; every other product queries unqualified
		// table names.
		if ("DE".equalsIgnoreCase(baseProduct)) {
			dbPrefix = "RAYMEDI..";
		}
		return dbPrefix;
	}

	public static String getPortValue() throws Exception {
		LOGGER.info("Getting the port value");
		ResultSet rs = null;
		String portValue = null;
		try {
			String query = "select prop_value as portValue from " + getDbPrefix()
					+ "project_properties where prop_name = 'WR_PEER_GROUP_PORT'";
			rs = DatabaseUtil.getResultSet(query);
			// Only the first row is read; with no row the method returns null.
			if (rs.next()) {
				portValue = rs.getString("portValue");
			} else {
				return portValue;
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while processing my", e);
			// The database error is logged, then replaced by a generic exception that does not
			// carry it as its cause.
			throw new Exception("Exception in getting port value");
		} finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
			} catch (Exception ex) {
				LOGGER.log(Level.INFO, "Exception while Closing result set", ex);
			}
		}
		return portValue;
	}

	/**
	 * This method returns is gateway is enabled or not
	 *
	 * @return
	 * @throws Exception
	 */
	public static boolean checkisGatewayEnabled() throws Exception {
            LOGGER.info("base_product :::: " + baseProduct);
            ResultSet rs = null;
            String slno = null;
            try {
                // Each of the three queries aliases its value as slno so the loop below reads them
                // the same way.
                if ("RPOS7".equalsIgnoreCase(baseProduct)) {
                    String readQuery = "select msqm_tran_slno as slno from med_seq_mast where msqm_tran_type = 'POS_SERVE'";
                    rs = DatabaseUtil.getResultSet(readQuery);
                } 
                else if ("DE".equalsIgnoreCase(baseProduct)) {

                    String readQuery = "select optvalue as slno from options where OPTNAME='chkAccessPOSRemote'";
                    rs = DatabaseUtil.getResultSet(readQuery);
                } else {
                    String readQuery = "Select msqm_tran_slno as slno from med_seq_mast where msqm_tran_type = 'WBGTEWAY'";
                    rs = DatabaseUtil.getResultSet(readQuery);
                }
                // Every row is visited and the last one decides. Only the text "1", case ignored,
                // counts as enabled. With no rows, the flag keeps its previous value, which is
                // false on the first call.
                while (rs.next()) {
                    slno = rs.getString("slno");
                    LOGGER.info(" med_seq_mast slno :::: " +slno);
                    isGatewayEnabled = slno.equalsIgnoreCase("1") ? true : false;
                    LOGGER.info("ISgatewayEnabled:::::" +isGatewayEnabled);
                }
            } catch (Exception e) {
                throw new Exception("Error in executing query for gateway enable");
            } finally {
                try {
                    if (rs != null) {
                        rs.close();
                        rs = null;
                    }
                } catch (Exception e) {
                    LOGGER.log(Level.INFO, "Exception while closing result set", e);
                    // A failure to close the result set ends the JVM with status 1.
                    System.exit(1);
                }
            }
            return isGatewayEnabled;
	}

	public static void main(String[] args) {
		int systemExitStatus = 0;
		try {
			SetupConfig.connection_standalone = true;
			isGatewayEnabled = checkisGatewayEnabled();
			// A disabled gateway is reported the same way as an error: exit status 1.
			if(isGatewayEnabled == false)
			throw new Exception("GAteway is not enabled");
		} catch (Exception ex) {
			LOGGER.log(Level.INFO, "Exception while processing my", ex);
			systemExitStatus = 1;
			System.exit(systemExitStatus);
		}
		System.exit(systemExitStatus);
	}
}
