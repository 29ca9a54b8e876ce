/*
 * Drives the Struts dialog that emails an exported report file. executeAction fills the
 * EmailConfigForm from request parameters. When the SMTP host or sender address is blank, it
 * replaces all four mail settings with values that updateDefaultConfigValue reads from
 * PROJECT_PROPERTIES. A "send" submit checks the recipients and the exported file's size, hands
 * the file to SendReportUtil, and on success writes an audit row through updateSentMailDetails; a
 * "close" submit deletes the exported files instead. Every path returns the "default" forward, so
 * results reach the page only as request attributes such as errormsg, sent and layerViewClose.
 */
package com.rennero.raymedi.webreporter.action;

import com.rennero.raymedi.common.util.CommonReportUtil;
import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.common.util.ReportDesigner;
import com.rennero.raymedi.common.util.ReportExporterUtil;
import com.rennero.raymedi.common.util.SendMailAuthenticationUtil;
import com.rennero.raymedi.webreporter.base.CoreAction;
import com.rennero.raymedi.webreporter.forms.EmailConfigForm;
import com.rennero.raymedi.webreporter.util.SendReportUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EmailReportAction extends CoreAction {

    private static final Logger LOGGER = Logger.getLogger("EmailReportAction.class");
    private static final String EXCEPTION_MSG = "Exception : ";

    /**
     * This method automatically executed by struts framework. This method is
     * used for doing an action.
     *
     * @param request
     * @param response
     * @return
     * @throws javax.servlet.ServletException
     */
    @Override
    public ActionForward executeAction(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws ServletException {

        EmailConfigForm emailConfigForm = (EmailConfigForm) form;

        String rpt_name = request.getParameter("reportName");
        emailConfigForm.setReportName(rpt_name);

        ReportDesigner reportDesigner = (ReportDesigner) request.getSession().getAttribute("ReportDesigner");
        // The session must already hold a ReportDesigner under "ReportDesigner". The name built
        // from it has no extension; the exported file is later looked up as this name plus "."
        // plus the export type.
        String fileName = ReportExporterUtil.getCustomizedFileName(reportDesigner);

        request.setAttribute("exportedFileName", fileName);
        String fileType = request.getParameter("exportType");
        // Without an exportType parameter the file is assumed to be a PDF, which decides both the
        // attachment file name and the type passed to the mail sender.
        if (fileType == null) {
            fileType = "pdf";
        }
        request.setAttribute("exportedFileType", fileType);
        String reportId = request.getParameter("reportId");

        emailConfigForm.setReportId(reportId);

        // Boolean.valueOf yields false for a missing or non-"true" parameter, so the layer-view
        // attributes are set only when the parameter reads "true" in any letter case.
        boolean layerView = Boolean.valueOf(request.getParameter("layerView"));

        if (layerView) {
            request.setAttribute("layerView", String.valueOf(layerView));
            request.setAttribute("printHide", "true");
            request.setAttribute("footerHide", "true");
        }

        try {
            String smtp_hostname = emailConfigForm.getMailServerName();
            String smtp_username = emailConfigForm.getMailUserName();
            String smtp_password = emailConfigForm.getMailPassword();
            String fromMailId = emailConfigForm.getFromEmailId();
            boolean need_required_value = false;

            /* Fall back to the stored configuration when the SMTP host or sender is missing */
            if (CommonReportUtil.getNullCheckedValue(smtp_hostname) == null) {
                // A blank host or, failing that check, a blank sender sets the flag; when both are
                // present the database read is skipped.
                need_required_value = true;

            } else if (CommonReportUtil.getNullCheckedValue(fromMailId) == null) {
                need_required_value = true;
            }

            if (need_required_value) {
                // Settings are taken from the map rather than the form. Any property the query
                // returned as null is stored as an empty string, so all four form fields are
                // overwritten, including a user name and password typed into the form.
                HashMap<String, String> config_value_map = new HashMap<String, String>();
                updateDefaultConfigValue(config_value_map);
                smtp_hostname = config_value_map.get("smtp_hostname");

                smtp_hostname = (CommonReportUtil.getNullCheckedValue(smtp_hostname) == null) ? "" : smtp_hostname;
                emailConfigForm.setMailServerName(smtp_hostname);

                smtp_username = config_value_map.get("smtp_username");
                smtp_username = (CommonReportUtil.getNullCheckedValue(smtp_username) == null) ? "" : smtp_username;
                emailConfigForm.setMailUserName(smtp_username);

                smtp_password = config_value_map.get("smtp_password");
                smtp_password = (CommonReportUtil.getNullCheckedValue(smtp_password) == null) ? "" : smtp_password;
                emailConfigForm.setMailPassword(smtp_password);

                fromMailId = config_value_map.get("fromMailId");
                fromMailId = (CommonReportUtil.getNullCheckedValue(fromMailId) == null) ? "" : fromMailId;
                emailConfigForm.setFromEmailId(fromMailId);

            }

            // Whatever this check returns replaces smtp_hostname, and that value is what the audit
            // row records as the SMTP address. hostAvailable is set for the page only when it is
            // not null.
            smtp_hostname = CommonReportUtil.getNullCheckedValue(smtp_hostname, new String[]{"127.0.0.1", "localhost"});

            if (smtp_hostname != null) {
                LOGGER.log(Level.INFO, "SMTP Server Name/IpAddress : " + smtp_hostname);
                request.setAttribute("hostAvailable", "true");
            }

            String button = emailConfigForm.getSubmitButton();

            if (CommonReportUtil.getNullCheckedValue(button) == null) {
                mapping.findForward("default");

            }

            // The button value is compared ignoring case; a value other than "send" or "close"
            // just re-renders the dialog with the settings filled in.
            if ("send".equalsIgnoreCase(button)) {
                String toEmailIds = emailConfigForm.getToEmailId();

                // Recipient checks run in this order: empty list first, then format via
                // SendReportUtil.emailValidate. Either failure stops before any file is read or
                // mail sent.
                if (CommonReportUtil.getNullCheckedValue(toEmailIds) == null) {
                    request.setAttribute("errormsg", "Email id should not be empty!!!");
                    return mapping.findForward("default");
                }

                if (!SendReportUtil.emailValidate(toEmailIds)) {
                    request.setAttribute("errormsg", "Proper Email-id required.");
                    return mapping.findForward("default");
                }

                String from = emailConfigForm.getFromEmailId();
                String subject = emailConfigForm.getSubject();
                // The body comes from the raw "message" parameter rather than the form, and is
                // echoed back as mailContent so the page can redisplay it.
                String message = request.getParameter("message");
                request.setAttribute("mailContent", message);

                String actualFileName = fileName + "." + fileType;
                // The path is relative, so it resolves against the process's working directory,
                // and File.length returns 0 for a missing file. Dividing by 1048576 (1024 × 1024)
                // converts bytes to MB, e.g. 3145728 bytes gives 3.0.
                long fileSize = new File(actualFileName).length();
                double fileSizeInMB = (fileSize / 1048576.0);

                // The limit is compared in the same MB unit, and the message reports both figures
                // so the user sees by how much the file is too large.
                if (fileSizeInMB > SendMailAuthenticationUtil.ATTACHMENT_FILE_SIZE) {
                    request.setAttribute("errormsg", "File size exceeded. Actual size : "
                            +fileSizeInMB+"(MB), Maximum size : "+SendMailAuthenticationUtil.ATTACHMENT_FILE_SIZE+"(MB)");
                    return mapping.findForward("default");
                }

                // The mail is sent before anything is recorded; a false return shows an error and
                // skips both the snapshot and the audit insert.
                boolean mailSent = SendReportUtil.sendExportedReport(request, fileName, fileType, from, subject, message, toEmailIds);
                if (!mailSent) {
                    request.setAttribute("errormsg", "Problem in mail sending!!!");
                    return mapping.findForward("default");
                } else {
                    request.setAttribute("sent", "sent");
                    if (layerView) {
                        request.setAttribute("layerViewClose", "true");
                    }

                    // Report Snap shot capturing for Mial Destination
                    int type = 1; // for Mail destination
                    String rpt_snapshot = CommonReportUtil.getReportSnapShotXML(request, "1", "sendMail", reportId, type);

                    // The stored file name includes the extension, and the size is passed in raw
                    // bytes so the audit method can choose KB or MB for display.
                    updateSentMailDetails(request, from, toEmailIds, subject, message, actualFileName, fileSize, smtp_hostname, rpt_snapshot);

                }

            } else if ("close".equalsIgnoreCase(button)) {
                // Closing the dialog without sending removes the exported files for this base
                // name.
                SendReportUtil.deleteProcessedFiles(fileName);
                if (layerView) {
                    request.setAttribute("layerViewClose", "true");
                }
            }

        } catch (Exception e) {
            // Any exception, including a database failure in the fallback lookup, is only logged
            // at INFO. Control falls through to the default forward without an errormsg, so the
            // page shows neither success nor error.
            LOGGER.log(Level.INFO, EXCEPTION_MSG, e);
        }

        return mapping.findForward("default");

    }

    /**
     * Builds one row from name/value rows: each max(case ...) column keeps the PROP_VALUE of one
     * PROP_NAME and is null when that name has no row. An aggregate without GROUP BY yields one
     * row even for an empty table, so missing names simply map to null. Failures are logged and
     * rethrown to executeAction.
     */
    private void updateDefaultConfigValue(HashMap<String, String> config_value_map) throws Exception {

        ResultSet rs = null;

        try {
            StringBuilder query = new StringBuilder();
            query.append("select max(case when PROP_NAME = 'SMTP_HOST_NAME' then PROP_VALUE end) AS SMTP_HOST_NAME, ");
            query.append("max(case when PROP_NAME = 'SMTP_AUTH_USER' then PROP_VALUE end) AS SMTP_AUTH_USER, ");
            query.append("max(case when PROP_NAME = 'SMTP_AUTH_PWD' then PROP_VALUE end) AS SMTP_AUTH_PWD, ");
            query.append("max(case when PROP_NAME = 'WR_FROM_EMAILID' then PROP_VALUE end) AS WR_FROM_EMAILID ");
            query.append("from PROJECT_PROPERTIES");

            rs = DatabaseUtil.getResultSet(query);

            if (rs.next()) {
                config_value_map.put("smtp_hostname", rs.getString("SMTP_HOST_NAME"));
                config_value_map.put("smtp_username", rs.getString("SMTP_AUTH_USER"));
                config_value_map.put("smtp_password", rs.getString("SMTP_AUTH_PWD"));
                config_value_map.put("fromMailId", rs.getString("WR_FROM_EMAILID"));
            }

            // rs is set to null right after closing so the finally block does not close it a
            // second time; it is still non-null there only when an exception occurred.
            DatabaseUtil.closeResultSet(rs);
            rs = null;

        } catch (Exception e) {
            LOGGER.log(Level.INFO, EXCEPTION_MSG, e);
            throw e;
        } finally {
            if (rs != null) {
                DatabaseUtil.closeResultSet(rs);
                rs = null;
            }
        }

    }

    /**
     * Writes one SEND_REPORT_AUDIT_DTL row for a successfully sent mail, using its own connection
     * that is closed in finally. The sender is the session's LOGIN_ID, or an empty string when
     * there is none. Any failure is only logged, so the user still sees the mail as sent.
     */
    private static void updateSentMailDetails(HttpServletRequest request, String fromAddress, String toAddress,
            String subject, String message, String fileName, long fileSize, String smtp_hostname, String rpt_snapshot) {

        Connection con = null;
        try {

            con = ConnectionUtil.getConnection();
            String sentBy = (String) request.getSession().getAttribute("LOGIN_ID");
            sentBy = (sentBy == null) ? "" : sentBy;

            // Load file size string from file size in bytes
            double fileSizeInKB = (fileSize / 1024.0);
            double fileSizeInMB = (fileSize / 1048576.0);
            String fileSizeString = "";
            DecimalFormat formatter = new DecimalFormat("#0.00");

            // Sizes above 1 MB are shown in MB and all others in KB, with two decimals: 2097152
            // bytes gives "2.00 MB", 524288 gives "512.00 KB", and exactly 1048576 gives "1024.00
            // KB".
            if (fileSizeInMB > 1) {
                fileSizeString = formatter.format(fileSizeInMB) + " MB";
            } else {
                fileSizeString = formatter.format(fileSizeInKB) + " KB";
            }

            String Q = "'";
            String C = ",";
            StringBuilder query = new StringBuilder();
            query.append("insert into SEND_REPORT_AUDIT_DTL(");
            query.append("EMAIL_FROM, EMAIL_TO, EMAIL_SENT_BY, ");
            query.append("EMAIL_REPORT_NAME, EMAIL_REPORT_SIZE, EMAIL_SMTP_ADDRESS, ");
            query.append("EMAIL_SUBJECT, EMAIL_MESSAGE, EMAIL_SENT_DATE, EMAIL_STATUS, ");
            query.append("EMAIL_SNAP_SHOT)values (");

            query.append("?,?,?,");
            query.append("?,?,?,");
            // The sent date comes from the database's getdate() function and the status is the
            // fixed literal "Sent Successfully". Only nine values are bound, and the ninth
            // placeholder is EMAIL_SNAP_SHOT.
            query.append("?,?,").append("getdate()").append(C).append(Q).append("Sent Successfully").append(Q).append(C);
            query.append("?)");

            try (PreparedStatement ps = con.prepareStatement(query.toString())) {
                // Parameter indexes follow the column list: from, to, sent by, report name, size,
                // SMTP address, subject, message, then the snapshot.
                ps.setString(1, fromAddress);
                ps.setString(2, toAddress);
                ps.setString(3, sentBy);
                ps.setString(4, fileName);
                ps.setString(5, fileSizeString);
                ps.setString(6, smtp_hostname);
                ps.setString(7, subject);
                ps.setString(8, message);
                ps.setString(9, rpt_snapshot);
                ps.executeUpdate();
            }

        } catch (Exception e) {
            LOGGER.log(Level.INFO, EXCEPTION_MSG, e);
        } finally {
            if (con != null) {
                try {
                    con.close();
                    con = null;
                } catch (Exception e2) {
                    LOGGER.log(Level.INFO, EXCEPTION_MSG, e2);
                }
            }
        }

    }
}
