/*
 * Builds the JSON that drives the client's report menu: the menu tree visible to the session's
 * user or role, the list of selectable companies, the base product and the current company code.
 * processRequest opens one connection, passes it to getNewMenu and getCompanyList, and closes it
 * afterwards. getNewMenu loads flat rows grouped by parent id, and getnewSubMenu links them into a
 * tree from parent 0 downward. getJSONArray and getJSON call each other to turn that tree into
 * nested arrays and objects. Errors are logged and leave a null menu or an empty company list
 * instead of failing the request.
 */
package com.rennero.raymedi.webreporter.servlet;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.webreporter.util.NewMenu;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.json.JSONArray;
import org.json.JSONObject;

public class SrMenuServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = Logger.getLogger("SrMenuServlet.class");

    private static final String EXCEPTIONMSG = "Exception while processing : ";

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
        PrintWriter out = null;
        Connection con = null;
        try {
            con = ConnectionUtil.getConnection();

            response.setContentType("application/json");
            out = response.getWriter();

            JSONObject wrmenu = new JSONObject();
            wrmenu.put("name", "Menu");

            // org.json's put removes a key whose value is null, so when getNewMenu fails the
            // "reports" key is absent from the response.
            wrmenu.put("reports", getNewMenu(con, request));
            wrmenu.put("companies", getCompanyList(con, request));
            wrmenu.put("baseProduct", InitWebReporterServlet.base_product);
            wrmenu.put("currentCompany", request.getSession().getAttribute("companyTRcode"));

            // Written only if every step above succeeded; on an exception the response body stays
            // empty and the error is only logged.
            out.write(wrmenu.toString());

        } catch (Exception e) {

            LOGGER.log(Level.INFO, EXCEPTIONMSG, e);
        } finally {
            DatabaseUtil.closeConnection(con);
            try {
                if (out != null) {
                    out.close();
                }

            } catch (Exception e) {

                LOGGER.log(Level.SEVERE, " Exception while closing the used resources :: ", e);

            }
        }

    }

    /**
     * Loads the menu rows the session's user may see and returns them as a JSON tree, or null if
     * anything fails. The session attributes USER_ID, USER_TYPE, ROLE_ID and the flags IS_TAB,
     * IS_SCREEN and IS_MOBILE select the rows. For the "DE" base product the rows are also
     * restricted to the current company and read through the raymedi database prefix.
     */
    public static JSONArray getNewMenu(Connection con, HttpServletRequest request) {

        HttpSession session = request.getSession();
        JSONArray menu = null;

        String prodName = InitWebReporterServlet.base_product;
        String userId = (String) session.getAttribute("USER_ID");
        String userType = (String) session.getAttribute("USER_TYPE");
        String roleId = (String) session.getAttribute("ROLE_ID");
        Map<Integer, List<NewMenu>> menus = new LinkedHashMap<>();
        ResultSet rs = null;
        ResultSet rs1 = null;
        long startTime = System.currentTimeMillis();
        try {
            // load the menus and group them by parent id
            String dbNamePrefix = "";
            String viewName = "WR_USER_MENUS";
            String reportBase = "SR_REPORT_BASE";
            String id = userId;
            String companyCondition = "";
            String condtQuery = "";

            Boolean isScreen = Boolean.parseBoolean((String) request.getSession().getAttribute("IS_SCREEN"));

            Boolean isTab = Boolean.parseBoolean((String) request.getSession().getAttribute("IS_TAB"));

            Boolean isMobile = Boolean.parseBoolean((String) request.getSession().getAttribute("IS_MOBILE"));

            LOGGER.log(Level.INFO, "Get this :-   " + request.getSession().getAttribute("companyTRcode"));
            // Only one visibility column is used, with tablet taking precedence over screen and
            // screen over mobile.
            if (isTab) {
                condtQuery = "sr.is_tab_visible";
            } else if (isScreen) {
                condtQuery = "sr.is_screen_visible";
            } else if (isMobile) {
                condtQuery = "sr.is_mobile_visible";
            }

            if ("DE".equalsIgnoreCase(prodName)) {
                dbNamePrefix = "raymedi..";
                String companyCode = (String) request.getSession().getAttribute("companyTRcode");
                // Takes the company id out of the session code by dropping the first character and
                // the last nine, so "c42" followed by nine characters gives 42. The session must
                // hold a companyTRcode of at least ten characters, or this throws and the menu
                // stays null.
                companyCode = companyCode.substring(1, companyCode.length() - 9);
                companyCondition = "  AND rem_comp_id=" + companyCode;
                LOGGER.log(Level.INFO, "Got this :- " + companyCondition);
            }

            if ("ROLE".equalsIgnoreCase(userType)) {

                // Role users read menus keyed by their role id instead of their user id.
                viewName = "WR_ROLE_MENUS";
                id = roleId;
            }
            // Rows with reportid 0 are folders and pass whatever the visibility flag says.
            // Ordering by ReportSequence fixes the order of siblings in the tree.
            String query = "Select wr.menu_id,wr.menu_name,wr.parent_id,wr.reportid from " + dbNamePrefix
                    + viewName + " wr left join sr_report_base sr on wr.reportid=sr.report_id" + " where wr.userid="
                    + id + companyCondition + " and (" + condtQuery + "=1 or wr.reportid=0) order by ReportSequence";
            LOGGER.log(Level.INFO, "menu query = " + query);
            rs = DatabaseUtil.getResultSet(con, query);
            LOGGER.log(Level.INFO, "menu query execution completed (in milliseconds) : "
                    + (System.currentTimeMillis() - startTime));
            List<NewMenu> arr = null;
            while (rs.next()) {
                String menuid = rs.getString("menu_id");
                String menuname = rs.getString("menu_name");
                // parent_id must be numeric; a null or non-numeric value throws and the menu stays
                // null.
                int parentId = Integer.parseInt(rs.getString("parent_id"));
                String reportid = rs.getString("reportid");

                // Carriage returns are removed and line feeds become spaces, so a two-line name
                // "Sales\r\nReport" becomes "Sales Report".
                menuname = menuname.replaceAll("\r", "");
                menuname = menuname.replaceAll("\n", " ");
                // Rows are bucketed by parent id, and because they arrive in ReportSequence order,
                // each bucket keeps that order.
                arr = menus.get(parentId);
                if (arr == null) {
                    arr = new ArrayList<>();
                }
                NewMenu tabMenu = new NewMenu();
                tabMenu.setMenuId(Integer.parseInt(menuid));
                tabMenu.setMenuName(menuname);
                tabMenu.setMenuLink(reportid);
                tabMenu.setParentId(parentId);
                arr.add(tabMenu);
                menus.put(parentId, arr);
            }
            LOGGER.log(Level.INFO, "meNUS = ");

            LOGGER.log(Level.INFO, menus + "");

            // Building starts from parent id 0, the root level. When no rows came back this passes
            // null, getJSONArray's size call throws inside its own catch, and an empty array is
            // returned.
            menu = getJSONArray(getnewSubMenu(0, menus));

            rs.close();
            rs = null;
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, EXCEPTIONMSG, ex);
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    LOGGER.log(Level.INFO, EXCEPTIONMSG, e);
                }
            }

        }
        long endTime = System.currentTimeMillis();
        LOGGER.log(Level.INFO, "---- Menu generation Time took (in milliseconds) : " + (endTime - startTime));
        LOGGER.log(Level.INFO, menu + "");
        return menu;
    }

    /**
     * Recursively attaches to each menu the list of menus whose parent is its id, depth first, and
     * returns the list for parentMenuId. It returns null, not an empty list, when no menu has that
     * parent, and getJSON relies on that null to treat a menu as a leaf. The parent links must
     * form a tree, because a menu that is its own ancestor would recurse without end.
     */
    private static List<NewMenu> getnewSubMenu(int parentMenuId, Map<Integer, List<NewMenu>> menus) throws Exception {
        List<NewMenu> subMenuTM = null;
        try {
            int menuCount = 0;
            List<NewMenu> list = menus.get(parentMenuId);
            if (list != null) {
                for (NewMenu m : list) {
                    // The list is created with the first child only, which keeps the null result
                    // for ids without children.
                    if (menuCount == 0) {
                        subMenuTM = new ArrayList<>();
                    }

                    m.setChildMenu(getnewSubMenu(m.getMenuId(), menus));
                    menuCount++;
                    subMenuTM.add(m);
                }
            }
        } catch (Exception ex) {
            throw ex;
        }
        return subMenuTM;
    }

    /**
     * For the "DE" base product, lists active companies ordered by code and marks the one in the
     * session with isCurrent "true". For any other product the array is empty. On an error it
     * holds the rows read before the failure.
     */
    public static JSONArray getCompanyList(Connection con, HttpServletRequest request) {
        ResultSet rs = null;
        JSONArray companies = new JSONArray();
        try {
            if ("DE".equalsIgnoreCase(InitWebReporterServlet.base_product)) {
                String currentCompanyCode = (String) request.getSession().getAttribute("companyTRcode");
                String companyListQry = "Select Cmp_FinYear,CmpName_Finyear from RAYMEDI..WR_COMPANYMAST where activation = 1 ORDER BY Cmp_FinYear";
                rs = DatabaseUtil.getResultSet(con, companyListQry);
                while (rs.next()) {
                    JSONObject cmp = new JSONObject();
                    // Codes are sent lower-cased, while the current one is found by a
                    // case-insensitive comparison, so "AB12" in the table matches "ab12" in the
                    // session.
                    cmp.put("companyTRcode", rs.getString("Cmp_FinYear").toLowerCase());
                    cmp.put("companyName", rs.getString("CmpName_Finyear"));
                    if (rs.getString("Cmp_FinYear").equalsIgnoreCase(currentCompanyCode)) {
                        cmp.put("isCurrent", "true");
                    }
                    companies.put(cmp);
                }

                DatabaseUtil.closeResultSet(rs);
                rs = null;
            }
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, EXCEPTIONMSG, ex);

        } finally {
            if (rs != null) {
                DatabaseUtil.closeResultSet(rs);
            }
        }

        return companies;
    }

    /**
     * Converts a list to a JSON array one element at a time. Null becomes JSON null, nested lists
     * become nested arrays and are skipped when empty, menus go through getJSON and are skipped
     * when that yields an empty object, and anything else is added as its string. An exception
     * stops the loop and returns the elements converted so far.
     */
    public static JSONArray getJSONArray(List h) {

        JSONArray a = new JSONArray();

        try {
            int size = h.size();
            for (int i = 0; i < size; i++) {
                Object o = h.get(i);

                if (o == null) {
                    a.put(JSONObject.NULL);
                } else if (o instanceof ArrayList) {
                    JSONArray subMenuArr = getJSONArray((ArrayList) o);
                    if (subMenuArr.length() > 0) {
                        a.put(subMenuArr);
                    }

                } else if (o instanceof NewMenu) {

                    JSONObject submenus = getJSON((NewMenu) o);

                    if (submenus.length() > 0 && !submenus.toString().equals("{}")) {
                        a.put(submenus);
                    }
                } else {
                    a.put(o.toString());
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, EXCEPTIONMSG, e);
        }
        return a;
    }

    /**
     * Turns one menu into JSON. A menu with a child list is a folder: at the root (parent 0) it
     * becomes {name, menus} even if every child is dropped. A deeper folder becomes {name,
     * "sub-menus"} only when some child survives, and otherwise an empty object. A menu without
     * children becomes a report link with reportId, url and productId "5", unless its link is "0".
     * Such a childless folder row gives an empty object, which getJSONArray drops.
     */
    public static JSONObject getJSON(NewMenu m) {

        JSONObject obj = new JSONObject();
        try {

            if (m.getChildMenu() != null) {

                if (m.getParentId() == 0) {

                    obj.put("name", m.getMenuName());
                    obj.put("menus", getJSONArray(m.getChildMenu()));
                } else {
                    JSONArray submenu = getJSONArray(m.getChildMenu());
                    if (submenu.length() > 0) {
                        obj.put("name", m.getMenuName());
                        obj.put("sub-menus", getJSONArray(m.getChildMenu()));
                    }
                }

            } else if (!m.getMenuLink().equals("0")) {
                obj.put("name", m.getMenuName());
                obj.put("reportId", m.getMenuLink());
                // For report 17 the url is "gfc/#/reports/17".
                obj.put("url", "gfc/#/reports/" + m.getMenuLink());
                obj.put("productId", "5");

            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, EXCEPTIONMSG, e);

        }
        return obj;
    }
}
