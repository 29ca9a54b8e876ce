/*
 * Static helpers behind the web reporter pages. They look up an employee's id, role, rep code,
 * customer code, settings right and a config value, build the short report lists a page shows,
 * record the login and logout of a web session, and count and classify the current user's
 * comments. Most public methods open their own connection, either from a data source name or the
 * default, run hand-built SQL with login, user and role ids quoted through escapeSqlValue, and
 * close what they opened in finally. When InitWebReporterServlet.base_product is DE, table names
 * get DEPREFIX and some filters change. The lookups and the login insert log failures and return
 * null or a default, while the comment methods and the logout update log and rethrow.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.CommonReportUtil;
import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.common.util.WebUtil;
import com.rennero.raymedi.webreporter.servlet.InitWebReporterServlet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

 public class DisplayContent {

     /**
      * The logger is looked up by the literal name DisplayContent.class rather than by the class's
      * qualified name, so logging configuration must target that exact string.
      */
     private static final Logger LOGGER = Logger.getLogger("DisplayContent.class");
	/**
	 * Table prefix used for the DE product.
	 */
    private final static String DEPREFIX = "raymedi..";
    public static int Cnt =0;
	/**
	 * This object is synchronisation lock for <code>updateUserSessionInfo(HttpServletRequest request, String loginId, String dsName)</code> method.
	 */
	private static Object syncLock = new Object();

	/**
	 * To Get User Id
	 *
	 * @param request
	 * @param username
	 * @param dsname
	 * @return
	 */
	public static String getUserId(HttpServletRequest request, String username, String dsname) {
		// Returns REM_EMP_ID from the first employee row whose rem_emp_userid equals username. It
		// returns null when no row matches or when any step throws, because the exception is only
		// logged.
		ResultSet	rs = null;
		String databasePrefixName = "";

		// Under DE the table is read through DEPREFIX, so the query names
		// raymedi..rsm_employee_master. Otherwise the bare table name is used.
		if ("DE".equalsIgnoreCase(InitWebReporterServlet.base_product)) {
			databasePrefixName = DEPREFIX;
		}

		// A null username is escaped to null and then concatenated as the text null, so it is
		// looked up literally inside quotes rather than failing.
		String q = "select * from "+databasePrefixName+"rsm_employee_master where rem_emp_userid='" + escapeSqlValue(username) + "' ";
		Connection con = null;

		try{
			con = ConnectionUtil.getConnection(dsname);
			rs = DatabaseUtil.getResultSet(con, q);

			if (rs.next()) {
				return rs.getString("REM_EMP_ID");
			}
		} catch (Exception ex) {
			LOGGER.log(Level.INFO, "Exception while processing my", ex);
		} finally {

			// The result set is closed before its connection. Each close has its own try, so a
			// failure closing one still lets the other close.
			try {
				if(rs != null) {
					rs.close();
				}
			} catch (Exception ex2) {
				LOGGER.log(Level.INFO, "Exception while processing my", ex2);
			}
			try {
				if( con != null) {
					con.close();
				}
			} catch (Exception ex3) {
				LOGGER.log(Level.INFO, "Exception while processing my", ex3);
			}
		}
		return null;
	}

	/**
	 * To Get the Reports.
	 *
	 * @param request
	 * @param TagVal
	 * @param UserId
	 * @param UserType
	 * @param RoleId
	 * @return
	 */
	public static String Process_Fun(HttpServletRequest request, String TagVal, String UserId, String UserType, String RoleId) {
		// Builds the report links for one home-page tab and stores them as a request attribute
		// named by TagVal. The returned string is always empty, so callers must read the attribute
		// instead. Each entry is a two-element array holding the display name and a
		// commonReport.do link that carries the report id. If anything throws, the exception is
		// logged and the attribute is never set, which callers must tell apart from an empty list.
		Connection con = null;
		Statement Stmt = null;
		ResultSet Rs =null;
		ArrayList<String[]> reportList = new ArrayList<String[]>(0);

		try {
			con =DatabaseUtil.getConnection();
			// Read-uncommitted isolation lets these menu reads go ahead without waiting on locks
			// held by other transactions.
			con.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
			// The statement is made scrollable because the result loop below probes the first row
			// and then calls beforeFirst to rewind.
			Stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);

			String tagValCondtion = "";
			String orderBy = "";
			String serviceMenuCondition = "";
			String prefix = "";
			String resultQuery = null;

			// TagVal chooses the report set. Daily narrows by report name, and NewReports only
			// changes the order to newest ids first. RecentReports and FavReports replace the
			// whole query with a per-user table read. Any other value is logged and falls through
			// to the unfiltered menu query.
			if("Daily".equalsIgnoreCase(TagVal)) { // Daily Reports
				tagValCondtion = " and MRB_NAME like '%Daily%' ";

			} else if("NewReports".equalsIgnoreCase(TagVal)) { // New Reports
				orderBy = " order by MRB_ID desc ";
			} else if("RecentReports".equalsIgnoreCase(TagVal)) { // Recent Reports
				resultQuery = "select MUR_REPORT_NAME  name, MUR_REPORT_ID id from MED_USER_RECENTRPTS where MUR_USER_ID  = '"+ escapeSqlValue(UserId) +"'order by MUR_RECENT_ID desc";

			} else if("FavReports".equalsIgnoreCase(TagVal)) { // Favourite Reports
				resultQuery = "select MUR_REPORT_NAME name, MUR_REPORT_ID id from MED_USER_FAVRPTS where MUF_USER_ID = '"+ escapeSqlValue(UserId) +"'order by MUF_RECENT_ID ";

			} else{
				LOGGER.log(Level.INFO, "Report type is invalid");
			}

			// Outside DE, report ids of 20000 and above are excluded. Under DE, tables get
			// DEPREFIX and menus named with a single dash are excluded instead.
			if(!"DE".equalsIgnoreCase(InitWebReporterServlet.base_product)){
				serviceMenuCondition = " and mrb_id < 20000 ";
			} else {
				prefix = DEPREFIX;
				serviceMenuCondition = " AND RSM_MENU_NAME <> '-' ";
			}

			StringBuilder query = new StringBuilder(150);

			// ROLE users see reports granted to RoleId through RSM_MENU_ROLE. Every other user
			// type sees reports listed for UserId in RSM_EXCEPTIONAL_MENUS with REM_MENU_STATE 1.
			// Both branches match the report id, cast to text, against RSM_MENU_CODE_NAME and drop
			// menus whose name contains (old).
			if("ROLE".equalsIgnoreCase(UserType)) {
				query.append("select Rsm_Menu_name name, MRB_ID id from " + prefix +"MED_REPORT_BASE mrb ");
				query.append("inner join " + prefix +"RSM_MENU_MASTER rmm on cast(mrb.MRB_ID as varchar) = rmm.RSM_MENU_CODE_NAME ");
				query.append("inner join " + prefix +"RSM_MENU_ROLE rmr on rmr.RMR_MENU_ID = rmm.RSM_MENU_ID ");
				query.append("where RSM_SCREEN_ENABLED = 1 and mrb.MRB_ISWEBRPT=1 and Rsm_Menu_name not like '%(old)%' ");
				query.append("and rmr.RMR_ROLE_ID = '"+escapeSqlValue(RoleId)+"' ");
				query.append(tagValCondtion);
				query.append(serviceMenuCondition);
				// Grouping by name and id collapses a report that matches more than one joined
				// menu or role row into a single entry. The optional order clause has to come
				// after the grouping.
				query.append("group by Rsm_Menu_name, MRB_ID");
				query.append(orderBy);

			} else {
				query.append("select Rsm_Menu_name name, MRB_ID id from " + prefix +"MED_REPORT_BASE mrb ");
				query.append("inner join " + prefix +"RSM_MENU_MASTER rmm on cast(mrb.MRB_ID as varchar) = rmm.RSM_MENU_CODE_NAME ");
				query.append("inner join " + prefix +"RSM_EXCEPTIONAL_MENUS rem on rem.REM_MENU_ID = rmm.RSM_MENU_ID ");
				query.append("where RSM_SCREEN_ENABLED = 1 and REM_MENU_STATE = 1 and mrb.MRB_ISWEBRPT=1 and ");
				query.append("Rsm_Menu_name not like '%(old)%' and rem.REM_EMP_ID = '"+escapeSqlValue(UserId)+"' ");
				query.append(tagValCondtion);
				query.append(serviceMenuCondition);
				query.append("group by Rsm_Menu_name, MRB_ID");
				query.append(orderBy);
			}

			// The menu query is built in every case but is used only when no Recent or Favourite
			// query was chosen.
			if(resultQuery == null) {
				resultQuery = query.toString();
			}

			// Whichever query was chosen is passed with 10 to ConnectionUtil.getLimitQuery before
			// it runs.
			resultQuery = ConnectionUtil.getLimitQuery(resultQuery, 10);
			Rs = DatabaseUtil.getResultSet(Stmt, resultQuery);

			// The first next() only tests whether the result is empty. beforeFirst then rewinds so
			// that the while loop sees that first row again.
			if(Rs.next()) {
				Rs.beforeFirst();

				while(Rs.next()) {
					// Rows with a null name are skipped, so the list can hold fewer entries than
					// rows returned. For a row with id 1005 the link becomes
					// commonReport.do?reportid=1005.
					if(Rs.getString("name") != null) {
						String url = "commonReport.do?reportid="+Rs.getString("id");

						String[] reports = new String[2];
						reports[0] =Rs.getString("name");
						reports[1] = url;

						reportList.add(reports);
					}
				}
			}
			// An empty list is still stored when no rows qualify, so the page can show an empty
			// tab.
			request.setAttribute(TagVal, reportList);
		} catch(Exception e) {
			LOGGER.log(Level.INFO, "Exception while processing my", e);
		} finally {
			// Here the statement and connection are closed before the result set. Each close is
			// guarded separately so that one failure does not stop the others.
			try {
				if(Stmt != null) {
					Stmt.close();
				}
			} catch(Exception e) {
				 LOGGER.log(Level.INFO, "Exception while processing my", e);
			}

			try {
				if( con != null) {
					con.close();
				}
			} catch(Exception ex) {
				LOGGER.log(Level.INFO, "Exception while processing my", ex);
			}
			try {
				if(Rs != null) {
					Rs.close();
				}
			} catch(Exception ex) {
				LOGGER.log(Level.INFO, "Exception while processing my", ex);
			}
		}
		  return "";
	}

	/**
	 * This method is used to get Rep_Code and job title of the user.
	 * @param userName
	 * @param request
	 * @param dsname
	 * @return
	 */
	public static String getRepCode(String userName,  HttpServletRequest request, String dsname){
		// Returns the rep code and job title joined by #, taken from the first customertype row
		// whose Rep_Userid matches and whose rep_code is not zero. For code 12 and title Manager
		// the result is 12#Manager. A null job title yields 12#null through string concatenation.
		// No matching row, or any exception, gives null.
		String repCode = null;
		String query = "";
		Connection con = null;
		ResultSet rs = null;

		try {
			query =	"select Rep_Code as RCODE,Rep_Jobtitle as REM_JOBTITLE from customertype where rep_code <> 0  and Rep_Userid = '"+escapeSqlValue(userName)+"'";
			con = ConnectionUtil.getConnection(dsname);
			rs = DatabaseUtil.getResultSet(con, query);

			if (rs.next()) {
				repCode = rs.getString("RCODE");
				repCode = repCode+"#"+rs.getString("REM_JOBTITLE");
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while processing my", e);
		} finally {
			try {
				if(rs != null){
					rs.close();
				}
			} catch (Exception ex2) {
				LOGGER.log(Level.INFO, "Exception while processing my", ex2);
			}

			try {
				if(con != null){
					con.close();
				}
			} catch (Exception ex3) {
				LOGGER.log(Level.INFO, "Exception while processing my", ex3);
			}
		}
		return repCode;
	}

	/**
	 * This method is used to get User Type from rsm_config.
	 *
	 * @param request
	 * @param dsname
	 * @return
	 */
	public static String getUserType(HttpServletRequest request, String dsname){
		// Reads rc_value from rsm_config (prefixed under DE) through DatabaseUtil.getString; the
		// query has no filter. The value is then passed through
		// CommonReportUtil.getNullCheckedValue. If the read throws, the exception is logged and
		// null is returned.
		String usertype = null;
		String databasePrefixName = "";
		Connection con = null;

		if ("DE".equalsIgnoreCase(InitWebReporterServlet.base_product)) {
			databasePrefixName = DEPREFIX;
    	}

		try {
			con = ConnectionUtil.getConnection(dsname);
			StringBuilder query = new StringBuilder(100);
			query.append("select rc_value from "+databasePrefixName+"rsm_config ");

			usertype = DatabaseUtil.getString(con, query.toString());
			usertype = CommonReportUtil.getNullCheckedValue(usertype);
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while processing my", e);
		} finally{
			try {
				if(con != null){
					con.close();
				}
			} catch (Exception ex3) {
				LOGGER.log(Level.INFO, "Exception while processing my", ex3);
			}
		}
		return usertype;
	}

	/**
	 * This method is used to get user rights.
	 *
	 * @param dsname
	 * @param loginId
	 * @return
	 */
	public static String getUserRights(String dsname, String loginId) {
		// Starts from FALSE and switches to TRUE only when the user's Settings row has
		// ENABLE_STATE exactly 1. A missing row, any other value or a failure all leave FALSE. The
		// result is the string TRUE or FALSE, not a boolean.
		String userRights = "FALSE";
		String databasePrefixName = "";
		Connection con = null;

		if ("DE".equalsIgnoreCase(InitWebReporterServlet.base_product)) {
			databasePrefixName = DEPREFIX;
		}

		try {
			con = ConnectionUtil.getConnection(dsname);
			StringBuilder query = new StringBuilder(100);
			// The settings table is joined to the employee master so that the login id can find
			// settings rows, which are keyed by employee id.
			query.append("select ENABLE_STATE from "+databasePrefixName+"WR_REPORT_USERSETTINGS inner join "+databasePrefixName+"RSM_EMPLOYEE_MASTER rem on (WR_REPORT_USERSETTINGS.user_id=rem.rem_emp_id) ");
			query.append("where rem.REM_EMP_USERID='"+escapeSqlValue(loginId)+"' and OPERATION_NAME = 'Settings'");

			String tempRights = DatabaseUtil.getString(con, query.toString());
			if(tempRights != null) {
				// 1 MeansTrue 0 means False
				if("1".equalsIgnoreCase(tempRights)){
					userRights = "TRUE";
				}
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while processing my", e);
		} finally {
			try {
				if(con != null){
					con.close();
				}
			} catch (Exception ex3) {
				LOGGER.log(Level.INFO, "Exception while processing my", ex3);
			}
		}

		return userRights;
	}

	/**
	 * This method is used to role id.
	 *
	 * @param userName
	 * @param dsname
	 * @return
	 */
	public static String getRoleId(String userName, String dsname){
		// Reads Rem_Role_Id for the employee whose rem_emp_userid matches userName and passes it
		// through CommonReportUtil.getNullCheckedValue. It returns null if the read throws before
		// assignment.
		String roleid = null;
		String databasePrefixName = "";
		Connection con = null;

		if ("DE".equalsIgnoreCase(InitWebReporterServlet.base_product)) {
			databasePrefixName = DEPREFIX;
		}

		try {
			con = ConnectionUtil.getConnection(dsname);
			StringBuilder query = new StringBuilder(100);
			query.append("select Rem_Role_Id from "+databasePrefixName+"rsm_employee_master where rem_emp_userid='" + escapeSqlValue(userName) + "'");

			roleid = DatabaseUtil.getString(con, query.toString());
			roleid = CommonReportUtil.getNullCheckedValue(roleid);
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while processing my", e);
		} finally{
			try {
				if(con != null) {
					con.close();
				}
			} catch (Exception ex3) {
				LOGGER.log(Level.INFO, "Exception while processing my", ex3);
			}
		}

		return roleid;
	}


	/**
	 * This method is used to get the customer code of the user.
	 *
	 * @param userName
	 * @param request
	 * @param dsname
	 * @return
	 */
	public static String getCustCode(String userName, HttpServletRequest request, String dsname) {
		// Finds Cust_Code in Customerlist by joining login_id to the employee master row for
		// userName. Under DE the employee table is named through DEPREFIX. The value goes through
		// CommonReportUtil.getNullCheckedValue, and a failure leaves null.
		String CustCode = null;
		Connection con = null;
		String dbname	= "";

		try {
			con = ConnectionUtil.getConnection(dsname);
			StringBuilder query = new StringBuilder(250);

			if ("DE".equalsIgnoreCase(InitWebReporterServlet.base_product)) {
				dbname	= DEPREFIX;
			}

			query.append("select Cust_Code from Customerlist Cust ");
			query.append("inner join "+dbname+" RSM_EMPLOYEE_MASTER rsm on Cust.login_id = rsm.REM_EMP_USERID ");
			query.append("where rsm.REM_EMP_USERID = '").append(escapeSqlValue(userName)).append("'");
			CustCode = DatabaseUtil.getString(con, query.toString());
			CustCode = CommonReportUtil.getNullCheckedValue(CustCode);
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while processing my", e);
		} finally {
			try {
				if(con != null){
					con.close();
				}
			} catch (Exception ex3) {
				LOGGER.log(Level.INFO, "Exception while processing my", ex3);
			}
		}

		return CustCode;
	}

	/**
	 * Update Login & Logout information details in the database by User Wise.
	 *
	 * @param request
	 * @param loginId
	 * @param dsname
	 * @throws Exception
	 */
	public static void updateUserSessionInfo(HttpServletRequest request, String loginId, String dsname) throws Exception {
		// Records a login by inserting one WEBREPORTER_LOGIN_INFO row. The row holds the login id,
		// the database's now() as login time, the client's host name and address, and the session
		// id. The logout overload later finds this row by that session id. Any exception is logged
		// here and not rethrown, so callers are not told of a failed insert.
		Connection con = null;

		try {
			// getSession() creates a session when none exists, so there is always an id to store.
			HttpSession  session = request.getSession();
			String hostId   = request.getRemoteAddr();
			String hostName = request.getRemoteHost();
			// The connection is opened before the lock is taken, so threads queued on syncLock
			// each already hold a connection while they wait.
			con				= ConnectionUtil.getConnection(dsname);
			// The insert is serialized through syncLock.
			synchronized(syncLock) {
				StringBuilder insertQuery = new StringBuilder(150);
				String Q =  "'";
				insertQuery.append("insert into WEBREPORTER_LOGIN_INFO ( LOGIN_ID, LOGIN_TIME, CLIENT_NAME, CLIENT_ID, SESSION_ID)");
				insertQuery.append(" values (");
				insertQuery.append(Q+ escapeSqlValue(loginId) +Q);
				// CLIENT_NAME receives the remote host name and CLIENT_ID the remote IP address,
				// in that order.
				insertQuery.append(", now(), " + Q + escapeSqlValue(hostName) + Q);
				insertQuery.append(", " + Q + escapeSqlValue(hostId) + Q);
				insertQuery.append(", " + Q + session.getId() + Q);
				insertQuery.append(")");

				DatabaseUtil.executeQuery(con, insertQuery.toString());
			}

		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Problem in Update User Session Info",e);
		} finally {
			try {
				if(con != null) {
					con.close();
				}
			} catch (Exception ex3) {
				LOGGER.log(Level.INFO, "Exception while processing my", ex3);
			}
		}
	}

	/**
	 * Updates the logout time of the given session.
	 *
	 * @param session
	 * @throws Exception
	 */
	public static void updateUserSessionInfo(HttpSession session) throws Exception {
			try {
				// Stamps LOGOUT_TIME with now() on every login row that carries this session's id,
				// pairing with the row written at login. If several rows share the id, all of them
				// are updated. Failures are logged and rethrown.
				String sessionId = session.getId();
				String query = "update WEBREPORTER_LOGIN_INFO set LOGOUT_TIME = now() where SESSION_ID = '"+sessionId+"'";

				DatabaseUtil.executeQuery(query);
			} catch (Exception e) {
				LOGGER.log(Level.INFO, "Exception while processing my", e);
				throw e;
			}
	}

	/**
	 * Option to show Comment count which assigned to Login User, Today, Month, Week form will show different counts based on the date.
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public static HashMap<String, HashMap<String, String>> getCommentSummary(HttpServletRequest request) throws Exception {
		// Builds three summaries keyed today, thisMonth and thisWeek. Each is a map of added,
		// assigned, fromdate, todate and type, plus the added_ and assigned_ breakdown keys filled
		// by the two helpers. Added counts join note headers to their details and count the user's
		// own notes that have no assignee. Assigned counts come from detail rows assigned to the
		// user. All queries share one connection, and every period ends at tomorrow's date, so
		// each one includes today.
		Connection con 			= null;
		ResultSet rs 			= null;
		HashMap<String,HashMap<String,String>> consolidatedCmtSummaryMap = new HashMap<String,HashMap<String,String>>(0);

		try {
			con = ConnectionUtil.getConnection();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			String hdrQuery = "SELECT COUNT('X') COMMENTS FROM MED_REPORT_USERNOTE mru ";
			hdrQuery = hdrQuery + "INNER JOIN MED_REPORT_USERNOTE_DTL mrd ON mru.MRU_USERNOTE_ID = mrd.MRU_USERNOTE_HDR_ID ";
			hdrQuery = hdrQuery + "WHERE 1=1 ";

			String dtlQuery = "SELECT COUNT('X') COMMENTS FROM MED_REPORT_USERNOTE_DTL WHERE 1=1 ";

			// Condition to check ToDate
			Date todate = new Date();
			String fromdate_value = formatter.format(todate);

			/*
			 * The note dates are stored with time, so the end date is the next day:
			 * from today 00:00:00 (inclusive) to tomorrow 00:00:00 (exclusive) covers the whole current day.
			 */
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(todate);
			calendar.add(Calendar.DATE, 1);
			String todate_value = formatter.format(calendar.getTime());

			// The login id is fetched and escaped here for the header condition. The detail
			// condition below fetches and escapes it again.
			String loginId = escapeSqlValue(WebUtil.getLoginId(request));
			String hdrDateCondition = "AND  '" + fromdate_value + "'<=MRU_USERNOTE_DATE AND '" + todate_value + "'> MRU_USERNOTE_DATE";
			String hdrUserCondtion  = "AND MRU_LOGIN_ID = '" + loginId +"' AND (mrd.MRU_ASSIGNED_TO is null or mrd.MRU_ASSIGNED_TO = '') ";

			String dtlDateCondition = "AND  '" +fromdate_value+ "'<=MRU_USERNOTE_DTL_DATE AND '"+todate_value+"'> MRU_USERNOTE_DTL_DATE";
			String dtlUserCondtion = "AND MRU_ASSIGNED_TO = '" + escapeSqlValue(WebUtil.getLoginId(request))+ "' ";

			// Get comments added by current User in the Day - today, fromdate
			rs = DatabaseUtil.getResultSet(con, hdrQuery+hdrUserCondtion+hdrDateCondition);
			// A COUNT without GROUP BY always yields exactly one row, so the next() result is not
			// checked before COMMENTS is read.
			rs.next();
			HashMap<String,String> daySummaryMap = new HashMap<String,String>();
			daySummaryMap.put("added", rs.getString("COMMENTS"));
			daySummaryMap.put("fromdate", fromdate_value);
			daySummaryMap.put("todate",  todate_value);

			// Each result set is closed and cleared before rs is reused. That way the finally
			// block only has to close one left open by a failure.
			rs.close();
			rs=null;
			// Get comments assigned to current User in the Day - today
			rs = DatabaseUtil.getResultSet(con, dtlQuery+dtlUserCondtion+dtlDateCondition);
			rs.next();
			daySummaryMap.put("assigned", rs.getString("COMMENTS"));

			rs.close();
			rs=null;
			// The helpers receive the same user and date conditions as the totals, so the
			// breakdown counts cover the same rows.
			updateAddedCountsDetails(con, hdrUserCondtion, hdrDateCondition, daySummaryMap);
			updateAssignedCountsDetails(con, dtlUserCondtion, dtlDateCondition, daySummaryMap);
			daySummaryMap.put("type", "Today");
			consolidatedCmtSummaryMap.put("today", daySummaryMap);


			// First day of the current month
			calendar = Calendar.getInstance();
			// After set(year, month, 1) the calendar keeps the current time of day. The yyyy-MM-dd
			// formatter drops the time, so the range starts at midnight of day 1.
			int month = calendar.get(Calendar.MONTH);
			int year = calendar.get(Calendar.YEAR);
			int day = 1;
			calendar.set(year, month, day);
			Date fromdate = calendar.getTime();
			fromdate_value = formatter.format(fromdate);

			// Get comments added by current User in the Month - today, fromdate
			hdrDateCondition = "AND  '" + fromdate_value +"'<=MRU_USERNOTE_DATE AND '" +todate_value+ "'> MRU_USERNOTE_DATE";
			rs = DatabaseUtil.getResultSet(con, hdrQuery+hdrUserCondtion+hdrDateCondition );
			rs.next();
			HashMap<String,String> monthSummaryMap = new HashMap<String,String>();
			monthSummaryMap.put("added", rs.getString("COMMENTS"));
			monthSummaryMap.put("fromdate", fromdate_value);
			monthSummaryMap.put("todate",  todate_value);

			rs.close();
			rs=null;
			// Get comments assigned to current User in the Month - today, fromdate
			dtlDateCondition = "AND  '" +fromdate_value+ "'<=MRU_USERNOTE_DTL_DATE AND '"+todate_value+"'> MRU_USERNOTE_DTL_DATE";
			rs = DatabaseUtil.getResultSet(con, dtlQuery+dtlUserCondtion+dtlDateCondition);
			rs.next();
			monthSummaryMap.put("assigned", rs.getString("COMMENTS"));
			monthSummaryMap.put("type", "This Month");

			rs.close();
			rs=null;
			updateAddedCountsDetails(con, hdrUserCondtion, hdrDateCondition, monthSummaryMap);
			updateAssignedCountsDetails(con, dtlUserCondtion, dtlDateCondition, monthSummaryMap);
			consolidatedCmtSummaryMap.put("thisMonth", monthSummaryMap);


			// Calendar.DAY_OF_WEEK counts Sunday as 1, so subtracting one and negating gives the
			// number of days to step back. On a Wednesday, 4 becomes -3 and the week starts on the
			// preceding Sunday. On a Sunday the step is 0 and the week starts today.
			calendar = Calendar.getInstance();
			// Get today week day
			day = calendar.get(Calendar.DAY_OF_WEEK);
			// get number of days back from today to the first day of the week
			day = (day - 1) * -1 ;
			// set today date to calendar
			calendar.setTime(todate);
			// move back to the first day of the week
			calendar.add(Calendar.DATE, day);
			Date weekFromDate = calendar.getTime();
			String weekFromDate_value = formatter.format(weekFromDate);

			// Get comments added by current User in the Week - first week day, current day (i.e today)
			hdrDateCondition = "AND  '" + weekFromDate_value +"'<=MRU_USERNOTE_DATE AND '" + todate_value + "'> MRU_USERNOTE_DATE";
			rs = DatabaseUtil.getResultSet(con, hdrQuery+hdrUserCondtion+hdrDateCondition);
			rs.next();
			HashMap<String,String> weekSummaryMap = new HashMap<String,String>();
			weekSummaryMap.put("added", rs.getString("COMMENTS"));
			weekSummaryMap.put("fromdate",  weekFromDate_value);
			weekSummaryMap.put("todate",  todate_value);

			rs.close();
			rs=null;
			// Get comments assigned to current User in the Week - first week day, current day (i.e today)
			dtlDateCondition = "AND  '" + weekFromDate_value +"'<=MRU_USERNOTE_DTL_DATE AND '" + todate_value + "'> MRU_USERNOTE_DTL_DATE";
			rs = DatabaseUtil.getResultSet(con, dtlQuery+dtlUserCondtion+dtlDateCondition);
			rs.next();
			weekSummaryMap.put("assigned", rs.getString("COMMENTS"));
			weekSummaryMap.put("type", "This Week");

			rs.close();
			rs=null;
			updateAddedCountsDetails(con, hdrUserCondtion, hdrDateCondition, weekSummaryMap);
			updateAssignedCountsDetails(con, dtlUserCondtion, dtlDateCondition, weekSummaryMap);
			consolidatedCmtSummaryMap.put("thisWeek", weekSummaryMap);
		} catch (Exception e) {
			// Unlike the lookups, this method rethrows after logging, so the caller never receives
			// a partial summary.
			LOGGER.log(Level.SEVERE, "Problem in Get Comment Summary!!", e);
			throw e;
		} finally {
			// These closes are not guarded. If one throws, its exception replaces the one being
			// rethrown from the catch.
			if(rs != null) {
				rs.close();
				rs = null;
			}
			if(con != null){
				con.close();
				con = null;
			}
		}
		return consolidatedCmtSummaryMap;
	}

	/**
	 * This method will return Comment Types from DB whose MRU_EDITABLE is 0.
	 * @return
	 * @throws Exception
	 */
	public static String[] getCommentType() throws Exception {
		// Collects the non-editable comment types in lowercase, joins them with commas and splits
		// them back into an array. Rows High and Low give [high, low]. No rows give null rather
		// than an empty array. A type that contains a comma would come back as separate entries.
		ResultSet rs 			= null;
		Connection con 			= null;
		StringBuilder types 	= new StringBuilder(50);
		String[] cmtTypes 		= null;

		try {
			con = ConnectionUtil.getConnection();
			String query = "SELECT MRU_USERNOTE_TYPE FROM MED_REPORT_UNOTE_TYPE WHERE MRU_EDITABLE = 0";
			rs = DatabaseUtil.getResultSet(con, query);

			types.setLength(0);
			while (rs.next()) {
				if (types.length() > 0) {
					types.append(",");
				}
				types.append(rs.getString("MRU_USERNOTE_TYPE").toLowerCase());
			}
			// DatabaseUtil.closeStatement is given the result set. rs is then cleared so the
			// finally block does not close it a second time.
			DatabaseUtil.closeStatement(rs);
			rs = null;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Problem in getting Comment Types!!", e);
			throw e;
		} finally {
			if(rs != null) {
				DatabaseUtil.closeStatement(rs);
				rs = null;
			}
			if(con != null){
				con.close();
				con = null;
			}
		}

		if(types.length() > 0) {
			cmtTypes = types.toString().split(",");
		}
		return cmtTypes;
	}

	/**
	 * This method will return Comment Grade from DB whose MRU_EDITABLE is 0.
	 * @return
	 * @throws Exception
	 */
	public static String[] getCommentGrade() throws Exception {
		// Works like getCommentType but reads grades from MED_REPORT_UNOTE_GRADE: lowercased,
		// comma-joined, split, and null when no row exists.
		ResultSet rs 			= null;
		Connection con 			= null;
		StringBuilder grades 	= new StringBuilder(50);
		String[] cmtGrades 		= null;

		try {
			con = ConnectionUtil.getConnection();
			String query = "SELECT MRU_USERNOTE_GRADE FROM MED_REPORT_UNOTE_GRADE WHERE MRU_EDITABLE = 0";
			rs = DatabaseUtil.getResultSet(con, query);

			grades.setLength(0);
			while (rs.next()) {
				if (grades.length() > 0) {
					grades.append(",");
				}
				grades.append(rs.getString("MRU_USERNOTE_GRADE").toLowerCase());
			}
			DatabaseUtil.closeStatement(rs);
			rs = null;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Problem in getting Comment Grades!!", e);
			throw e;
		} finally {
			if(rs != null) {
				DatabaseUtil.closeStatement(rs);
				rs = null;
			}
			if(con != null){
				con.close();
				con = null;
			}
		}

		if(grades.length() > 0) {
			cmtGrades = grades.toString().split(",");
		}

		return cmtGrades;
	}

	/**
	 * This method will return Comment Status from DB whose MRU_EDITABLE is 0.
	 * @return
	 * @throws Exception
	 */
	public static String[] getCommentStatus() throws Exception {
		// Works like getCommentType but reads statuses from MED_REPORT_UNOTE_STATUS: lowercased,
		// comma-joined, split, and null when no row exists.
		ResultSet rs 			= null;
		Connection con 			= null;
		StringBuilder statuses 	= new StringBuilder(50);
		String[] cmtStatus 		= null;

		try {
			con = ConnectionUtil.getConnection();
			String query = "SELECT MRU_USERNOTE_STATUS FROM MED_REPORT_UNOTE_STATUS WHERE MRU_EDITABLE = 0";
			rs = DatabaseUtil.getResultSet(con, query);

			statuses.setLength(0);
			while (rs.next()) {
				if (statuses.length() > 0) {
					statuses.append(",");
				}
				statuses.append(rs.getString("MRU_USERNOTE_STATUS").toLowerCase());
			}
			DatabaseUtil.closeStatement(rs);
			rs = null;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Problem in getting Comment Status!!", e);
			throw e;
		} finally {
			if(rs != null) {
				DatabaseUtil.closeStatement(rs);
				rs = null;
			}
			if(con != null){
				con.close();
				con = null;
			}
		}

		if(statuses.length() > 0) {
			cmtStatus = statuses.toString().split(",");
		}

		return cmtStatus;
	}

	/**
	 * This method will update added Comment Details.
	 * @param con
	 * @param userCondtion
	 * @param dateCondition
	 * @param summaryMap
	 * @throws Exception
	 */
	private static void updateAddedCountsDetails(Connection con, String userCondtion, String dateCondition, HashMap<String, String> summaryMap) throws Exception {
		// Adds breakdowns of the user's added notes to summaryMap by running three grouped counts:
		// by priority, by note status and by assigned status. Each group value is lowercased and
		// stored as added_ plus the value; a null value gives the key added_null. All three
		// groupings write into the same added_ keys. If a priority and a status share a lowercased
		// value, the later count replaces the earlier one.
		ResultSet rs = null;

		try {
			String addedTypeQuery = "SELECT MRU_USERNOTE_PRIORITY, COUNT('X') COUNTS FROM MED_REPORT_USERNOTE mru ";
			addedTypeQuery = addedTypeQuery + " INNER JOIN MED_REPORT_USERNOTE_DTL mrd ON mru.MRU_USERNOTE_ID = mrd.MRU_USERNOTE_HDR_ID ";
			// No WHERE precedes the conditions here, so the AND-prefixed user and date conditions
			// extend the join's ON clause. For an inner join this keeps the same rows a WHERE
			// would.
			rs = DatabaseUtil.getResultSet(con, addedTypeQuery+userCondtion+dateCondition + " GROUP BY MRU_USERNOTE_PRIORITY ");
			while (rs.next()) {
				String type = rs.getString("MRU_USERNOTE_PRIORITY");
				if (type != null) {
					type = type.toLowerCase();
				}
				summaryMap.put("added_"+type, rs.getString("COUNTS"));
			}
			rs.close();
			rs = null;

			String addedGradeQuery = "SELECT MRU_USERNOTE_STATUS, COUNT('X') COUNTS FROM MED_REPORT_USERNOTE mru ";
			addedGradeQuery = addedGradeQuery + " INNER JOIN MED_REPORT_USERNOTE_DTL mrd ON mru.MRU_USERNOTE_ID = mrd.MRU_USERNOTE_HDR_ID ";
			rs = DatabaseUtil.getResultSet(con, addedGradeQuery+userCondtion+dateCondition + " GROUP BY MRU_USERNOTE_STATUS ");
			while (rs.next()) {
				String type = rs.getString("MRU_USERNOTE_STATUS");
				if (type != null) {
					type = type.toLowerCase();
				}
				summaryMap.put("added_"+type, rs.getString("COUNTS"));
			}
			rs.close();
			rs = null;

			String addedStatusQuery = "SELECT MRU_ASSIGNED_STATUS, COUNT('X') COUNTS FROM MED_REPORT_USERNOTE mru ";
			addedStatusQuery = addedStatusQuery + " INNER JOIN MED_REPORT_USERNOTE_DTL mrd ON mru.MRU_USERNOTE_ID = mrd.MRU_USERNOTE_HDR_ID ";
			rs = DatabaseUtil.getResultSet(con, addedStatusQuery+userCondtion+dateCondition + " GROUP BY MRU_ASSIGNED_STATUS ");
			while (rs.next()) {
				String type = rs.getString("MRU_ASSIGNED_STATUS");
				if (type != null) {
					type = type.toLowerCase();
				}
				summaryMap.put("added_"+type, rs.getString("COUNTS"));
			}
			rs.close();
			rs = null;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Problem in updating detailed counts!!", e);
			throw e;
		} finally {
			if(rs != null) {
				rs.close();
				rs = null;
			}
		}
	}

	/**
	 * This method will update assigned Comment Details.
	 * @param con
	 * @param userCondtion
	 * @param dateCondition
	 * @param summaryMap
	 * @throws Exception
	 */
	private static void updateAssignedCountsDetails(Connection con, String userCondtion, String dateCondition, HashMap<String, String> summaryMap) throws Exception  {
		// Mirrors updateAddedCountsDetails for detail rows assigned to the user, reading
		// MED_REPORT_USERNOTE_DTL alone. WHERE 1=1 lets the AND-prefixed conditions follow
		// directly. Null group values are skipped, so no assigned_null key appears. Keys from the
		// three groupings share the assigned_ names, and later ones replace earlier ones.
		ResultSet rs = null;

		try {
			String assignedTypeQuery = "SELECT MRU_USERNOTE_PRIORITY, COUNT('X') COUNTS FROM MED_REPORT_USERNOTE_DTL WHERE 1=1 ";
			rs = DatabaseUtil.getResultSet(con, assignedTypeQuery+userCondtion+dateCondition + " GROUP BY MRU_USERNOTE_PRIORITY ");
			while (rs.next()) {
				String type = rs.getString("MRU_USERNOTE_PRIORITY");
				if (type != null) {
					type = type.toLowerCase();
					summaryMap.put("assigned_"+type, rs.getString("COUNTS"));
				}
			}
			rs.close();
			rs = null;

			String assignedGradeQuery = "SELECT MRU_USERNOTE_STATUS, COUNT('X') COUNTS FROM MED_REPORT_USERNOTE_DTL WHERE 1=1 ";
			rs = DatabaseUtil.getResultSet(con, assignedGradeQuery+userCondtion+dateCondition + " GROUP BY MRU_USERNOTE_STATUS ");
			while (rs.next()) {
				String type = rs.getString("MRU_USERNOTE_STATUS");
				if (type != null) {
					type = type.toLowerCase();
					summaryMap.put("assigned_"+type, rs.getString("COUNTS"));
				}
			}
			rs.close();
			rs = null;

			String assignedStatusQuery = "SELECT MRU_ASSIGNED_STATUS, COUNT('X') COUNTS FROM MED_REPORT_USERNOTE_DTL WHERE 1=1 ";
			rs = DatabaseUtil.getResultSet(con, assignedStatusQuery+userCondtion+dateCondition + " GROUP BY MRU_ASSIGNED_STATUS ");
			while (rs.next()) {
				String type = rs.getString("MRU_ASSIGNED_STATUS");
				if (type != null) {
					type = type.toLowerCase();
					summaryMap.put("assigned_"+type, rs.getString("COUNTS"));
				}
			}
			rs.close();
			rs = null;
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Problem in updating detailed counts!!", e);
			throw e;
		} finally {
			if(rs != null) {
				rs.close();
				rs = null;
			}
		}
	}

	/**
	 * Doubles single quotes so the value can be placed inside a quoted SQL literal.
	 * A null value is returned unchanged.
	 */
	private static String escapeSqlValue(String value) {
		// For example O'Brien becomes O''Brien, which SQL reads back as O'Brien inside the
		// surrounding quotes.
		return value == null ? null : value.replace("'", "''");
	}

 }
