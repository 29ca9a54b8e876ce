/*
 * Base Struts action that runs an access check before handing each request to the subclass's
 * executeAction. It first makes sure the session has company defaults. It then opens a connection
 * just for the check and closes it in finally, whatever the outcome. The request is denied when
 * UserAccessCtrl returns a forward or when any exception is thrown; in both cases MESSAGE is set
 * to "access.Denied" and the "accessDenied" forward is returned. Only a null result from the check
 * lets executeAction run.
 */
package com.rennero.raymedi.webreporter.base;

import com.rennero.raymedi.common.base.CommonCoreAction;
import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.WebUtil;
import com.rennero.raymedi.webreporter.util.AuthUtil;

import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public abstract class CoreAction extends CommonCoreAction {

    private static final Logger LOGGER = Logger.getLogger("CoreAction.class");


    /**
     * Paths that pass the check whatever the submenu right or role. They are compared with
     * ActionMapping.getPath() through ArrayList.contains, so an entry must match exactly, case and
     * leading slash included.
     */
    private static ArrayList allowedMapping = new ArrayList();

    static {
        allowedMapping.add("/chart");
        allowedMapping.add("/personalize");
        allowedMapping.add("/changepassword");
        allowedMapping.add("/index");
        allowedMapping.add("/switchBack");
        allowedMapping.add("/indexDashboard");
        allowedMapping.add("/customizeFavoriteReport");
        allowedMapping.add("/addFavoriteReport");
        allowedMapping.add("/schEMailConf");
        allowedMapping.add("/favoriteRecentReport");
        allowedMapping.add("/reportsetting");
        allowedMapping.add("/savedReports");
        allowedMapping.add("/webOrderUpload");
        allowedMapping.add("/salesorder");

    }

    @Override
    public ActionForward executeCoreAction(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        // getSession() creates a session when none exists, so the attribute reads below never see
        // a null session.
        HttpSession session = request.getSession();
        
        // Company defaults are loaded once per session, on the first request that finds
        // COMPANY_NAME missing.
        if (session.getAttribute("COMPANY_NAME") == null) {
            WebUtil.defaultCompanyProcess(request);
        }
        ActionForward forward_lic = null;

        Connection con = null;
        try {
            con = ConnectionUtil.getConnection();
      
            // A non-null forward means access was refused, and it is returned before executeAction
            // is reached.
            forward_lic = UserAccessCtrl(con, mapping, request); 
            if(forward_lic!= null){
            	return forward_lic;
            }
        } catch (Exception e) {
            // Any failure, including getting the connection, ends in access denied rather than
            // reaching the caller.
            LOGGER.log(Level.INFO, "Exception while processing my", e);
            request.setAttribute("MESSAGE", "access.Denied");
            return mapping.findForward("accessDenied");
        } finally {
            // The connection lives only for the access check and is closed before executeAction
            // runs, so subclasses must obtain their own.
            if (con != null) {
                try {
                    con.close();
                } catch (Exception ex) {
                    LOGGER.log(Level.INFO, "Exception while processing my", ex);
                }
            }
        }

        return executeAction(mapping, form, request, response);
    }


    
	/**
	 * Returns null to allow the request, or the "accessDenied" forward to refuse it.
	 */
	private ActionForward UserAccessCtrl(Connection con, ActionMapping mapping,
			HttpServletRequest request) {
		
		HttpSession session =request.getSession();
        ArrayList user_auth = null;
     
        String LOGIN_ID = (String) session.getAttribute("SWITCH_LOGIN_ID");
        String USER_ROLE =(String) session.getAttribute("USER_ROLE");
        
        LOGGER.log(Level.INFO,"user login id: "+LOGIN_ID+" user role: "+USER_ROLE);
        
      
   
        // USER_AUTH is cached in the session. On first use AuthUtil fills it through this
        // connection, and it is then read again.
        user_auth = (ArrayList) session.getAttribute("USER_AUTH");
        if (user_auth == null) {
        	AuthUtil.initializeUserAuthAttribute(con, request);
            user_auth = (ArrayList) session.getAttribute("USER_AUTH");

        }
        if (user_auth != null) {

            // A request is refused only when all three grants fail and the path is not listed. For
            // example, role "Admin" on any path passes; a plain user without the submenu right
            // passes on "/chart" but is refused on a path that is not listed.
            if (!(AuthUtil.isSubMenuAllowed(request) == true || "admin".equalsIgnoreCase(USER_ROLE) || "SUPERUSER".equalsIgnoreCase(USER_ROLE)) && !allowedMapping.contains(mapping.getPath())) {

                LOGGER.log(Level.SEVERE, "Access Denied.Error Code :5846 :" + this.getClass().getCanonicalName());

                request.setAttribute("MESSAGE", "access.Denied");
                // AUTH_DEBUG is only logged; it does not change the outcome.
                Object debug_obj = request.getAttribute("AUTH_DEBUG");
           
                if (debug_obj != null) {
                    LOGGER.log(Level.INFO,"debug_obj: "+debug_obj);
                }
                return mapping.findForward("accessDenied");
            }

        }
       

		// Also reached when USER_AUTH is still absent after initialization, in which case no check
		// is applied.
		return null;
		
	

	}
	
	/**
	 * Runs only after the access check has passed; the subclass supplies the actual handling.
	 */
	public abstract ActionForward executeAction(ActionMapping mapping, ActionForm form,
	            HttpServletRequest request, HttpServletResponse response)
	            throws IOException, ServletException;

}
