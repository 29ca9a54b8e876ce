/*
 * Loads and saves the HQ e-mail settings, which are stored as property/value rows in
 * hq_email_config, and starts or stops the scheduled e-mail job to match the saved status. On
 * submit, executeAction updates six rows in one transaction, commits them, and then switches the
 * job by reflection. Every request, including submits, then rebuilds the status choices and calls
 * setHQEMailProp to refill the form from the table, so the page shows what is stored rather than
 * what was posted.
 */
package com.rennero.raymedi.webreporter.action;

import com.rennero.raymedi.common.api.SMSJobsInterface;
import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.webreporter.base.CoreAction;
import com.rennero.raymedi.webreporter.forms.SchEMailConfForm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.LabelValueBean;

/**
 * This class is mainly used for updating the E-mail template and starting or
 * stopping the scheduled E-mail job
 */
public class SchEMailConfAction extends CoreAction {

    /**
     * The logger name is this literal string, not the class's real name.
     */
    private static final Logger LOGGER = Logger.getLogger("SchEMailConfAction.class");

    /**
     * This method loads the HQ e-mail configuration into the form
     *
     * @param request receives the mail content attribute
     * @param mailBean form that receives the configured values
     */
    public void setHQEMailProp(HttpServletRequest request, SchEMailConfForm mailBean) {
        ResultSet rs = null;
        try {
            StringBuffer sql = new StringBuffer(200);
            sql.append("SELECT * FROM hq_email_config");
            rs = DatabaseUtil.getResultSet(sql);
            // Column 1 holds the property name and column 2 its value; rows with any other name
            // are skipped, and an empty table leaves the form as it was.
            if (rs.next()) {
                StringBuffer prop = new StringBuffer(100);
                StringBuffer value = new StringBuffer(1000);
                do {
                    prop.append(rs.getString(1));
                    String fetchStr = rs.getString(2);
                    // The null check matters because StringBuffer.append(null) would write the
                    // text "null" into the field.
                    value.append(fetchStr == null ? "" : fetchStr);

                    if ("EMAIL_FROM".equals(prop.toString())) {
                        mailBean.setFromEid(value.toString());
                    } else if ("EMAIL_CC".equals(prop.toString())) {
                        mailBean.setCcEid(value.length() == 0 ? "" : value.toString());
                    } else if ("EMAIL_BCC".equals(prop.toString())) {
                        mailBean.setBccEid(value.length() == 0 ? "" : value.toString());
                    } else if ("EMAIL_SUBJECT".equals(prop.toString())) {
                        mailBean.setSubject(value.length() == 0 ? "" : value.toString());
                    } else if ("EMAIL_STATUS".equals(prop.toString())) {
                        mailBean.setStatusId(value.toString());
                    } else if ("EMAIL_CONTENT".equals(prop.toString())) {
                        // The content goes into a request attribute, not the form, under the same
                        // name the submit reads back as a request parameter.
                        request.setAttribute("mail_Content", value.length() == 0 ? "" : value.toString());
                    }
                    // Both buffers are reused for every row, so they must be emptied here;
                    // otherwise the second row's name would read "EMAIL_FROMEMAIL_CC" and match
                    // nothing.
                    prop.delete(0, prop.length());
                    value.delete(0, value.length());
                } while (rs.next());
            }
            DatabaseUtil.closeResultSet(rs);
            rs = null;
            sql.delete(0, sql.length());
        } catch (Exception e) {
            // Errors are only logged, so the form can be left partly filled.
            LOGGER.log(Level.INFO, "Exception : ", e);
        } finally {
            // rs is still set only when the try failed before it was closed and cleared above.
            if (rs != null) {
                DatabaseUtil.closeResultSet(rs);
            }
        }
    }

    @Override
    public ActionForward executeAction(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) {
        SchEMailConfForm myBean = (SchEMailConfForm) form;
        Connection con = null;
        PreparedStatement mailConfStmt = null;
        // Only a parameter equal to "true", in any case, saves; any other value just shows the
        // stored settings.
        if (Boolean.parseBoolean(request.getParameter("isSubmit"))) {
            try {
                LOGGER.log(Level.INFO, "Values are stored process Start");
                con = ConnectionUtil.getConnection();
                String mailcontent = request.getParameter("mail_Content");
                String updateMailConf = "update hq_email_config set HEC_VALUE=? where HEC_PROP=?";
                // One statement is rebound and run once per property; each update matches on
                // HEC_PROP, so a property with no row is not created.
                mailConfStmt = DatabaseUtil.getTransactionPreparedStatement(con, updateMailConf);
                mailConfStmt.setString(1, myBean.getFromEid());
                mailConfStmt.setString(2, "EMAIL_FROM");
                mailConfStmt.execute();
                mailConfStmt.setString(1, myBean.getCcEid());
                mailConfStmt.setString(2, "EMAIL_CC");
                mailConfStmt.execute();
                mailConfStmt.setString(1, myBean.getBccEid());
                mailConfStmt.setString(2, "EMAIL_BCC");
                mailConfStmt.execute();
                mailConfStmt.setString(1, myBean.getSubject());
                mailConfStmt.setString(2, "EMAIL_SUBJECT");
                mailConfStmt.execute();
                mailConfStmt.setString(1, myBean.getStatusId());
                mailConfStmt.setString(2, "EMAIL_STATUS");
                mailConfStmt.execute();
                mailConfStmt.setString(1, mailcontent);
                mailConfStmt.setString(2, "EMAIL_CONTENT");
                mailConfStmt.execute();
                // All six updates become visible together; an exception before this line skips the
                // commit.
                con.commit();
                mailConfStmt.close();
                LOGGER.log(Level.INFO, "Values are stored Successfully");
                LOGGER.log(Level.INFO, "According to evaluateJobs E-Mail Status Stored ");
                LOGGER.log(Level.INFO, "According to page data are replaced with Bean");
                String jobClass = "com.rennero.raymedi.commonweb.util.ScheduledEMailProcess";
                // createObject returns null on failure, so stopJob/startJob then throw and the
                // warning is shown even though the values are already committed.
                SMSJobsInterface si = (SMSJobsInterface) createObject(jobClass);
                // Any status other than INACTIVE, in any case and including null, starts the job.
                if ("INACTIVE".equalsIgnoreCase(myBean.getStatusId())) {
                    LOGGER.log(Level.SEVERE, "Stop the E-Mail services");
                    si.stopJob();
                } else {
                    LOGGER.log(Level.SEVERE, "Start the E-Mail services");
                    si.startJob();
                }
                request.setAttribute("success", "1");
            } catch (Exception e) {
                request.setAttribute("warnmsg", "Issue in data stored");
                LOGGER.log(Level.INFO, "Exception ", e);
            } finally {
                try {
                    if (mailConfStmt != null) {
                        mailConfStmt.close();
                    }
                } catch (Exception e) {
                    LOGGER.log(Level.INFO, "Exception while closing statement ", e);
                }
                if (con != null) {
                    DatabaseUtil.closeConnection(con);
                }
            }
        }
        // The option values must stay "ACTIVE"/"INACTIVE" because the status check above compares
        // against "INACTIVE".
        ArrayList statusList = new ArrayList();
        statusList.add(new LabelValueBean("Active", "ACTIVE"));
        statusList.add(new LabelValueBean("InActive", "INACTIVE"));
        myBean.setStatusList(statusList);
        // Runs after the save so the page reflects the table, including when the save failed.
        setHQEMailProp(request, myBean);
        return mapping.findForward("default");
    }

    /**
     * Creates an instance through the class's no-argument constructor; any failure is logged and
     * null is returned.
     */
    public static Object createObject(String clsName) {
        Object obj = null;
        Class iface;
        try {
            System.out.println(" clsName  ==== " + clsName);
            iface = Class.forName(clsName);
            obj = iface.newInstance();
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Exception is ", e);
        }
        return obj;
    }

}
