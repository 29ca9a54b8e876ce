/*
 * Standalone check run from main that exits 0 unless a prerequisite fails. It reads a flag from
 * med_seq_mast, and only when that flag is 1 does it require a row with MRP_REQUEST_ID 100 in
 * VU_CONNECTPLUS_SPACK_STATE. Both checks open a ResultSet through DatabaseUtil, close it in
 * finally and wrap any failure in a new Exception.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.common.util.SetupConfig;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WebreporterPatch {

	private final static Logger LOGGER = Logger.getLogger("WebreporterPatch.class");

	public static void isPatchAllowed() throws Exception {
		ResultSet rs = null;
		
		try {
			String query = "select MRP_REQUEST_ID as connectplusPatchId from VU_CONNECTPLUS_SPACK_STATE where MRP_REQUEST_ID=100";
			rs = DatabaseUtil.getResultSet(query);			
			if (rs.next()) {
				int connectplusPatchId = Integer.parseInt(rs
						.getString("connectplusPatchId"));

				LOGGER.log(Level.INFO, "connectplusPatchId :::::"
						+ connectplusPatchId);
				LOGGER.log(Level.INFO, "POS patch is in progress");
			} else {
				// Thrown inside the try, so the catch below wraps it. main then sees a cause that
				// is not an SQLException and exits with 1.
				throw new Exception("Cannot Apply Patch without via POS Patch");
			}
		} catch (Exception e) {
			throw new Exception("Exception in applying patch....", e);
		}  finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}				
			} catch (Exception e) {
				throw new Exception("Exception while closing Result set");
			}
		}
	}

	public static boolean isConnectPlusCustomer() throws Exception {

		ResultSet rs = null;

		try {
			// Returns true only if the first row's value parses to 1; no row or any other number
			// gives false. A null or non-numeric value throws NumberFormatException, which gets
			// wrapped.
			String query = "select msqm_tran_slno as isConnectPlusCust from med_seq_mast where msqm_tran_type ='connecplus'";
			rs = DatabaseUtil.getResultSet(query);
			if (rs.next()) {
				int isConnectPlusCust = Integer.parseInt(rs
						.getString("isConnectPlusCust"));
				LOGGER.log(Level.INFO, "isConnectPlusCust :::::"
						+ isConnectPlusCust);

				if (isConnectPlusCust == 1) {
					LOGGER.log(Level.INFO, "### He is a connect plus customer ###");
					return true;
				}
			}
		} catch (Exception e) {
			throw new Exception("Exception while checking customer is a " +
					"gosecure customer", e);
		}  finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}				
			} catch (Exception e) {
				throw new Exception("Exception while closing Result set for" +
						" checking connectplus customer");
			}
		}
		return false;
	}

	public static void main(String[] args) {
		try {
			SetupConfig.connection_standalone = true;
			
			if(isConnectPlusCustomer()) {
				isPatchAllowed();
			}			
		} catch (SQLException ex) {
			LOGGER.log(Level.INFO, "SQL Exception:::::", ex);
			System.exit(2);
		} catch (Exception ex) {
			LOGGER.log(Level.INFO, "Exception while " +
					"processing for Data Locker", ex);
			// Exit code 2 means the wrapped cause was an SQLException, for example one thrown by
			// rs.next in either check. Other failures, such as a missing patch row or a close
			// error, which has no cause, exit with 1.
			System.exit(ex.getCause() instanceof SQLException ? 2 : 1);
		}
		System.exit(0);
	}//main()
}
