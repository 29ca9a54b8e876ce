package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.common.util.Menu;
import com.rennero.raymedi.common.util.WebUtil;
import com.rennero.raymedi.webreporter.servlet.InitWebReporterServlet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class AuthUtil {
	
    private static final Logger LOGGER = Logger.getLogger("AuthUtil.class");
	public static boolean debug=false;
	public static String nl = System.getProperty("line.separator");	    
	public static boolean actionparam_notinitalize=true;

	static {
		// Registered once at class load for /commonReport.do; the ACTION values built by
		// getViewUserMenuQuery all take the form commonReport.do?reportid=<code>.
		WebUtil.actionParamConfig.put("/commonReport.do", new String[]{"reportid"});
	}

	/**
	 * Retrieves the list of tabs configured for the current logged in user by calling the method 
	 * initializeUserAuthAttribute, its results will be stored into a session object "USER_AUTH".
	 * Uses the action path of the current request and compares it with the configured tab list.
	 * If the session variable has not been created then execute the above mentioned method to create it.
	 * @param request
	 * @return true if the action path is configured otherwise false
	 */
	public static boolean isSubMenuAllowed( HttpServletRequest request )
	{
	    // A null href takes the action path from the request itself, and "false" means direct
	    // links get no bypass.
	    return isSubMenuAllowed(request,null,"false");
	}
	
	/**
	 * Retrieves the list of tabs configured for the current logged in user by calling the method 
	 * initializeUserAuthAttribute, its results will be stored into a session object "USER_AUTH".
	 * Uses the href from the tab list and compare with the configured tab list.
	 * If the session variable has not been created then execute the above mentioned method to create it.
	 * @param request
	 * @param href
	 * @param directLink
	 * @return true if the href is configured otherwise false
	 */
	public static boolean isSubMenuAllowed( HttpServletRequest request,String href, String directLink)
	{
		ArrayList user_auth =null;
		HttpSession session = request.getSession();
		user_auth= (ArrayList)session.getAttribute("USER_AUTH");
		/*
		 * below code is to handle exceptional cases where user_auth is not populated for some unknown reason.
		 */
		if (user_auth == null) {
			// Fallback when USER_AUTH is missing: builds it on a short-lived connection that is
			// always closed; any failure is only logged.
			Connection con = null;
			try {
				con = DatabaseUtil.getConnection();
				initializeUserAuthAttribute(con, request);
			} catch(Exception ex) {
				LOGGER.log(Level.INFO, "Exception while processing my",ex);
			} finally {
				if (con != null) {
					try {
						con.close();
					} catch(Exception ex2) {
						LOGGER.log(Level.INFO, "Exception while processing my",ex2);
					}
				}
			}
			user_auth= (ArrayList)session.getAttribute("USER_AUTH");
			// If it is still missing, an empty list is used, so only the admin or SUPERUSER role
			// or a direct link can pass.
			if (user_auth == null) {
				LOGGER.log(Level.INFO, "Critial user_auth is null in AuthUtil ");
				user_auth = new ArrayList();
			}
		}
		String roleforViewDataSession= (String)session.getAttribute("USER_ROLE");

		// One-time setup of the static tab list, shared by all sessions;
		// initializeUserAuthAttribute runs the same step.
		if(actionparam_notinitalize) 
		{
			// Cache action name and its menus.
			if (!WebHQUtil.isTabListInitialized() ) 
				WebHQUtil.initializeStaticTabListDefn( request );
			actionparam_notinitalize = false;
		}

		String actionPath =null;
		if(href ==null) 
		{
			actionPath = WebUtil.getSpecialActionPath(request); 
		} else {
		    if(href.indexOf("javascript:popUp_parm('")>0) {
		        // Takes the text between "('" and "')", e.g.
		        // "javascript:popUp_parm('commonReport.do?reportid=5')" gives
		        // "commonReport.do?reportid=5".
		        actionPath = href.substring(href.indexOf("('")+2,href.indexOf("')"));	
		    } 
		    else if(href.indexOf(".do")>0 ) 
			{
				actionPath = WebUtil.getSpecialActionPath(href); 
			} else if(href.indexOf(".html")>0 ) {
				actionPath = WebUtil.getSpecialActionPath(href); 
			} else {
				actionPath = href;
			}
		}
		// Strips one leading slash because stored actions have none, so "/x.do" matches "x.do"; a
		// lone "/" is kept.
		if(actionPath.length() >1 && "/".equals(actionPath.substring(0,1))) {
			actionPath = actionPath.substring(1);	    	
		}
		
		boolean b_dlink=false;
		// The direct-link bypass needs both directLink "true" and an href starting with http: or
		// mailto:.
		if("true".equalsIgnoreCase(directLink)) {
		   if(href.startsWith("http:") || href.startsWith("mailto:")) {
		       b_dlink=true;
		   }
		}
		// List membership is exact string equality; role names are compared ignoring case.
		if( user_auth.contains(actionPath) ||  "admin".equalsIgnoreCase(roleforViewDataSession) || b_dlink || "SUPERUSER".equalsIgnoreCase(roleforViewDataSession)) 
		{
			return true;
		}	   			
		else
		{
			// On denial the details go to the AUTH_DEBUG request attribute; nothing is logged.
			StringBuilder sb = new StringBuilder(1024);
			sb.append("href=" + href);
			sb.append(nl);
			sb.append("actionPath="+actionPath);
			sb.append(nl);
			sb.append(nl);
			sb.append("contains==="+user_auth.contains(actionPath));sb.append(nl);
			sb.append("USErrole =="+roleforViewDataSession);sb.append(nl);
			sb.append("b_dlink="+b_dlink);sb.append(nl);
			sb.append("user_auth="+user_auth);sb.append(nl);
			sb.append("actinParamConfig="+WebUtil.actionParamConfig);sb.append(nl);
			request.setAttribute("AUTH_DEBUG",sb.toString());
			return false;
		}
	}
	
	
	/**
	 * Initializes the session object "USER_AUTH" during the logins into the system.
	 * Retrieves the menus configured for the user from db using getViewUserMenuQuery
	 * and adds their actions into the USER_AUTH session object.
	 * The allowed menu tree is stored into the session object "USER_M".
	 * 
	 *@param con
	 *@param request
	 */
	public static void initializeUserAuthAttribute(Connection con, HttpServletRequest request)
	{
		if ( actionparam_notinitalize ) 
		{
			// Cache action name and its menus.
			if (!WebHQUtil.isTabListInitialized() ) 
				WebHQUtil.initializeStaticTabListDefn( request );
			actionparam_notinitalize = false;
		}
		HttpSession session = request.getSession();
		String roleforViewDataSession= (String)session.getAttribute("USER_ROLE");	
		// Without USER_ROLE, an admin or SUPERUSER login id becomes that role and anyone else gets
		// ""; it is stored so this runs once per session.
		if (roleforViewDataSession == null) {
			if ("admin".equalsIgnoreCase((String)session.getAttribute("SWITCH_LOGIN_ID"))) roleforViewDataSession="admin";
			else if ("SUPERUSER".equalsIgnoreCase((String)session.getAttribute("SWITCH_LOGIN_ID"))) roleforViewDataSession="SUPERUSER";
			else roleforViewDataSession ="";
			session.setAttribute("USER_ROLE",roleforViewDataSession);
		}
		Statement stmt = null;ResultSet rs = null;ResultSet rs2=null;
		ArrayList userAuth = new ArrayList();
		LinkedHashMap<Integer, String> userMenu = new LinkedHashMap<Integer, String>();
		LinkedHashMap<Integer, String> userBtnSecMenu = null;
		LinkedHashMap<Integer, Menu> userMenus = null;
		String userType = (String)session.getAttribute("USER_TYPE");
		String roleId = (String)session.getAttribute("ROLE_ID");
		String localId = (String)session.getAttribute("SWITCH_LOGIN_ID");
		try{		    
			stmt = con.createStatement();
			// ROLE users get their menus by role, other users by employee
			String query = getViewUserMenuQuery(localId,userType,roleId);
			// An empty query (login id "admin") leaves USER_AUTH empty; admin then passes by role.
			if(query.length()>0){
				rs = DatabaseUtil.getResultSet(stmt, query);
				while (rs.next()) {
					String menuId = rs.getString("MENU_ID");
					String action = rs.getString("ACTION");
					if (action != null) {
						userAuth.add(action);
						// MENU_ID must be numeric; a parse failure jumps to the catch, leaving
						// USER_AUTH unset.
						userMenu.put(Integer.valueOf(menuId), action);
					}
				}
				rs.close();
			}

			// Must be stored before checkMenu, which reads USER_AUTH from the session for
			// negative-id menus.
			session.setAttribute("USER_AUTH",userAuth);
			userMenus = checkMenu(WebHQUtil.menuTree,userMenu,userBtnSecMenu,request);
			
		}catch(Exception ex){
			LOGGER.log(Level.INFO, "Exception while processing my",ex);
		}
		finally {	
			if(rs2!=null){
				try {
					rs2.close();
				} catch(Exception ex) {
					LOGGER.log(Level.INFO, "Exception while processing my",ex);
				}
			}
			try {
				if(rs != null)
					rs.close();
				if(stmt != null)
					stmt.close();
			} catch (SQLException e) {
				LOGGER.log(Level.INFO, "Exception while processing my",e);
			}
		}
		// Set even after a failure, in which case USER_M is null.
		session.setAttribute("USER_M",userMenus);
	}
	
	
	
	
	  /**
	   * Returns new Menu copies of the allowed entries in tree order, filtering children
	   * recursively; returns null, not an empty map, when nothing is allowed. Changes go to the
	   * copies, never to the shared menu tree.
	   */
	  private static LinkedHashMap<Integer,Menu> checkMenu(LinkedHashMap<Integer, Menu> menu,LinkedHashMap<Integer, String> allowed, LinkedHashMap<Integer, String> buttonSecMenus,HttpServletRequest request){
	    	Iterator j = menu.keySet().iterator();
	    	Menu m,dm;
	    	LinkedHashMap<Integer, Menu> dmenu=null,childMenu;
	    	while(j.hasNext()){
	    		m= menu.get(j.next());
	    		if(allowed.containsKey(m.getMenuId())) {
	    			if(dmenu==null) dmenu= new LinkedHashMap<Integer,Menu>();
	    			dm = new Menu();
	    			m.copyMenu(m,dm);
	    			if(buttonSecMenus!=null && buttonSecMenus.containsKey(dm.getMenuId())){
	    				dm.setButtonSecurityEnabled(true);
	    			}
					
					dmenu.put(dm.getMenuId(),dm); 
	    			if(m.getChildMenu()!=null) {
	    				childMenu = checkMenu(m.getChildMenu(),allowed,buttonSecMenus,request);
	    				// A "#firsttab#" parent takes the URL of its first allowed child; with no
	    				// allowed child it keeps the placeholder.
	    				if(childMenu != null && "#firsttab#".equalsIgnoreCase(m.getMenuURL())) {
                          Iterator k=childMenu.keySet().iterator();
                          if(k.hasNext())
                        	  dm.setMenuURL(childMenu.get(k.next()).getMenuURL());
	    				}
	    				dm.setChildMenu(childMenu); 
	    			}
					
	    		
	    		} 
	    		else if(Integer.signum(m.getMenuId())==-1) {
	    		   // negative ids are static menus, allowed by their URL
	    		   ArrayList userAuth = (ArrayList)request.getSession().getAttribute("USER_AUTH");
	    		   // Relies on USER_AUTH already being in the session.
	    		   if(userAuth.contains(m.getMenuURL())){
	    		    if(dmenu==null) dmenu= new LinkedHashMap<Integer,Menu>();
		    			dm = new Menu();
		    			m.copyMenu(m,dm);
		    			if(buttonSecMenus!=null    && buttonSecMenus.containsKey(dm.getMenuId()))
		    				dm.setButtonSecurityEnabled(true);
						
						dmenu.put(dm.getMenuId(),dm);
		    			if(m.getChildMenu()!=null) {
		    				childMenu = checkMenu(m.getChildMenu(),allowed,buttonSecMenus,request);
		    				if(childMenu != null && "#firsttab#".equalsIgnoreCase(m.getMenuURL())) {
	                            Iterator k=childMenu.keySet().iterator();
	                            if(k.hasNext())
	                          	  dm.setMenuURL(childMenu.get(k.next()).getMenuURL());
		    				}
		    				dm.setChildMenu(childMenu); 
		    			}
		    	
	    		   }
				}
	    	}
	    	return dmenu;
	    }
	  /**
	   * Returns "" for login id "admin" (exact case here). For DE, table names get the "raymedi.."
	   * prefix and "-" menu names are excluded; otherwise report ids must be under 20000. ROLE
	   * users are matched by role id, others by employee user id.
	   */
	  public static String getViewUserMenuQuery(String loginId, String userType,String roleId) throws Exception {
			StringBuilder sb = new StringBuilder(512);
			String product=InitWebReporterServlet.base_product;
			String prefix="";
			String cond="";
			if("DE".equalsIgnoreCase(product)){
			    prefix="raymedi..";
			    cond=" AND RSM_MENU_NAME <> '-' ";
			} else
			    cond=" and mrb_id < 20000 ";
			if(!"admin".equals(loginId)) { 
			    if ("ROLE".equalsIgnoreCase(userType)) {
	                sb.append("SELECT DISTINCT RSM.RSM_MENU_ID MENU_ID, ('commonReport.do?reportid='+cast(RSM.RSM_MENU_CODE_NAME as varchar)) ACTION ");
	                sb.append("from "+prefix+"RSM_MENU_ROLE rmr ");
	                sb.append("inner join "+prefix+"RSM_MENU_MASTER RSM on (rmr.RMR_MENU_ID = RSM.RSM_MENU_ID) ");
	                sb.append("inner join MED_REPORT_BASE mrb on cast(mrb.MRB_ID as varchar) = RSM.RSM_MENU_CODE_NAME ");
	                sb.append(" Where RSM_SCREEN_ENABLED = 1 and mrb.MRB_ISWEBRPT=1 and rmr.rmr_role_id="+roleId+" ");
	                sb.append(cond);
			    } else {
			        sb.append("SELECT DISTINCT RSM.RSM_MENU_ID MENU_ID, ('commonReport.do?reportid='+cast(RSM.RSM_MENU_CODE_NAME as varchar)) ACTION ");
		            sb.append("from "+prefix+"RSM_EXCEPTIONAL_MENUS rem ");
			        sb.append("inner join "+prefix+"RSM_MENU_MASTER RSM on (rem.REM_MENU_ID = RSM.RSM_MENU_ID) ");
		            sb.append("inner join MED_REPORT_BASE mrb on cast(mrb.MRB_ID as varchar) = RSM.RSM_MENU_CODE_NAME ");
		            sb.append("inner join "+prefix+"RSM_EMPLOYEE_MASTER emp on (emp.REM_EMP_ID = rem.REM_EMP_ID)");
			        // Single quotes are doubled, so "ab'c" becomes "ab''c"; a null login id
			        // becomes the text "null".
			        sb.append(" Where RSM_SCREEN_ENABLED = 1 and mrb.MRB_ISWEBRPT=1 and emp.REM_EMP_USERID = '"+ String.valueOf(loginId).replace("'", "''") +"' ");
			        sb.append(cond);
			       }
			} 
			
			return sb.toString();
		}
	/**
	 * Same admin/SUPERUSER test, ignoring case, that isSubMenuAllowed uses to skip the list check.
	 */
	public static boolean isAdminUser(HttpServletRequest request){
		HttpSession session = request.getSession();
		String roleforViewDataSession= (String)session.getAttribute("USER_ROLE");	
		if("admin".equalsIgnoreCase(roleforViewDataSession) || "SUPERUSER".equalsIgnoreCase(roleforViewDataSession))
			return true;
		else
			return false;
	}
}
