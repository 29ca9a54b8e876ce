/*
 * Proxies GET and POST requests that arrive under /WebReporter/forward/ to another HTTP service
 * and relays its status and body back to the caller. Both handlers go through forwardRequest. It
 * takes the first path segment after the forward prefix as the target name and builds the outbound
 * URL from a project property plus the remaining path and query string. It then copies every
 * incoming header, reads the body for POST only and hands everything to HttpUtils.getResponse. Any
 * exception on the way becomes a 400 response whose body is the exception message.
 */
package com.rennero.raymedi.webreporter.servlet;

import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.webreporter.util.HttpUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RequestForwarder extends HttpServlet {

    private static final Logger LOG = Logger.getLogger("RequestForwarder.class");

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws IOException {

        forwardRequest("GET", request, response);

    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        forwardRequest("POST", req, resp);
    }

    private void forwardRequest(String method, HttpServletRequest req, HttpServletResponse resp)
            throws IOException {

        try {

            boolean hasBody = method.equals("POST");
            String forwardPath = null;
            // Everything after the forward prefix becomes the relative path, so
            // "/WebReporter/forward/Alert/api/list" yields "Alert/api/list". A URI without that
            // prefix has no element at index 1, and the resulting exception ends in the 400
            // branch.
            String requestPath = req.getRequestURI().split("/WebReporter/forward/")[1];
            // The first segment names the target; in the example above it is "Alert", and it is
            // compared without regard to case.
            String server = requestPath.split("/")[0];

            if (server.equalsIgnoreCase("Alert")) {
                forwardPath = DatabaseUtil.getProjectProperty("TRUEALERT_BASE_URL");
            }
            // The whole relative path, target segment included, is appended to the base URL.
            forwardPath += requestPath;

            String url =
                    forwardPath + (req.getQueryString() != null ? "?" + req.getQueryString() : "");

            Enumeration<String> headers = req.getHeaderNames();
            Map<String, String> headersMap = new LinkedHashMap<>();
            while (headers.hasMoreElements()) {
                String header = headers.nextElement();
                Enumeration<String> values = req.getHeaders(header);
                while (values.hasMoreElements()) {
                    // Repeated headers are folded into one entry with values joined by ", ", so
                    // two Accept headers "a" and "b" go out as "a, b". The LinkedHashMap keeps the
                    // incoming header order.
                    headersMap.merge(header, values.nextElement(), (first, next) -> first + ", " + next);
                }
            }

            String requestData = null;
            LOG.log(Level.INFO, "REQUEST URL ::::  " + url);
            // only header names are logged, values may carry cookies or credentials
            LOG.log(Level.INFO, "REQUEST HEADERS ::::  " + headersMap.keySet().toString());
            if (hasBody) {
                // Lines are rejoined with the platform line separator, so the forwarded body can
                // differ from the original in its line endings.
                requestData = req.getReader().lines()
                        .collect(Collectors.joining(System.lineSeparator()));
                LOG.log(Level.INFO, "REQUEST DATA ::::  " + requestData);
            }

            Map<String, Object> responseMap =
                    HttpUtils.getResponse(url, headersMap, requestData, method);

            LOG.log(Level.INFO, "RESPONSE CODE :::: " + responseMap.get("responseCode"));
            LOG.log(Level.INFO, "RESPONSE :::: " + responseMap.get("response"));
            // The result map must hold an Integer under "responseCode" and a non-null "response";
            // otherwise the cast or toString throws and the catch block answers 400.
            resp.setStatus((Integer) responseMap.get("responseCode"));
            resp.getOutputStream().write(responseMap.get("response").toString().getBytes());
        } catch (Exception e) {
            resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            // String.valueOf keeps a null exception message from failing here and writes the text
            // "null" instead.
            resp.getOutputStream().write(String.valueOf(e.getMessage()).getBytes());
            LOG.log(Level.SEVERE, "Exception occurs", e);
        }

    }

}
