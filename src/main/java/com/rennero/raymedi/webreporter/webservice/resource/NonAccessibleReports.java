/*
 * Builds a JSON string {"nonAccessibleReports": [...]} listing the report ids the current user or
 * role has no menu entry for. If the project property RESTRICT_WR_SR_URL is "0", the restriction
 * is off and the list is empty. Otherwise every report_id in sr_report_base that is missing from
 * the user's or role's menu view is listed. Role users are matched by ROLE_ID and all others by
 * USER_ID. Any failure also yields an empty list.
 */
package com.rennero.raymedi.webreporter.webservice.resource;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

@Path("/nonAccessibleReports")
public class NonAccessibleReports {

	private static final Logger LOGGER = Logger.getLogger("NonAccessibleReports.class");


	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public String nonAccessibleReports(@Context HttpServletRequest request) throws Exception {
		String nonAccessibleReports = "";
		Connection con = null;
		ResultSet rs = null;
		try {
			nonAccessibleReports = "{\"nonAccessibleReports\": [";
			con = ConnectionUtil.getConnection();
			rs = DatabaseUtil.getResultSet(con, "select prop_value from project_properties where prop_name='RESTRICT_WR_SR_URL'");
			// When the property row is missing, rs.next() is false and the restricted branch runs,
			// so restriction is the default.
			if(rs.next() && "0".equalsIgnoreCase(rs.getString(1))) {
				nonAccessibleReports = nonAccessibleReports + "]}";
			} else {
				String id = (String) request.getSession().getAttribute("USER_ID");
				String viewName = "wr_user_menus";

				if("ROLE".equalsIgnoreCase((String) request.getSession().getAttribute("USER_TYPE"))) {
					viewName = "wr_role_menus";
					id = (String) request.getSession().getAttribute("ROLE_ID");
				}
				rs = DatabaseUtil.getResultSet(con, "select report_id from sr_report_base where report_id not in (select reportid from " + viewName + " where userid=" + id + ")");
				// flag puts a comma before every id except the first, so ids 3, 7 and 9 give
				// [3,7,9]. Ids are appended unquoted, so the array holds plain numbers only when
				// the report_id values are numeric.
				boolean flag = false;
				while(rs.next()) {
					if(flag) {
						nonAccessibleReports = nonAccessibleReports + ",";
					}
					flag = true;
					nonAccessibleReports = nonAccessibleReports + rs.getString(1);
				}
				nonAccessibleReports = nonAccessibleReports + "]}";
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Exception in non accessible reports getter: " + e);
			// Replacing the whole string drops any partial list built before the failure, so the
			// output stays well-formed JSON.
			nonAccessibleReports = "{\"nonAccessibleReports\": []}";
		} finally {
			if(con != null) {
				try {
					con.close();
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, "Exception while closing connection: "+ e);
				}
			}
			if(rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, "Exception while closing result set: "+ e);
				}
			}
		}
		return nonAccessibleReports;
	}

}
