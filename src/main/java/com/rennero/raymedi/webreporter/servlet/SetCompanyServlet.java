/*
 * Switches the company a user's session works with and answers in JSON with "status" and "info".
 * processRequest parses the body as ampersand-separated key=value pairs and requires
 * "companyTRcode". It checks that the code plus "db" appears in the additional_db_list
 * configuration, then reads the company's name and outlet id into the session and lets
 * WebReporterUtil set the data source and address. When "default" is "true", setSelectedToDefault
 * also stores the code as the project-wide default and writes the response itself. The status is
 * "returned" for a missing or unconfigured code, "success" or "changed" on success, and "failed"
 * on errors, which are also rethrown as ServletException.
 */
package com.rennero.raymedi.webreporter.servlet;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.webreporter.util.WebReporterUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.json.JSONException;
import org.json.JSONObject;

public class SetCompanyServlet extends HttpServlet {

    private final static Logger LOGGER = Logger.getLogger("SetCompanyServlet.class");

    /**
     * Returns a short description of the servlet.
     *
     * @return a String containing servlet description
     */
    @Override
    public String getServletInfo() {
        return "Short description";
    }

    /**
     * Handles the HTTP <code>GET</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Handles the HTTP <code>POST</code> method.
     *
     * @param request servlet request
     * @param response servlet response
     * @throws ServletException if a servlet-specific error occurs
     * @throws IOException if an I/O error occurs
     */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        processRequest(request, response);
    }

    /**
     * Processes requests for both HTTP <code>GET</code> and <code>POST</code> methods.
     *
     * @param request servlet request
     * @param response servlet response
     *
     */
    protected void processRequest(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        // Set first so that every answer path below is sent as JSON.
        response.setContentType("application/json");
        PrintWriter out = null;
        HttpSession session = request.getSession();
        ResultSet rs = null;
        JSONObject responseData = new JSONObject();
        LinkedHashMap<String, String> clientParameters = new LinkedHashMap<String, String>();
        Connection con = null;

        try {

            out = response.getWriter();
            String companyTRCode = null;
            StringBuilder sb = new StringBuilder();
            String dataStr = null;
            String[] param = null;
            BufferedReader br = request.getReader();

            // readLine drops the line breaks, so a body spread over several lines is joined
            // without separators.
            while ((dataStr = br.readLine()) != null) {
                sb.append(dataStr);
            }
            // In effect this only requires a non-empty body; sb is never null here.
            if ((sb != null && sb.length() > 0) || sb.toString().trim().length() > 0) {
                param = sb.toString().split("&");
                for (int i = 0; i < param.length; i++) {
                    LOGGER.log(Level.INFO, "Test:-   " + param[i]);
                    // The limit of 2 keeps any further "=" inside the value, and a key without "="
                    // maps to an empty string. Values are not URL-decoded. For example,
                    // "companyTRcode=x1&default=true" yields {companyTRcode=x1, default=true}.
                    String[] pair = param[i].split("=", 2);
                    clientParameters.put(pair[0], pair.length > 1 ? pair[1] : "");
                }
            }

            if (!clientParameters.isEmpty()) {
                // The key is matched case-sensitively, so a parameter named "companytrcode" leaves
                // the code null.
                companyTRCode = clientParameters.get("companyTRcode");
            }

            if (companyTRCode == null) {
                LOGGER.log(Level.WARNING, "Company code is Null!!");
                responseData.put("status", "returned");
                responseData.put("info", "Company Not Changed, Invalid code found!!");
                out.write(responseData.toString());

                return;
            }

            // Checked before any database work, so an unconfigured company leaves the session
            // untouched.
            boolean configExist = checkDataBaseConfigExist(companyTRCode);

            if (!configExist) {
                responseData.put("status", "returned");
                responseData.put("info", "DataBase is not yet configured for the company : '"
                        + companyTRCode + "'");
                out.write(responseData.toString());
                LOGGER.log(Level.WARNING, "DataBase is not yet configured for the company \""
                        + companyTRCode + "\"");
                return;
            }

            con = ConnectionUtil.getConnection();
            // When no row matches, COMPANY_NAME and COMPANY_OUTLET_ID keep their previous values,
            // and the switch still goes on to report success.
            rs = DatabaseUtil
                    .getResultSet(
                            con,
                            "select CNAME, RETAIL_OUTLET_ID from raymedi..WR_COMPANYMAST where Cmp_FinYear = '"
                                    + companyTRCode + "'");
            if (rs.next()) {
                session.setAttribute("COMPANY_NAME", rs.getString("CNAME"));
                session.setAttribute("COMPANY_OUTLET_ID", rs.getString("RETAIL_OUTLET_ID"));
            }
            WebReporterUtil.setDsNameToSession(session, companyTRCode);
            WebReporterUtil.setCompanyNameAndAddress(session);

            responseData.put("status", "success");
            responseData.put("info", "Company has been changed successfully!!");

            // Boolean.valueOf yields true only for "true" in any letter case; a missing parameter
            // gives false.
            boolean defalutCompanySetting = Boolean.valueOf(clientParameters.get("default"));
            if (defalutCompanySetting) {
                // setSelectedToDefault writes the final JSON itself, so this path returns without
                // the write below, and the finally block closes the writer.
                setSelectedToDefault(out, companyTRCode, responseData);
                return;
            }

            out.write(responseData.toString());
            // Closing here and clearing the reference keeps the finally block from closing the
            // writer a second time.
            out.close();
            out = null;

        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Exception while processing my", e);

            try {
                responseData.put("status", "failed");
                responseData.put("info", "Problem occured in change company!!");
            } catch (JSONException e1) {
                LOGGER.log(Level.INFO, "JSON Exception ", e1);

            }
            out.write(responseData.toString());
            // The "failed" JSON has already been written when the ServletException is passed on to
            // the container.
            throw new ServletException(e);
        } finally {
            // Reached on every path, including the early returns above, so the result set,
            // connection and writer are released each time.
            if (rs != null) {
                DatabaseUtil.closeResultSet(rs);
                rs = null;
            }
            if (con != null) {
                try {
                    con.close();
                } catch (Exception e) {
                    LOGGER.log(Level.INFO, " Exception while closing db entity :: " + e);
                }
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Checks whether a company code has its own database configured. The code gets "db" appended
     * and is compared, ignoring case, with each comma-separated entry of additional_db_list, so
     * "Ab12" matches an entry "ab12DB". Entries are not trimmed, so a space after a comma prevents
     * a match. A missing or blank list gives false.
     */
    private boolean checkDataBaseConfigExist(String companytranCode) {
        boolean configExist = false;
        String additonalDataBaseList = ConnectionUtil.getDBConfigProperty("additional_db_list");
        LOGGER.log(Level.INFO, "Additional DataBase List : " + additonalDataBaseList);

        if (additonalDataBaseList != null && additonalDataBaseList.trim().length() > 0) {
            companytranCode = companytranCode + "db";
            String[] dataBaseList = additonalDataBaseList.split(",");
            for (int i = 0; i < dataBaseList.length; i++) {
                if (companytranCode.equalsIgnoreCase(dataBaseList[i])) {
                    configExist = true;
                    break;
                }
            }
        }
        return configExist;
    }

    private void setSelectedToDefault(PrintWriter out, String cmpTRCode, JSONObject json)
            throws Exception {
        try {
            // Drops the last nine characters of the transaction code and upper-cases the rest to
            // get the plain company code, so "ab123456789" becomes "AB". A code shorter than nine
            // characters throws here and ends in the failure branch.
            String companyCodeWithOutTranYear = cmpTRCode.substring(0, cmpTRCode.length() - 9)
                    .toUpperCase();
            String query = "update PROJECT_PROPERTIES set PROP_VALUE = '" + cmpTRCode
                    + "' where PROP_NAME = 'DEFAULT_COMPANY_TRAN_CODE'";
            LOGGER.info(" updating Company code ::: " + companyCodeWithOutTranYear);
            String companyUpdateQuery = "update PROJECT_PROPERTIES set PROP_VALUE = '"
                    + companyCodeWithOutTranYear
                    + "' where PROP_NAME = 'DEFAULT_COMPANY_CODE'";
            // The transaction code is stored exactly as sent, while the plain code is stored
            // upper-cased.
            DatabaseUtil.executeQuery(query);
            DatabaseUtil.executeQuery(companyUpdateQuery);
            json.put("status", "changed");
            json.put("info", "Default company changed successfully!!");
            out.write(json.toString());

            return;

        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Exception while processing my", e);
            json.put("status", "failed");
            json.put("info", "Problem occured in set default company!!");
            out.write(json.toString());
            // The failure JSON is written before the rethrow, and processRequest's catch block
            // then receives this ServletException.
            throw new ServletException(e);
        }
    }

}
