/*
 * Answers whether the current user or role may open one report, named by the reportId query
 * parameter, as a hand-built JSON string of the form {"hasAccess": true} or {"hasAccess": false}.
 * Answers are cached per session in a map from report id to "true" or "false" under the
 * hasSrAccess attribute. The database is therefore queried only the first time a numeric id is
 * seen in a session. Any exception yields false.
 */
package com.rennero.raymedi.webreporter.webservice.resource;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

@Path("/hasSrAccess")
public class HasSrAccess {

	private static final Logger LOGGER = Logger.getLogger("HasSrAccess.class");


	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public String hasSrAccess(@Context HttpServletRequest request) throws Exception {
		String hasSrAccess = "";
		Connection con = null;
		ResultSet rs = null;
		try {
			hasSrAccess = "{\"hasAccess\": ";
			String reportIdToCheck = request.getParameter("reportId");
			// A null attribute means no report has been looked up in this session yet. The new map
			// is stored only after a database lookup.
			HashMap<String, String> hadAccess = ((HashMap<String, String>)request.getSession().getAttribute("hasSrAccess"));
			if(hadAccess == null) {
				hadAccess = new HashMap <String, String>();
			}

			// Cached answers are checked first. For example, a second call with reportId=42 after
			// a miss returns false without touching the database. Ids that fail the numeric check
			// are never cached.
			if("true".equalsIgnoreCase(hadAccess.get(reportIdToCheck))) {
				hasSrAccess = hasSrAccess + "true}";
			} else if ("false".equalsIgnoreCase(hadAccess.get(reportIdToCheck))) {
				hasSrAccess = hasSrAccess + "false}";
			} else if (reportIdToCheck == null || !reportIdToCheck.matches("-?\\d+")) {
				// report ids are numeric; anything else is never accessible and must not reach the query
				hasSrAccess = hasSrAccess + "false}";
			} else {
				con = ConnectionUtil.getConnection();

				String id = (String) request.getSession().getAttribute("USER_ID");
				String viewName = "wr_user_menus";

				// Role-type users are checked against the role menu view using ROLE_ID instead of
				// USER_ID. Any other USER_TYPE, including null, keeps the per-user view.
				if("ROLE".equalsIgnoreCase((String) request.getSession().getAttribute("USER_TYPE"))) {
					viewName = "wr_role_menus";
					id = (String) request.getSession().getAttribute("ROLE_ID");
				}

				rs = DatabaseUtil.getResultSet(con, "select reportid from " + viewName + " where userid="+ id + " and reportid="+reportIdToCheck);

				if (rs.next()) {
					hadAccess.put(""+reportIdToCheck, "true");
					hasSrAccess = hasSrAccess + "true}";
				} else {
						hadAccess.put(""+reportIdToCheck, "false");
						hasSrAccess = hasSrAccess + "false}";
				}

				// Writing the map back makes the new entry visible to later requests, even when
				// the attribute was absent before.
				request.getSession().setAttribute("hasSrAccess", hadAccess);
			}


		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Exception in non accessible reports getter: " + e) ;
			hasSrAccess = "{\"hasAccess\": false}";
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
		return hasSrAccess;
	}

}
