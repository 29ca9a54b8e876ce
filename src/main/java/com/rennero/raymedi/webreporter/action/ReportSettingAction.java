/*
 * Saves report display settings and rebuilds the default date range used by report filters. On a
 * "Save" submit, executeAction writes the row count, the from-date keyword and an optional custom
 * from date to project_properties. It then sets SetupConfig.default_report_numRows and calls
 * updateDefaultStartDateForDemo. That method reads DEMO_DATA_TO and FROM_DATE back, turns the
 * from-date keyword into a concrete date relative to today, and stores both results in static
 * fields of CommonWebFilterCodeGenerator, which all later requests share. Other submits only echo
 * the row count and picker date to the page.
 */
package com.rennero.raymedi.webreporter.action;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.common.util.SetupConfig;
import com.rennero.raymedi.commonweb.forms.ReportForm;
import com.rennero.raymedi.commonweb.util.CommonWebFilterCodeGenerator;
import com.rennero.raymedi.webreporter.base.CoreAction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This action executed from the Struts-config framework. This action forwards
 * the ActionForward based on the any process. This class inherited from the
 * CoreAction class.
 *
 */
public class ReportSettingAction extends CoreAction {

    private static final Logger LOGGER = Logger.getLogger("ReportSettingAction.class");

    /**
     * This method automatically executed by struts framework. This method is
     * used for
     * doing an action.
     *
     * @param request
     * @param response
     * @return
     */
    @Override
    public ActionForward executeAction(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {

        ReportForm myBean = (ReportForm) form;
        Connection con = null;
        // formatter1 parses the picker's day-first input, and formatter2 writes the year-first
        // form that is stored in the database and later split on "-".
        SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        String noOfRows = request.getParameter("noofrows");
        String fromDateValue = request.getParameter("fromdateval");

        // Echoed before any defaulting, so the page sees null when noofrows is absent even though
        // "25" is saved.
        request.setAttribute("selectedRowCount", noOfRows);

        String datePickerDate = request.getParameter("fromdateval");

        if (datePickerDate == null) {
            datePickerDate = "";
        }

        request.setAttribute("datePickerDate", datePickerDate);

        // Only a "Save" submit, in any letter case, touches the database; any other request just
        // redisplays with the echoed values.
        if ((myBean.getSubmitButton() != null) && "Save".equalsIgnoreCase(myBean.getSubmitButton())) {

            String selectedFormat = request.getParameter("dateFilterFrom");

            if (selectedFormat != null) {
                request.setAttribute("selectedFormat", selectedFormat);
            }
            // A missing row count is saved as 25.
            if (noOfRows == null) {
                noOfRows = "25";
            }

            // The raw dateFilterFrom value is a keyword such as Today, Week or Custom, which
            // updateDefaultStartDateForDemo resolves later.
            String def_from_date = request.getParameter("dateFilterFrom");

            try {

                con = ConnectionUtil.getConnection();
                String sql = "Update Project_Properties Set Prop_Value = ? where Prop_Name = 'NO_ROWS'";
                try (PreparedStatement ps = con.prepareStatement(sql)) {
                    ps.setString(1, noOfRows);
                    ps.executeUpdate();
                }
                request.setAttribute("sucessup", "sucessup");
                // The static default changes only after the row is written. A non-numeric value
                // throws NumberFormatException here, so the catch removes sucessup and the
                // FROM_DATE writes and the reload are skipped.
                SetupConfig.default_report_numRows = Integer.parseInt(noOfRows);

                sql = "UPDATE project_properties SET PROP_VALUE=? WHERE PROP_NAME='FROM_DATE'";
                try (PreparedStatement ps = con.prepareStatement(sql)) {
                    ps.setString(1, def_from_date);
                    ps.executeUpdate();
                }
                request.setAttribute("sucessup", "sucessup");

                // Only a non-blank picker value is stored. The dd/MM/yyyy text is rewritten as
                // yyyy-MM-dd, e.g. "31/12/Y" becomes "Y-12-31", which is the form the Custom
                // branch later splits.
                if (fromDateValue != null && fromDateValue.trim().length() > 0) {   // custom from date
                    Date fromDate = formatter1.parse(fromDateValue);
                    String fromDateVal = formatter2.format(fromDate).trim().replaceAll(" 00:00:00", "");
                    String qry = "UPDATE project_properties SET PROP_VALUE='" + fromDateVal + "' WHERE PROP_NAME='FROM_DATE_VALUE'";
                    DatabaseUtil.executeUpdate(con, qry);
                    request.setAttribute("sucessup", "sucessup");
                }

                // Runs after all writes so the static defaults reflect the values just saved.
                updateDefaultStartDateForDemo();  // reload default start and from dates
            } catch (final Exception ex) {
                // Removing the attribute keeps the page from reporting success when any step
                // failed, even after earlier updates set it.
                request.removeAttribute("sucessup");
                LOGGER.log(Level.SEVERE, " Exception while processing : ", ex);
            } finally {
                try {
                    if (con != null) {
                        con.close();
                    }

                } catch (Exception ee) {
                    LOGGER.log(Level.SEVERE, " Exception while closing connection : ", ee);
                }
            }
        }

        return mapping.findForward("default");
    }

    /**
     * Recomputes the shared static defaults from project_properties. A missing row or blank value
     * leaves the corresponding field unchanged, and parsing errors are logged rather than thrown.
     */
    public static void updateDefaultStartDateForDemo() {

        ResultSet rs = null;
        ResultSet rs1 = null;
        ResultSet rs2 = null;
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String demo_data_info = null;

        try {
            // Both queries are opened before either is read, and each result set is closed in the
            // finally block whether or not parsing succeeds.
            rs = DatabaseUtil.getResultSet("SELECT PROP_VALUE from project_properties where PROP_NAME='DEMO_DATA_TO'");
            rs1 = DatabaseUtil.getResultSet("SELECT PROP_VALUE from project_properties where PROP_NAME='FROM_DATE'");

            if (rs.next()) {
                Date date_obj = null;
                String demo_date_to_str = rs.getString("PROP_VALUE");

                if (demo_date_to_str != null && demo_date_to_str.length() > 0) {
                    Calendar c2 = Calendar.getInstance();

                    demo_date_to_str = demo_date_to_str.replaceAll(" 00:00:00", "").trim();
                    String temp[] = demo_date_to_str.split("-");

                    // The stored value is expected as yyyy-MM-dd, optionally followed by "
                    // 00:00:00", which is stripped first. Calendar months are zero-based, hence
                    // the minus one. Only the date is set, so the time of day stays at the moment
                    // getInstance was called.
                    c2.set(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]) - 1, Integer.parseInt(temp[2]));
                    date_obj = c2.getTime();
                }

                if (date_obj != null) {
                    CommonWebFilterCodeGenerator.DEFAULT_START_DATE = date_obj;
                }
            }

            if (rs1.next()) {
                Date date_obj = null;
                String demo_date_from_str = rs1.getString("PROP_VALUE");

                if (demo_date_from_str != null && demo_date_from_str.length() > 0) {
                    Calendar c2 = Calendar.getInstance();
                    demo_date_from_str = demo_date_from_str.trim();
                    Date curr_date = new Date();
                    Calendar cal = Calendar.getInstance();

                    // Each keyword is turned into a yyyy-MM-dd string relative to today. Any
                    // unrecognised value is passed through unchanged and must already be in that
                    // form, or the split below fails and the error is logged.
                    if ("Today".equalsIgnoreCase(demo_date_from_str)) {
                        String todayDate = formatter1.format(curr_date);
                        demo_date_from_str = todayDate;

                    } else if ("Week".equalsIgnoreCase(demo_date_from_str)) {
                        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so on a Wednesday
                        // (4) this adds -3 days and lands on the Sunday that starts the current
                        // week.
                        cal.add(Calendar.DAY_OF_WEEK, -cal.get(Calendar.DAY_OF_WEEK) + 1);
                        Date wDate = cal.getTime();
                        String weekDate = formatter1.format(wDate);
                        demo_date_from_str = weekDate;

                    } else if ("Month".equalsIgnoreCase(demo_date_from_str)) {
                        // Steps back to the first of the month: on day 15 it adds -14.
                        cal.add(Calendar.DAY_OF_MONTH, -cal.get(Calendar.DAY_OF_MONTH) + 1);
                        Date mDate = cal.getTime();
                        String monthDate = formatter1.format(mDate);
                        demo_date_from_str = monthDate;

                    } else if ("LastWeek".equalsIgnoreCase(demo_date_from_str)) {
                        // Goes back to the Sunday that starts the previous week: on a Wednesday
                        // (4) it adds -(4 + 6) = -10 days, three to this week's Sunday plus seven
                        // more.
                        cal.add(Calendar.DAY_OF_WEEK, -((cal.get(Calendar.DAY_OF_WEEK)) + 6));
                        Date lwDate = cal.getTime();
                        String lastWeekDate = formatter1.format(lwDate);
                        demo_date_from_str = lastWeekDate;

                    } else if ("LastMonth".equalsIgnoreCase(demo_date_from_str)) {
                        cal.add(Calendar.MONTH, -1);
                        // Moves back one month first, then to day 1 of that month, so the result
                        // is the first day of the previous calendar month.
                        cal.add(Calendar.DAY_OF_MONTH, -cal.get(Calendar.DAY_OF_MONTH) + 1);
                        Date lmDate = cal.getTime();
                        String lastMonthDate = formatter1.format(lmDate);
                        demo_date_from_str = lastMonthDate;

                    } else if ("LastYear".equalsIgnoreCase(demo_date_from_str)) {
                        cal.add(Calendar.YEAR, -1);
                        // Same pattern one year back: the result is the first day of the previous
                        // calendar year.
                        cal.add(Calendar.DAY_OF_YEAR, -cal.get(Calendar.DAY_OF_YEAR) + 1);
                        Date lyDate = cal.getTime();
                        String lastYearDate = formatter1.format(lyDate);
                        demo_date_from_str = lastYearDate;

                    } else if ("CalYr".equalsIgnoreCase(demo_date_from_str)) {
                        cal.add(Calendar.DAY_OF_YEAR, -cal.get(Calendar.DAY_OF_YEAR) + 1);
                        Date yDate = cal.getTime();
                        String yearDate = formatter1.format(yDate);
                        demo_date_from_str = yearDate;

                    } else if ("FinYr".equalsIgnoreCase(demo_date_from_str)) {
                        // The financial year is taken to start on 1 April. MONTH is zero-based, so
                        // months 0 to 2 (January to March) belong to the year that began the
                        // previous April; e.g. in February of year Y the start is (Y-1)-04-01.
                        int finYr = cal.get(Calendar.YEAR);
                        int mon = cal.get(Calendar.MONTH);
                        String finYearDate = finYr + "-04-01";
                        if (mon < 3) {
                            finYearDate = (finYr - 1) + "-04-01";
                        }
                        demo_date_from_str = finYearDate;

                    } else if ("LastYearFT".equalsIgnoreCase(demo_date_from_str)) {
                        // The "FT" keywords step back a fixed span from today instead of snapping
                        // to a period start: one year here, a flat 30 days for LastMonthFT and 7
                        // days for LastWeekFT.
                        cal.add(Calendar.YEAR, -1);
                        Date lyftDate = cal.getTime();
                        String lastYearFTDate = formatter1.format(lyftDate);
                        demo_date_from_str = lastYearFTDate;

                    } else if ("LastMonthFT".equalsIgnoreCase(demo_date_from_str)) {
                        cal.add(Calendar.DAY_OF_MONTH, -30);
                        Date lmftDate = cal.getTime();
                        String lastMonthFTDate = formatter1.format(lmftDate);
                        demo_date_from_str = lastMonthFTDate;

                    } else if ("LastWeekFT".equalsIgnoreCase(demo_date_from_str)) {
                        cal.add(Calendar.DAY_OF_WEEK, -7);
                        Date lwftDate = cal.getTime();
                        String lastWeekFTDate = formatter1.format(lwftDate);
                        demo_date_from_str = lastWeekFTDate;

                    } else if ("Custom".equalsIgnoreCase(demo_date_from_str)) {
                        // Custom reads the date that executeAction saved from the picker. Without
                        // that row the string stays "Custom", the parse below throws, and
                        // DEFAULT_FROM_DATE keeps its old value.
                        rs2 = DatabaseUtil.getResultSet("SELECT PROP_VALUE from project_properties where PROP_NAME='FROM_DATE_VALUE'");
                        if (rs2.next()) {
                            String fromDateVal = rs2.getString("PROP_VALUE");
                            demo_date_from_str = fromDateVal;
                        }
                    }

                    // The split yields year, month and day; a value with fewer than three parts
                    // throws and is caught by the outer handler.
                    String temp[] = demo_date_from_str.split("-");

                    c2.set(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]) - 1, Integer.parseInt(temp[2]));
                    date_obj = c2.getTime();
                }

                if (date_obj != null) {
                    CommonWebFilterCodeGenerator.DEFAULT_FROM_DATE = date_obj;
                }

            }

        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, " Exception ", e);
        } finally {
            if (rs != null) {
                DatabaseUtil.closeResultSet(rs);
            }

            if (rs1 != null) {
                DatabaseUtil.closeResultSet(rs1);
            }

            if (rs2 != null) {
                DatabaseUtil.closeResultSet(rs2);
            }

        }

        // This is a separate try block, so a failure while computing the dates does not stop this
        // read; rs is reused after being closed above.
        try {
            rs = DatabaseUtil.getResultSet("SELECT PROP_VALUE from project_properties where PROP_NAME='DEMO_DATA_INFO'");

            if (rs.next()) {

                demo_data_info = rs.getString("PROP_VALUE");

                // An empty DEMO_DATA_INFO is treated the same as a missing one.
                if ("".equals(demo_data_info)) {
                    demo_data_info = null;
                }
            }

        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, " Exception while : ", e);
        } finally {
            if (rs != null) {
                DatabaseUtil.closeResultSet(rs);
            }
        }
    }
}
