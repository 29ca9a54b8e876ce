/*
 * Writes login data as one JSON object by joining two JSON strings from LoginDefaults. The user
 * data loses its last character and the versions lose their first, with a comma between them, so
 * {"a":1} and {"v":2} become {"a":1,"v":2}. If an IOException occurs, the status is set to 500 and
 * a plain text message is written. The writer is flushed and closed in every case.
 */
package com.rennero.raymedi.webreporter.handler;

import com.rennero.raymedi.webreporter.util.LoginDefaults;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoginInfoHandler extends HttpServlet {

    private static final Logger LOGGER = Logger.getLogger("LoginInfoHandler.class");

    private static final String INTERNAL_PROCESSING_PROBLEM = "Internal problem failed to process request";

    /**
     * Bound to one request and response pair, supplied through the constructor.
     */
    private final HttpServletRequest request;
    private final HttpServletResponse response;

    public LoginInfoHandler(HttpServletRequest request, HttpServletResponse response) {
        this.request = request;
        this.response = response;
    }

    /**
     * <pre>
     * Gets the user data and versions from <b> LoginDefaults </b>
     * and writes them to the response as a single JSON string
     * </pre>
     * 
     * @throws IOException
     * 
     * @see LoginDefaults#getUserData
     */
    public void processLoginInfo() throws IOException {
        // getWriter returns the same writer on each call, so the later writes all go to this one,
        // which finally closes.
        PrintWriter writer = response.getWriter();
        try {
            String userData = LoginDefaults.getUserData(request);
            if (userData != null) {
                response.getWriter().write(userData.substring(0, userData.length() - 1));
            }

            String versions = LoginDefaults.getVersions(request);
            if (versions != null) {
                response.getWriter().write("," + versions.substring(1, versions.length()));
            }
        } catch (IOException ioe) {
            // Any text already written stays in front of the message, and the status has no effect
            // if the response is already committed.
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            response.getWriter().write(INTERNAL_PROCESSING_PROBLEM);
            LOGGER.log(Level.SEVERE, "IOException", ioe);
        } finally {
            if (writer != null) {
                writer.flush();
                writer.close();
            }
        }
    }

}
