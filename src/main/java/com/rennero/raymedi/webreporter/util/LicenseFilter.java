/*
 * Gates HTTP requests behind add-on license validation and keeps the app session registry in
 * `AppSessionModel.active_session`. On a failed check it stops without calling the chain, and on
 * an error during the check it answers 500. Logout URIs skip validation and instead remove the
 * session's app and login records. Requests that pass are stored for the current thread and
 * forwarded.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.ApplicationConfig;
import com.rennero.raymedi.common.util.CurrentThreadUtil;
import com.rennero.raymedi.common.util.LoginSessionInfo;
import com.rennero.raymedi.webreporter.servlet.InitWebReporterServlet;
import com.rennero.raymedi.webreporter.webservice.model.AppSessionModel;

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

public class LicenseFilter implements Filter {

    private static final Logger LOGGER = Logger.getLogger("LicenseFilter.class");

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
                //Perform validation related to license unless the request is a web order request in DE
                String uri = hreq.getRequestURI();
                // `appId` comes from the `Requested-With` header. Web-order URIs override it with
                // "805" a few lines below.
                String appId = hreq.getHeader("Requested-With");
                boolean isFromLogout = (uri.indexOf("/logout") > 0);
                HttpSession session = hreq.getSession();
                try {

                    if (uri != null && uri.indexOf("/logout.do") < 0) {
                        if (hreq.getRequestURI().indexOf("WebReporter/salesorder") > 0
                                || hreq.getRequestURI().indexOf("webOrderUpload") > 0) {
                            appId = "805"; //WEB ORDER
                        }
                        boolean isDE = "DE".equalsIgnoreCase(InitWebReporterServlet.base_product);

                        // Validation is skipped only for an "805" request when the base product is
                        // DE. For example, a DE web order goes to the else-if, while the same
                        // request on another product is checked. A false result stops the request
                        // without calling the chain.
                        if (((!"805".equalsIgnoreCase(appId) || !isDE) && !AddOnLicenseUtil.applyLicenseFilter(hreq, hres))) {
                            LOGGER.log(Level.INFO, "Printing Not valid for: " + "    " + hreq.getRemoteAddr() + " --- " + uri);
                            return;
                        } else if (appId != null && session.getAttribute("LOGIN_ID") != null) {
                            setRequiredDetails(hreq.getHeader("App-Name"), hreq.getHeader("Device-Model"), (String) session.getAttribute("LOGIN_ID"), session, hreq);
                        }
                    } else {
                        removeSessionDetailsOnLogout(session, isFromLogout, appId);
                    }
                } catch (Exception e) {
                    LOGGER.log(Level.INFO, "Exception while validating license ", e);
                    // Any error during validation or session bookkeeping answers 500 and does not
                    // continue the chain.
                    hres.sendError(500, "Internal server error");
                    return;

                }
                CurrentThreadUtil.setHttpServletRequest(hreq);
            }
            chain.doFilter(request, response);
        } catch (Exception e) {
            // Exceptions from the chain are logged here and not rethrown to the container.
            LOGGER.log(Level.INFO, "error in generic filter", e);
        }
    }

    /**
     * Registers one `AppSessionModel` per session, keyed by session id. The `WR_IS_FROM_APP` flag
     * makes later requests in the same session skip registration. The login time uses the 12-hour
     * `hh` field.
     */
    public void setRequiredDetails(String appname, String deviceName, String loginId, HttpSession session, HttpServletRequest hreq) {
        if (hreq.isRequestedSessionIdValid() && hreq.getSession().getAttribute("WR_IS_FROM_APP") == null) {
            LOGGER.log(Level.INFO, "I came in here   ---- " + appname + " ---- " + loginId);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date now = new Date();
            String cur_date = df.format(now);
            AppSessionModel asm = new AppSessionModel();
            asm.setLoginId(loginId);
            asm.setAppName(appname);
            asm.setDeviceName(deviceName);
            asm.setIpAddress(hreq.getRemoteAddr());
            asm.setLoginTime(cur_date);
            asm.setSessionId(session.getId());
            hreq.getSession().setAttribute("WR_IS_FROM_APP", true);
            asm.setSession(session);
            // `put` replaces any entry already stored under this session id.
            AppSessionModel.active_session.put(session.getId(), asm);
        } else {
            LOGGER.log(Level.INFO, " Details are already set for " + loginId);
        }

    }

    /**
     * The app session entry is dropped only for `/logout` URIs that carry an app id. The
     * `ApplicationConfig` login record is removed whenever one exists for the session id. Any
     * exception is logged and swallowed.
     */
    public void removeSessionDetailsOnLogout(HttpSession session, boolean isFromLogout, String appId) {
        try {
            if (appId != null && isFromLogout) {
                if (AppSessionModel.active_session.containsKey(session.getId())) {
                    AppSessionModel.active_session.remove(session.getId());
                }
            }

            ApplicationConfig appConfig = ApplicationConfig.getApplicationConfigInstance();
            LoginSessionInfo lsi = appConfig.getSessionInfo(session.getId());
            if (lsi == null) {
                return;
            }
            appConfig.removeUsersInfo(session.getId());
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "Session already killed before logout " + ex);
        }
    }
}
