/*
 * Registers, hides and lists custom report menus for the logged-in user, acting as the custom
 * report handler once initialize hands this instance to CommonReportUtil. The session's USER_TYPE
 * picks the access table in every method: role users go through RSM_MENU_ROLE keyed by ROLE_ID,
 * everyone else through RSM_EXCEPTIONAL_MENUS keyed by USER_ID. addMenuConfig writes a
 * RSM_MENU_MASTER row plus one access row, deleteMenuConfig revokes access rows, and
 * getReportListQuery returns SQL joining those tables back to MED_REPORT_BASE. The table prefix is
 * static and set only in initialize, so initialize must run before the other methods.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.CommonReportUtil;
import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.CustomReportInterface;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.webreporter.servlet.InitWebReporterServlet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class WebReporterCustomReportGenerator implements CustomReportInterface {

	private final static Logger LOGGER = Logger
			.getLogger("WebReporterCustomReportGenerator.class");

	private static String Q = "'";
	/**
	 * Prepended to every menu table name. It becomes non-empty only when initialize sees
	 * base_product equal to DE, ignoring case, and nothing resets it, so one such call changes it
	 * for all instances.
	 */
	private static String dbNamePrefix = "";

	public void initialize() {
		CommonReportUtil.setCustomReportInterfaceObject(this);
		if ("DE".equalsIgnoreCase(InitWebReporterServlet.base_product)) {
			dbNamePrefix = "raymedi..";
		}
	}

	// Doubles single quotes so the value can be embedded in a quoted SQL literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Expects reportId as an Integer, plus reportName and actionName. A missing reportId throws
	 * NullPointerException on unboxing before the try, so it is never logged here. Ids outside
	 * 90000000 to 99999999 are logged and nothing is written.
	 */
	public void addMenuConfig(HttpServletRequest request, Hashtable paramList)
			throws Exception {
		if (paramList == null) {
			LOGGER.log(Level.SEVERE, "Required ParamList is Null");
			return;
		}

		int reportId = (Integer) paramList.get("reportId");
		String reportName = (String) paramList.get("reportName");
		String actionName = (String) paramList.get("actionName");
		String empId = (String) request.getSession().getAttribute("USER_ID");
		String UserType = (String) request.getSession().getAttribute("USER_TYPE");
		String RoleId = (String) request.getSession().getAttribute("ROLE_ID");
		int parentId = 0;

		if (reportId >= 90000000 && reportId <= 99999999) {

			Connection con = null;

			try {

				con = ConnectionUtil.getConnection();

				// Inserting the neeful details in the Menu Master
				StringBuilder menuQuery = new StringBuilder();
				menuQuery.append("insert into " + dbNamePrefix + "RSM_MENU_MASTER(");

				menuQuery
						.append("RSM_MENU_ID, RSM_MENU_INTERNALID, RSM_MENU_NAME, RSM_MENU_CAPTION, ");
				menuQuery
						.append("RSM_FORM_NAME, RSM_PARENT_ID, RSM_SCREEN_ENABLED, RSM_SEQUENCE, RSM_MENU_SEP, ");
				menuQuery.append("RSM_MENU_CODE_NAME, RSM_CATEGORY, RSM_MENU_TYPE");
				menuQuery.append(") values (");

				// Example: reportId 90000123 and name O'Brien give values (90000123, '90000123',
				// 'O''Brien', 'O''Brien', .... The same id text also goes into RSM_MENU_CODE_NAME
				// below, which getReportListQuery matches against cast(MRB_ID as varchar).
				menuQuery.append(reportId + ", " + Q + reportId + Q + ", " + Q + escapeSql(reportName)
						+ Q + ", " + Q + escapeSql(reportName) + Q + ", ");
				menuQuery.append(Q + escapeSql(actionName) + Q + ", " + parentId + ", 1, 14, 0, ");
				menuQuery.append(Q + reportId + Q + ", 'R', 'D'");
				menuQuery.append(")");

				DatabaseUtil.executeQuery(con, menuQuery.toString());
				
				StringBuilder exceptionalMenuQuery = new StringBuilder();

				// Role users get a RSM_MENU_ROLE row for their ROLE_ID. Anyone else, including a
				// session with no USER_TYPE, gets a RSM_EXCEPTIONAL_MENUS row in state 1 for their
				// USER_ID.
				if ("ROLE".equalsIgnoreCase(UserType)) {
					exceptionalMenuQuery.append("INSERT INTO " + dbNamePrefix + "RSM_MENU_ROLE (");
					exceptionalMenuQuery.append("RMR_ROLE_ID,RMR_MENU_ID,RMR_COMP_ID");
					exceptionalMenuQuery.append(") values (");
					
					exceptionalMenuQuery.append(Q + RoleId + Q + ", " + reportId + ", 1");
					exceptionalMenuQuery.append(")");
				} else {
					exceptionalMenuQuery.append("INSERT INTO " + dbNamePrefix + "RSM_EXCEPTIONAL_MENUS (");
					exceptionalMenuQuery.append("REM_EMP_ID, REM_MENU_ID, REM_MENU_STATE, REM_PROFILE, REM_COMP_ID");
					exceptionalMenuQuery.append(") values (");
					
					exceptionalMenuQuery.append(Q + empId + Q + ", " + reportId + ", 1, 'U', 1");
					exceptionalMenuQuery.append(")");
				}

				DatabaseUtil.executeQuery(con, exceptionalMenuQuery.toString());

			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, "Problem in Add Menu Config", e);
				throw e;
			} finally {
				if (con != null) {
					con.close();
					con = null;
				}
			}
		} else {
			LOGGER.log(Level.SEVERE, "Report Id : " + reportId
					+ " is not in the Standared Serious 90000000 - 99999999");
		}
	}

	/**
	 * For each id in the String[] under menuIds, revokes that menu for the current user. Role
	 * users lose the RSM_MENU_ROLE row, while others keep their RSM_EXCEPTIONAL_MENUS row but with
	 * state 0; the RSM_MENU_MASTER row stays in place. A null paramList or array is logged and
	 * returns before a connection is opened.
	 */
	public void deleteMenuConfig(HttpServletRequest request, Hashtable paramList)
			throws Exception {

		Connection con = null;
		PreparedStatement ps_exep_menu = null;

		if (paramList == null) {
			LOGGER.log(Level.SEVERE, "Required ParamList is Null");
			return;
		}

		String menuIdArray[] = (String[]) ((String[]) paramList.get("menuIds"));
		String empId = (String) request.getSession().getAttribute("USER_ID");
		String UserType = (String) request.getSession().getAttribute("USER_TYPE");
		String RoleId = (String) request.getSession().getAttribute("ROLE_ID");

		if (menuIdArray == null) {
			LOGGER.log(Level.SEVERE, "Required menuIdArray is Null");
			return;
		}

		try {

			con = ConnectionUtil.getConnection();

			if ("ROLE".equalsIgnoreCase(UserType)) {
				ps_exep_menu = con.prepareStatement("DELETE FROM " + dbNamePrefix
						+ "RSM_MENU_ROLE WHERE RMR_ROLE_ID = ? AND RMR_MENU_ID = ? ");
			} else {
				ps_exep_menu = con.prepareStatement("UPDATE " + dbNamePrefix
						+ "RSM_EXCEPTIONAL_MENUS SET REM_MENU_STATE = 0 " + "WHERE REM_EMP_ID = ? AND REM_MENU_ID = ? ");
			}

			// One prepared statement serves every id, and parameter 1 is the same each pass. An
			// empty array opens and closes a connection without running anything.
			for (int i = 0; i < menuIdArray.length; i++) {
				if ("ROLE".equalsIgnoreCase(UserType)) {
					ps_exep_menu.setString(1, RoleId);
				} else {
					ps_exep_menu.setString(1, empId);
				}
				ps_exep_menu.setString(2, menuIdArray[i]);
				ps_exep_menu.executeUpdate();
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Problem in Delete Menu Config", e);
			throw e;
		} finally {
			if (ps_exep_menu != null) {
				ps_exep_menu.close();
				ps_exep_menu = null;
			}
			if (con != null) {
				con.close();
				con = null;
			}
		}
	}

	/**
	 * Builds, but does not run, a SELECT of distinct report names and ids visible to the current
	 * user, ordered by name. Returns null when the session has no USER_ID, even for role users.
	 */
	public String getReportListQuery(HttpServletRequest request, Hashtable paramList)
			throws Exception {

		StringBuilder query = new StringBuilder(250);
		query.setLength(0);

		try {

			String empId = (String) request.getSession().getAttribute("USER_ID");
			String UserType = (String) request.getSession().getAttribute("USER_TYPE");
			String RoleId = (String) request.getSession().getAttribute("ROLE_ID");

			if (empId == null) {
				LOGGER.log(Level.SEVERE, "Required Employee Id is Null");
				return null;
			}

			String baseReportId = (String) request.getAttribute("baseReportId");
			String baseReportCondition = ""; // For showing All reports
			
			// When getNullCheckedValue gives non-null for the baseReportId request attribute, the
			// list narrows to the menu whose code name equals it; otherwise every permitted report
			// is listed.
			if (CommonReportUtil.getNullCheckedValue(baseReportId) != null) {
				baseReportCondition = "  AND rmm.RSM_MENU_CODE_NAME = '" + escapeSql(baseReportId)+"'";
			}

			String cond = "";
			if (CommonReportUtil.getNullCheckedValue(baseReportId) != null) {
				baseReportCondition = "  AND rmm.RSM_MENU_CODE_NAME = '" + escapeSql(baseReportId)+"'";
			}
			if ("DE".equalsIgnoreCase(InitWebReporterServlet.base_product)) {
				// This is done so that customer can ignore the reports named -
				// Inorder to hide the particular report to customer, we need to
				// give name as - in Menu master
				cond = " and rsm_menu_name <> '-' ";
			} else {
				// Outside DE mode only MED_REPORT_BASE ids below 10000 pass. Because addMenuConfig
				// stores code names of 90000000 or more, a menu it creates can only join to an
				// MRB_ID this filter drops.
				cond = " and mrb_id < 10000 ";
			}

			if ("ROLE".equalsIgnoreCase(UserType)) {
				query.append("SELECT distinct MRB.MRB_NAME , MRB.MRB_ID from MED_REPORT_BASE mrb ");
				query.append("inner join " + dbNamePrefix + "RSM_MENU_MASTER rmm on cast(mrb.MRB_ID as varchar) = rmm.RSM_MENU_CODE_NAME ");
				query.append("inner join " + dbNamePrefix + "RSM_MENU_ROLE rmr on rmr.RMR_MENU_ID = rmm.RSM_MENU_ID ");
				// The role id is appended as bare SQL text. A missing ROLE_ID yields RMR_ROLE_ID =
				// null, which no row satisfies, so the list comes back empty.
				query.append("where 1=1 " + baseReportCondition + " AND RSM_SCREEN_ENABLED = 1 and rmr.RMR_ROLE_ID = " + RoleId + cond
						+ " ");
				query.append("ORDER BY MRB_NAME");
			} else {
				query.append("SELECT distinct MRB.MRB_NAME , MRB.MRB_ID from MED_REPORT_BASE mrb ");
				query.append("inner join " + dbNamePrefix + "RSM_MENU_MASTER rmm on cast(mrb.MRB_ID as varchar) = rmm.RSM_MENU_CODE_NAME ");
				query.append("inner join " + dbNamePrefix + "RSM_EXCEPTIONAL_MENUS rem on rem.REM_MENU_ID = rmm.RSM_MENU_ID ");
				query.append("where 1=1 " + baseReportCondition + " AND RSM_SCREEN_ENABLED = 1 and rem.REM_EMP_ID = " + empId + cond
						+ " ");
				query.append("ORDER BY MRB_NAME");
			}

		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Problem in  Get Report List Query!!");
			throw e;
		}
		return query.toString();
	}
}
