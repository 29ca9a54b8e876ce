/*
 * Looks up one project_properties value by name over a connection supplied by the caller.
 */
package com.rennero.raymedi.webreporter.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EcommerceUtil {
	private static final Logger LOGGER = Logger.getLogger("EcommerceUtil.class");
	private static final String GET_SAM_URL = "select PROP_VALUE as propValue from project_properties where PROP_NAME = ?";
	private static final String PROP_VALUE = "propValue";
	private static final String SQL_EXCEPTION = "SQL Exception";

	/**
	 * Returns the value of the first matching row, or null when no row matches or the query fails.
	 * The name is bound as a statement parameter, and only the result set and statement are closed
	 * here; the connection stays open for the caller.
	 */
	public static String getGetSamUrl(String property, Connection dbConnection) {
		PreparedStatement ps = null;
		ResultSet rs = null;
		String samUrl = null;
		try {
			ps = dbConnection.prepareStatement(GET_SAM_URL);
			ps.setString(1, property);
			rs = ps.executeQuery();
			if (rs.next()) {
				samUrl = rs.getString(PROP_VALUE);
			}
		} catch (SQLException se) {
			LOGGER.log(Level.SEVERE, SQL_EXCEPTION, se);
			return null;
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (SQLException se) {
				LOGGER.log(Level.SEVERE, SQL_EXCEPTION, se);
			}
		}
		return samUrl;
	}
}
