/*
 * Builds the JSON menu for the current user. processRequest combines the menu tree from
 * getNewMenu, the company list from getCompanyList, the base product name and the session's
 * current company into one object. getNewMenu reads the user's or role's menu rows, groups them by
 * parent id, and builds a tree with getnewSubMenu from parent 0. getJSONArray and getJSON then
 * turn that tree into nested JSON, and extra top-level groups from wr_menu_master are appended
 * after it. For the DE base product, rows are filtered by a company code from the session and
 * tables get the raymedi prefix. Database errors are logged rather than thrown, so output can be
 * partial or empty.
 */
package com.rennero.raymedi.webreporter.servlet;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.webreporter.util.NewMenu;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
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

public class MenuServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = Logger.getLogger("MenuServlet.class");
    private static final String EXCEPTIONMSG = "Exception while processing : ";

    private static final String SO_MENU_LINK = "/WebReporter/salesorder/index.html";
    private static final String SO_MENU_NAME = "Sales Order";

    private static final String SOUP_MENU_LINK = "/WebReporter/webOrderUpload.do";
    private static final String SOUP_MENU_NAME = "Sales Order Upload";

    private static final String SO_MAIN_MENU_NAME = "Sales Order Management";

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

    protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        PrintWriter out = null;
        try {
            response.setContentType("application/json");
            out = response.getWriter();
            JSONObject wrmenu = new JSONObject();
            wrmenu.put("name", "Menu");
            // getNewMenu runs before getCompanyList; each opens and closes its own connection.
            wrmenu.put("items", getNewMenu(request));
            wrmenu.put("companies", getCompanyList(request));
            wrmenu.put("baseProduct", InitWebReporterServlet.base_product);
            // The current company is sent as stored in the session, while getCompanyList
            // lowercases each listed code.
            wrmenu.put("currentCompany", request.getSession().getAttribute("companyTRcode"));
            out.write(wrmenu.toString());
        } catch (Exception e) {
            LOGGER.log(Level.INFO, EXCEPTIONMSG, e);
        } finally {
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
     * Returns the top-level menu items as a JSON array. It is null if anything fails before the
     * tree is converted, and it holds only the tree plus any groups added so far if a later step
     * fails.
     */
    public static JSONArray getNewMenu(HttpServletRequest request) {
        HttpSession session = request.getSession();
        JSONArray menu = null;
        String prodName = InitWebReporterServlet.base_product;
        String userId = (String) session.getAttribute("USER_ID");
        String userType = (String) session.getAttribute("USER_TYPE");
        String roleId = (String) session.getAttribute("ROLE_ID");

        // LinkedHashMap keeps parent ids in first-seen order, and each list keeps its children in
        // the ReportSequence order of the query.
        Map<Integer, List<NewMenu>> menus = new LinkedHashMap<>();
        String query;
        ResultSet rs = null;
        ResultSet rs1 = null;
        ResultSet rs2 = null;
        PreparedStatement menuStatement = null;
        Connection connection = null;
        long startTime = System.currentTimeMillis();

        try {
            String dbNamePrefix = "";
            String viewName = "WR_USER_MENUS";
            // By default menus come from WR_USER_MENUS keyed by user id; a USER_TYPE of "ROLE"
            // switches to WR_ROLE_MENUS keyed by role id.
            String id = userId;
            String companyCondition = "";
            String companyCode = null;
            LOGGER.log(Level.INFO, "Get this :-   " + request.getSession().getAttribute("companyTRcode"));
            if ("DE".equalsIgnoreCase(prodName)) {

                dbNamePrefix = "raymedi..";
                companyCode = (String) request.getSession().getAttribute("companyTRcode");
                // Keeps the code from its second character up to nine characters before its end; a
                // 12-character code yields characters 1 and 2 (zero-based). A null code or one
                // shorter than ten characters throws, and the outer catch then leaves menu null.
                companyCode = companyCode.substring(1, companyCode.length() - 9);
                // Adds a second placeholder, which is bound only when companyCode is set, that is,
                // only for DE.
                companyCondition = "  AND rem_comp_id=?";
                LOGGER.log(Level.INFO, "Got this :- " + companyCondition + " " + companyCode);
            }
            if ("ROLE".equalsIgnoreCase(userType)) {
                viewName = "WR_ROLE_MENUS";
                id = roleId;
            }
            query = "Select menu_id,menu_name,parent_id,reportid from " + dbNamePrefix + viewName + " where userid=?"
                    + companyCondition + " order by ReportSequence";

            LOGGER.log(Level.INFO, "menu query = " + query);
            // Taken from the no-argument getConnection; this one connection serves every query
            // below and is closed in the finally block.
            connection = ConnectionUtil.getConnection();
            menuStatement = connection.prepareStatement(query);
            menuStatement.setString(1, id);
            if (companyCode != null) {
                menuStatement.setString(2, companyCode);
            }
            rs = menuStatement.executeQuery();
            LOGGER.log(Level.INFO, "menu query execution completed (in milliseconds) : " + (System.currentTimeMillis() - startTime));
            List<NewMenu> arr = null;

            while (rs.next()) {

                String menuid = rs.getString("menu_id");
                String menuname = rs.getString("menu_name");
                // parent_id must parse as an integer; a null or non-numeric value throws
                // NumberFormatException, ending the loop while menu is still null.
                int parentId = Integer.parseInt(rs.getString("parent_id"));
                String reportid = rs.getString("reportid");

                // Carriage returns are dropped and line feeds become spaces, so "A\r\nB" becomes
                // "A B" and each name stays on one line.
                menuname = menuname.replaceAll("\r", "");
                menuname = menuname.replaceAll("\n", " ");

                // Rows are grouped by parent id. A list is created the first time a parent is seen
                // and is put back in the map after each add.
                arr = menus.get(parentId);

                if (arr == null) {
                    arr = new ArrayList<NewMenu>();
                }
                NewMenu tabMenu = new NewMenu();
                tabMenu.setMenuId(Integer.parseInt(menuid));
                tabMenu.setMenuName(menuname);
                // reportid is stored as the menu link and later emitted as reportId for leaf
                // items.
                tabMenu.setMenuLink(reportid);
                tabMenu.setParentId(parentId);
                arr.add(tabMenu);

                menus.put(parentId, arr);
            }
            // Builds the tree from the items whose parent id is 0, leaving out rows whose parent
            // chain never reaches 0. If no row has parent 0, getnewSubMenu returns null and
            // getJSONArray catches the failure and returns an empty array, so the groups below can
            // still be appended.
            menu = getJSONArray(getnewSubMenu(0, menus));

            // Adds one group for each enabled top-level row of wr_menu_master. Each group holds
            // its enabled children as name/url pairs and comes after the user's own items,
            // whatever the user or role.
            query = "Select WMM_MENU_NAME,WMM_MENU_ID from " + dbNamePrefix + "wr_menu_master where WMM_SCREEN_ENABLED =1 and WMM_PARENT_ID = 0";
            LOGGER.log(Level.INFO, "menu query = " + query);
            rs2 = DatabaseUtil.getResultSet(connection, query);

            while (rs2.next()) {

                // The parent id is read with getInt, so the value concatenated into the query is
                // always an integer.
                query = "Select WMM_MENU_NAME,WMM_MENU_URL from " + dbNamePrefix + "wr_menu_master where WMM_PARENT_ID = "
                        + rs2.getInt("WMM_MENU_ID") + " and WMM_SCREEN_ENABLED =1";
                rs1 = DatabaseUtil.getResultSet(connection, query);
                JSONObject so = new JSONObject();
                JSONArray soItems = new JSONArray();
                while (rs1.next()) {
                    JSONObject som = new JSONObject();
                    som.put("url", rs1.getString("WMM_MENU_URL"));
                    som.put("name", rs1.getString("WMM_MENU_NAME"));
                    soItems.put(som);
                }
                // Each child result set is released before the next group is queried.
                DatabaseUtil.closeStatement(rs1);

                so.put("items", soItems);
                so.put("name", rs2.getString("WMM_MENU_NAME"));

                menu.put(so);
            }

        } catch (Exception ex) {
            LOGGER.log(Level.INFO, EXCEPTIONMSG, ex);
        } finally {
            // Resources are closed one by one, each in its own try so one failure does not stop
            // the rest, and the connection goes last.
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    LOGGER.log(Level.INFO, EXCEPTIONMSG, e);
                }
            }
            if (menuStatement != null) {
                try {
                    menuStatement.close();
                } catch (Exception e) {
                    LOGGER.log(Level.INFO, EXCEPTIONMSG, e);
                }
            }
            if (rs1 != null) {
                try {
                    rs1.close();
                } catch (Exception e) {
                    LOGGER.log(Level.INFO, EXCEPTIONMSG, e);
                }
            }
            if (rs2 != null) {
                try {
                    rs2.close();
                } catch (Exception e) {
                    LOGGER.log(Level.INFO, EXCEPTIONMSG, e);
                }
            }
            if (connection != null) {
                try {
                    DatabaseUtil.closeConnection(connection);
                } catch (Exception e) {
                    LOGGER.log(Level.INFO, EXCEPTIONMSG, e);
                }
            }
        }
        long endTime = System.currentTimeMillis();
        LOGGER.log(Level.INFO, "---- Menu generation Time took (in milliseconds) : " + (endTime - startTime));

        return menu;
    }

    /**
     * Recursively collects the children of parentMenuId, attaching each item's own children before
     * adding it. It returns null rather than an empty list when the parent has no entries, and
     * getJSON relies on that to tell leaves from branches. Example: rows 1 (parent 0), 2 (parent
     * 1) and 3 (parent 0) give the map {0:[1,3], 1:[2]}, which becomes [1 with children [2], 3
     * with null]. The rows must form a tree, since an item that is its own ancestor would recurse
     * without end.
     */
    private static List<NewMenu> getnewSubMenu(int parentMenuId, Map<Integer, List<NewMenu>> menus) throws Exception {

        List<NewMenu> subMenuTM = null;
        try {
            int menuCount = 0;

            List<NewMenu> list = menus.get(parentMenuId);

            if (list != null) {
                for (NewMenu m : list) {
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
     * Lists active companies, but only for the DE base product; other products get an empty array.
     * Each entry has the lowercased code and the display name. isCurrent "true" is added only to
     * the entry whose code matches the session's companyTRcode, ignoring case. On error, the
     * entries collected so far are returned.
     */
    public static JSONArray getCompanyList(HttpServletRequest request) {
        ResultSet rs = null;
        JSONArray companies = new JSONArray();
        Connection con = null;

        try {
            con = ConnectionUtil.getConnection();
            if ("DE".equalsIgnoreCase(InitWebReporterServlet.base_product)) {
                String currentCompanyCode = (String) request.getSession().getAttribute("companyTRcode");
                String companyListQry = "Select Cmp_FinYear,CmpName_Finyear from RAYMEDI..WR_COMPANYMAST where activation = 1 ORDER BY Cmp_FinYear";
                rs = DatabaseUtil.getResultSet(con, companyListQry);

                while (rs.next()) {
                    JSONObject cmp = new JSONObject();
                    cmp.put("companyTRcode", rs.getString("Cmp_FinYear").toLowerCase());
                    cmp.put("companyName", rs.getString("CmpName_Finyear"));
                    // equalsIgnoreCase returns false against a null session value, so then no
                    // entry is marked current.
                    if (rs.getString("Cmp_FinYear").equalsIgnoreCase(currentCompanyCode)) {
                        cmp.put("isCurrent", "true");
                    }
                    companies.put(cmp);
                }
            }
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, EXCEPTIONMSG, ex);
        } finally {
            if (con != null) {
                try {
                    DatabaseUtil.closeConnection(con);
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE," Exception ::: "+ e);
                }
            }
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE," Exception ::: "+ e);
                }
            }
        }
        return companies;
    }

    /**
     * Converts a list to a JSON array position by position: nulls become JSON null, nested
     * ArrayLists recurse, NewMenu items go through getJSON, and anything else becomes its
     * toString. A null list or any failure is logged and yields the entries built so far, which is
     * an empty array for a null list.
     */
    public static JSONArray getJSONArray(List items) {

        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < items.size(); i++) {
                Object o = items.get(i);
                if (o == null) {
                    jsonArray.put(i, JSONObject.NULL);
                } else if (o instanceof ArrayList) {
                    jsonArray.put(i, getJSONArray((ArrayList<NewMenu>) o));
                } else if (o instanceof NewMenu) {
                    jsonArray.put(i, getJSON((NewMenu) o));
                } else {
                    jsonArray.put(i, o.toString());
                }
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception while processing : ", e);

        }
        return jsonArray;
    }

    /**
     * Branch items become {name, items}, with children converted recursively; leaf items, whose
     * child list is null, become {name, reportId} with the stored link. getnewSubMenu never
     * produces an empty child list, so every branch has at least one child.
     */
    public static JSONObject getJSON(NewMenu m) {

        JSONObject obj = new JSONObject();
        try {
            if (m.getChildMenu() != null) {
                obj.put("name", m.getMenuName());
                obj.put("items", getJSONArray(m.getChildMenu()));
            } else {
                obj.put("name", m.getMenuName());
                obj.put("reportId", m.getMenuLink());
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Exception while processing : ", e);
        }
        return obj;
    }
}
