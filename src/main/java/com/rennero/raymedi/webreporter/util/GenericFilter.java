/*
 * Prepares the HTTP session for the rest of the application before each request goes on down the
 * filter chain. It reads `LOGIN_ID` from the session. A logged-in session only has `USER_ID`
 * refreshed. For a session without a login and a URI outside `/rest/`, it resolves the user from
 * the container, the session or an authenticated app login. It then stores that user's name, type,
 * rights, ids, role and rep and customer codes. Device flags are detected once per session.
 * Customer logins on DE or RPOS6 may be redirected instead of passed on.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.CurrentThreadUtil;
import com.rennero.raymedi.webreporter.servlet.InitWebReporterServlet;
import com.rennero.smart.api.security.SmartAPISecurity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.json.JSONObject;

public class GenericFilter implements Filter {

    private static final Logger LOGGER = Logger.getLogger("GenericFilter.class");
    private static final String LOGIN_ID = "LOGIN_ID";

    public GenericFilter() {
    }

    public void init(FilterConfig config) throws ServletException {
    }

    public void destroy() {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        try {
            if (request instanceof HttpServletRequest) {
                HttpServletRequest hreq = (HttpServletRequest) request;
                HttpServletResponse hres = (HttpServletResponse) response;
                // `getSession()` creates a session when none exists, so every HTTP request passing
                // here gets one, even before login.
                HttpSession session = hreq.getSession();
                String loginId = (String) session.getAttribute(LOGIN_ID);
                String uri = hreq.getRequestURI();
                String appUser = null;
                String appId = null;
                // A substring match anywhere in the URI. Both `/smartreport/` and `/deliveryapp/`
                // requests skip every `DisplayContent` lookup below and use the login id as the
                // user id.
                boolean isSmartreportRequest = (uri != null && (uri.contains("/smartreport/") || uri.contains("/deliveryapp/")));
                boolean restapiCheck = true;
                // `indexOf > 0` only matches after the first character. For example,
                // `/WebReporter/rest/x` gives 12, which turns off the login setup below for REST
                // calls.
                if (uri != null && uri.indexOf("/rest/") > 0) {
                    restapiCheck = false;
                }
                // The app header and the `username` parameter are captured only on `/Login` URIs.
                // They are read only by the app sign-in check further down.
                if (uri != null && uri.indexOf("/Login") > 0) {
                    appId = hreq.getHeader("Requested-With");
                    appUser = hreq.getParameter("username");
                }
                // For an already logged-in session, `USER_ID` is recomputed on every request
                // through `DisplayContent`, except for smartreport and deliveryapp URIs.
                if (loginId != null) {

                    String dsname = (String) session.getAttribute("dsname");
                    String userid = loginId;

                    if (!isSmartreportRequest) {
                        userid = DisplayContent.getUserId(hreq, loginId, dsname);
                    }
                    session.setAttribute("USER_ID", userid);
                }

                // This runs only while one of the three flags is missing, so normally once per
                // session. The flags are stored as the strings "true" or "false". `IS_SCREEN` is
                // "true" only when the agent is neither a phone nor a tablet.
                if (session.getAttribute("IS_MOBILE") == null || session.getAttribute("IS_TAB") == null || session.getAttribute("IS_SCREEN") == null) {
                    UAgentInfo uAgentInfo = new UAgentInfo(hreq.getHeader("User-Agent"), hreq.getHeader("Accept"));
                    boolean isMobile = uAgentInfo.isTierIphone;
                    boolean isTab = uAgentInfo.isTierTablet;
                    boolean isScreen = !isMobile && !isTab;
                    session.setAttribute("IS_MOBILE", "" + isMobile);
                    session.setAttribute("IS_TAB", "" + isTab);
                    session.setAttribute("IS_SCREEN", "" + isScreen);
                }

                // Login setup runs only for sessions without `LOGIN_ID` and for non-REST URIs.
                // Once `LOGIN_ID` is stored below, later requests take the branch above instead.
                if (loginId == null && restapiCheck) {

                    if (!isSmartreportRequest) {
                        WebReporterUtil.defaultCompanyProcess(hreq);
                    }
                    String dsname = (String) session.getAttribute("dsname");
                    String remoteuser = hreq.getRemoteUser();
                    remoteuser = (remoteuser == null ? (String) session.getAttribute("LOGIN_ID") : remoteuser);
                    // an app signs in as the user of its API key
                    if (remoteuser == null && appId != null && appUser != null && new SmartAPISecurity().isAuthenticatedUser(hreq)
                            && appUser.equals(new JSONObject(LoginDefaults.getUserData(hreq)).optString("userName"))) {
                        remoteuser = appUser;
                    }
                    LOGGER.log(Level.INFO, "Remoteuser::" + remoteuser);
                    if (remoteuser != null) {
                        // Keeps the part after the first colon when the colon is past position 0.
                        // For example, "CORP:jsmith" gives "jsmith", while "jsmith" and ":jsmith"
                        // are kept whole.
                        int colonIndex = remoteuser.indexOf(':');
                        if (colonIndex > 0) {
                            loginId = remoteuser.substring(colonIndex + 1);
                        } else {
                            loginId = remoteuser;
                        }
                        session.setAttribute("USER_NAME", loginId);
                        String usertype = "";

                        LOGGER.info("isSmartreportRequest:::" + isSmartreportRequest);
                        if (!isSmartreportRequest) {
                            usertype = DisplayContent.getUserType(hreq, dsname);
                            session.setAttribute("USER_TYPE", usertype);
                        }
                        // For smartreport requests, the defaults "FALSE" and "" are kept locally
                        // and never written to the session.
                        String userRights = "FALSE";

                        if (!isSmartreportRequest) {
                            userRights = DisplayContent.getUserRights(dsname, loginId);
                            session.setAttribute("HAS_ADMIN_RIGHTS", userRights);
                        }
                        String userid = loginId;
                        
                        if (!isSmartreportRequest) {
                            userid = DisplayContent.getUserId(hreq, loginId, dsname);
                            String roleid = DisplayContent.getRoleId(loginId, dsname);
                            session.setAttribute("ROLE_ID", roleid);
                        }
                        // `SERVICE_USER_ID` is stored as the integer 1 but `RETAIL_OUTLET_ID` as
                        // the string "1". Code reading them must cast accordingly.
                        session.setAttribute("SERVICE_USER_ID", 1);
                        session.setAttribute("RETAIL_OUTLET_ID", "1");
                        session.setAttribute("LOGIN_ID", loginId);
                        session.setAttribute("SWITCH_LOGIN_ID", loginId);
                        session.setAttribute("USER_ID", userid);
                        session.setAttribute("JSESSIONID_GF_INIT", "Init");
                        if (!isSmartreportRequest) {
                            try {
                                // Rep and customer codes are looked up only when the base product
                                // is not RPOS6.
                                if (!"RPOS6".equalsIgnoreCase(InitWebReporterServlet.base_product) ) {
                                    String repCode = DisplayContent.getRepCode(loginId, hreq, dsname);
                                    String repLog[] = new String[0];
                                    // The code is split on "#". For example, "R12#SR" stores
                                    // `REP_CODE` "R12" and `REP_TYPE` "SR", and a null code stores
                                    // null in both.
                                    if (repCode != null) {
                                        repLog = repCode.split("#");
                                        session.setAttribute("REP_CODE", repLog[0]);
                                        session.setAttribute("REP_TYPE", repLog[1]);
                                    } else {
                                        session.setAttribute("REP_CODE", repCode);
                                        session.setAttribute("REP_TYPE", repCode);
                                    }
                                    String custCode = DisplayContent.getCustCode(loginId, hreq, dsname);
                                    session.setAttribute("CUST_CODE", custCode);
                                }
                            } catch (Exception e) {
                                // Any failure while setting rep or customer codes is logged, and
                                // the login setup still continues.
                                LOGGER.log(Level.INFO, "Exception while setting rep and customer code ", e);
                            }
                            try {
                                DisplayContent.updateUserSessionInfo(hreq, loginId, dsname);
                                String adminUserLoginId = (String) session.getAttribute("ADMIN_USER_LOGIN_ID");
                                // The admin login id is fetched only when the session lacks it,
                                // and stored only when the lookup returns non-null.
                                if (adminUserLoginId == null) {
                                    adminUserLoginId = WebReporterUtil.getAdminUserLoginId();
                                    if (adminUserLoginId != null) {
                                        session.setAttribute("ADMIN_USER_LOGIN_ID", adminUserLoginId);
                                    }
                                }
                            } catch (Exception e) {
                                LOGGER.log(Level.INFO, "Exception in generic filter ", e);
                            }

                            // Customer logins on DE or RPOS6 are sent to the sales-order page. The
                            // URL carries the version and a minute-resolution timestamp. The
                            // `return` skips `CurrentThreadUtil` and the rest of the chain.
                            if (WebReporterUtil.isCustomerLogin(loginId, (String) session.getAttribute("dsname"))
                                    && ( "DE".equalsIgnoreCase(InitWebReporterServlet.base_product)  || "RPOS6".equalsIgnoreCase(InitWebReporterServlet.base_product))
                                    && response instanceof HttpServletResponse) {
                                hres.sendRedirect("/WebReporter/salesorder/index.html?version=" + WebReporterUtil.getWebReporterVersionNumber() + "&ts=" + new SimpleDateFormat("yyyyMMddHHmm").format(new Date()));
                                return;
                            }
                        }
                    }
                }
                // Stores the request for the current thread so downstream code can reach it.
                // Non-HTTP requests skip this step and go straight to the chain.
                CurrentThreadUtil.setHttpServletRequest(hreq);
            }
            chain.doFilter(request, response);
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "error in generic filter", e);
            throw new ServletException(e);
        }


    }
}
