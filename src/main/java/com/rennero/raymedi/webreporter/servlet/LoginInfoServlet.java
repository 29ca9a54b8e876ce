/*
 * Serves login information as JSON to authenticated callers only. doGet asks SmartAPISecurity
 * whether the request is authenticated and passes authorized requests to a LoginInfoHandler built
 * from the request and response. Anything else gets status 401 and a fixed JSON error body.
 */
package com.rennero.raymedi.webreporter.servlet;

import com.rennero.raymedi.webreporter.handler.LoginInfoHandler;
import com.rennero.smart.api.security.SmartAPISecurity;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoginInfoServlet extends HttpServlet {

    private static final Logger LOGGER = Logger.getLogger("LoginInfoServlet.class");
    private static final String CONTENT_TYPE = "application/json";
    /**
     * Fixed body for the 401 reply; its status.error field carries the message.
     */
    private static final String INVALID_USER = "{\"status\":{\"error\": \"You are not an authorized user. Please login with valid user\"}}";

    /**
     * Handles the HTTP <code>GET</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Set first so that both the authorized and the rejected reply go out as JSON.
        response.setContentType(CONTENT_TYPE);

        try {
            SmartAPISecurity apiSecurity = new SmartAPISecurity();
            if (apiSecurity.isAuthenticatedUser(request)) {
                processLoginInfo(request, response);
            } else {
                response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
                response.getWriter().write(INVALID_USER);
            }
        } catch (IOException ie) {
            LOGGER.log(Level.SEVERE, "IOException occurred  : ", ie);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "IOException occurred  : ", e);
        }
    }

    private void processLoginInfo(HttpServletRequest request, HttpServletResponse response) throws IOException {
        LoginInfoHandler loginInfoHandler = new LoginInfoHandler(request, response);
        loginInfoHandler.processLoginInfo();
    }

}
