/*
 * Builds a JSON summary of the logged-in user from session attributes plus one or two database
 * lookups, and writes it as the response body. GET and POST both run processRequest. It reads the
 * login name and role from the session, then looks up the user's rep code and job title in
 * CUSTOMERTYPE, adding the item search count for the DE base product. For DE users who are not
 * customers and whose rep code is not "0", getAccessAllCustomers makes a second lookup on its own
 * connection. Database failures are logged and leave default values in the JSON instead of
 * stopping the response.
 */
package com.rennero.raymedi.webreporter.servlet;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.json.JSONObject;

public class LoginDetailsServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = Logger.getLogger("LoginDetailsServlet.class");

    @Override
    public String getServletInfo() {
        return "Login details of the currently logged in user";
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
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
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
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        processRequest(request, response);
    }

    protected void processRequest(HttpServletRequest request,
            HttpServletResponse response)
            throws ServletException, IOException {

        // Set before getWriter so the writer is created for the JSON content type.
        response.setContentType("application/json");
        PrintWriter out = null;
        // getSession creates a session when none exists, and then every attribute read below is
        // null.
        HttpSession session = request.getSession();
        String dsname = null;
        String itemSearchCount = null;

        try {
            out = response.getWriter();
            String loginName = (String) session.getAttribute("LOGIN_ID");
            String roleId = (String) session.getAttribute("ROLE_ID");
            String loginId = null;
            boolean isCustomer = false;
            boolean allowAllCustomer = false;

            Connection con = null;
            PreparedStatement ps = null;
            ResultSet rs = null;
            dsname = (String) session.getAttribute("dsname");
            // Falls back to the "jdbc/mydb" data source when the session names none; whichever
            // name is chosen is also echoed back in the JSON.
            dsname = dsname == null ? "jdbc/mydb" : dsname;
            String dbname = "";
            try {
                // For the DE base product the table is qualified with the RAYMEDI database prefix,
                // giving "RAYMEDI..CUSTOMERTYPE"; otherwise the bare table name is used.
                if ("DE".equalsIgnoreCase(InitWebReporterServlet.base_product)) {
                    dbname = "RAYMEDI..";
                }
                // the login name is passed as a bound parameter
                String query = "Select rep_jobtitle,rep_code"
                        + ("DE".equalsIgnoreCase(InitWebReporterServlet.base_product) ? ",rem_itemSearch_count" : "")
                        + " from " + dbname + "CUSTOMERTYPE where web_access = 1 and rep_userid = ?";
                LOGGER.log(Level.INFO, "Login detail servlet :-   " + query + " --- " + dsname);
                con = ConnectionUtil.getConnection(dsname);
                ps = con.prepareStatement(query);
                ps.setString(1, loginName);
                rs = ps.executeQuery();

                // Only the first matching row is read; with no row, loginId stays null, isCustomer
                // false and itemSearchCount null.
                if (rs.next()) {
                    loginId = rs.getString("rep_code");
                    // JDBC matches column labels case-insensitively, so this reads the selected
                    // rep_jobtitle column; only the title "CUSTOMER", in any letter case, marks
                    // the user as a customer.
                    isCustomer = "CUSTOMER".equalsIgnoreCase(rs.getString("Rep_JobTitle"));
                    if ("DE".equalsIgnoreCase(InitWebReporterServlet.base_product)) {
                        // The column is selected only for DE, so reading it is guarded by the same
                        // product test as the query.
                        itemSearchCount = rs.getString("rem_itemSearch_count");
                    }
                }
            } catch (Exception e) {
                // Any lookup failure is logged at INFO and processing goes on, so the response is
                // still written with the default values.
                LOGGER.log(Level.INFO, "Exception while processing ", e);
            } finally {
                // Result set, statement and connection are closed in reverse order of opening,
                // each in its own try, so a failure closing one does not skip the others.
                if (rs != null) {
                    try {
                        rs.close();
                    } catch (Exception resultSetException) {
                        LOGGER.log(Level.INFO, "Exception while closing result set ", resultSetException);
                    }
                }
                if (ps != null) {
                    try {
                        ps.close();
                    } catch (Exception statementException) {
                        LOGGER.log(Level.INFO, "Exception while closing statement ", statementException);
                    }
                }
                if (con != null) {
                    try {
                        con.close();
                    } catch (Exception connectionException) {
                        LOGGER.log(Level.INFO, "Exception while closing connection ", connectionException);
                    }
                }
            }
            String isTab = (String) session.getAttribute("IS_TAB");
            // A missing or blank IS_TAB session value is reported as "FALSE".
            if (isTab == null || isTab.trim().length() == 0) {
                isTab = "FALSE";
            }

            JSONObject logindetails = new JSONObject();
            logindetails.put("loginName", loginName);
            logindetails.put("loginId", loginId);
            logindetails.put("isCustomer", isCustomer);
            logindetails.put("roleId", roleId);
            logindetails.put("dsname", dsname);
            logindetails.put("companyName", session.getAttribute("COMPANY_NAME"));
            logindetails.put("isTab", isTab);
            logindetails.put("itemSearchCount", itemSearchCount);
            // allowAllCustomers is added only for DE non-customers with a rep code other than "0";
            // for every other user the key is absent from the JSON.
            if (!isCustomer && loginId != null && !loginId.equalsIgnoreCase("0") && "DE".equalsIgnoreCase(InitWebReporterServlet.base_product)) {
                logindetails.put("allowAllCustomers", getAccessAllCustomers(loginId, dsname));
            }
            out.write(logindetails.toString());

        } catch (Exception e) {
            // Errors here, such as a session attribute that is not a String, are logged and
            // nothing more is written to the response.
            LOGGER.log(Level.INFO, "Exception while processing login details : ", e);

        } finally {
            try {
                if (out != null) {
                    out.close();
                    out = null;
                }
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, " Exception while closing the used resources : ", e);
            }
        }
    }

    /**
     * Looks up the accessallcust flag for the given rep code on a fresh connection from the named
     * data source. It returns true only when the column reads "1"; no row, any other value or any
     * exception yields false.
     */
    private boolean getAccessAllCustomers(String repCode, String dsname) {

        ResultSet rs = null;
        PreparedStatement ps = null;
        Connection con = null;
        boolean accessAllCustomers = false;

        try {
            String query = "select accessallcust from RAYMEDI..rep where rcode=?";
            con = ConnectionUtil.getConnection(dsname);
            ps = con.prepareStatement(query);
            ps.setString(1, repCode);
            rs = ps.executeQuery();
            if (rs.next()) {
                accessAllCustomers = "1".equalsIgnoreCase(rs.getString(1));
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception while processing getAccessAllCustomers: ", e);
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception resultSetException) {
                    LOGGER.log(Level.INFO, "Exception while closing result set: ", resultSetException);
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                } catch (Exception statementException) {
                    LOGGER.log(Level.INFO, "Exception while closing statement: ", statementException);
                }
            }
            if (con != null) {
                try {
                    con.close();
                } catch (Exception connectionException) {
                    LOGGER.log(Level.INFO, "Exception while closing connection: ", connectionException);
                }
            }
        }
        return accessAllCustomers;
    }
}
