/*
 * Serves web order files through one action that branches on the submit button: showUpload,
 * Upload, download or showUploadedlist. Before branching, every request uses the session's
 * "dsname" connection to look up the login's customer type, the company code and the file types to
 * offer. Upload saves the file under Transactions/<customer> with a timestamp prefix and records
 * it in two tables. Download moves a file into the customer's Archive folder on its first
 * download, streams it and stamps the download date. The list view passes a role-specific query
 * through the search helper. The single connection is shared by all steps and closed in the outer
 * finally.
 */
package com.rennero.raymedi.webreporter.action;

import com.rennero.raymedi.common.db.CustomView;
import com.rennero.raymedi.common.db.CustomViewManager;
import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.common.util.FileHandlerUtil;
import com.rennero.raymedi.common.util.SearchAction;
import com.rennero.raymedi.webreporter.base.CoreAction;
import com.rennero.raymedi.webreporter.forms.WEbOrderUploadForm;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.apache.struts.util.LabelValueBean;

/**
 * This Action Class for Webordering: uploads order files, downloads them and
 * lists the uploaded files
 */
public class WebOrderUploadAction extends CoreAction {

    private static final Logger LOGGER = Logger.getLogger("WebOrderUploadAction.class");

    @Override
    public ActionForward executeAction(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        WEbOrderUploadForm theForm = (WEbOrderUploadForm) form;
        // The session's login id drives every lookup and role check below.
        String loginId = (String) request.getSession().getAttribute("LOGIN_ID");
        LOGGER.log(Level.INFO,"loginId ======>>> {0}",loginId);
        String button = theForm.getSubmitButton();
        LOGGER.log(Level.INFO,"button =======>>>: {0}",button);
        String cusCode = request.getParameter("cusCode");
        // Missing parameters become "" and are echoed back as request attributes; Upload later
        // reads cusCode from this attribute, not from the parameter.
        cusCode = (cusCode == null) ? "" : cusCode;
        request.setAttribute("cusCode", cusCode);
        LOGGER.log(Level.INFO,"cusCode Code : {0}",cusCode);
        String cusName = request.getParameter("cusName");
        cusName = (cusName == null) ? "" : cusName;
        request.setAttribute("cusName", cusName);
        LOGGER.log(Level.INFO,"cusName Name : {0}",cusName);

        ResultSet rs = null;
        String cusType = null;
        String cusTypeId = null;
        String cmpCode = null;
        Connection con = null;
        try {          
            con = ConnectionUtil.getConnection((String) request.getSession().getAttribute("dsname"));            
            try {
                // Only the first matching row is used; with no row cusType stays null, which
                // Upload treats as a non-customer.
                rs = DatabaseUtil.getResultSet(con, "SELECT Rep_JobTitle,Rep_Code FROM customerType where Web_Access = 1 and Rep_Userid = '" + loginId + "'");
                if (rs.next()) {
                    cusType = rs.getString(1);
                    cusTypeId = rs.getString(2);
                    request.setAttribute("cusType", cusType);
                    request.setAttribute("cusTypeId", cusTypeId);
                }
                rs = null;
            } catch (Exception e2) {
                LOGGER.log(Level.INFO, "Exception while processing my", e2);
            }
            try {
                // The first company row's code is stored with each upload.
                rs = DatabaseUtil.getResultSet(con, "SELECT cmpcode from companymast");
                if (rs.next()) {
                    cmpCode = rs.getString(1);
                }
                rs = null;
            } catch (Exception e2) {
                LOGGER.log(Level.INFO, "Exception while processing my", e2);
            } finally {
                try {
                    if (rs != null) {
                        rs.close();
                        rs = null;
                    }
                } catch (Exception e) {
                    LOGGER.log(Level.INFO, "Exception while closing resultset", e);
                }
            }
            String conD = "";
            // SUPERUSER is offered only type 3, and everyone else types 1 and 2; the uploaded list
            // below uses the opposite split.
            if ("SUPERUSER".equals(loginId)) {
                conD = "and WO_FILETYPE_ID in (3)";
            } else {
                conD = "and WO_FILETYPE_ID in (1,2)";
            }

            ArrayList<LabelValueBean> fileTypes = new ArrayList<LabelValueBean>();
            // Type 3 is always labelled SALES INVOICE whatever its stored name; "where 1=1" lets
            // conD be appended with its leading "and".
            String sql = " select case when wo_filetype_id = 3 then 'SALES INVOICE' else wo_filetype_name end as WO_FILETYPE_NAME,WO_FILETYPE_ID from weborder_file_types where 1=1 " + conD;
            ResultSet rset = null;
            try {
                rset = DatabaseUtil.getResultSet(con, sql);
                // The placeholder's value "0" is what Upload rejects as "no file type chosen".
                fileTypes.add(new LabelValueBean("--Select--", "0"));
                while (rset.next()) {
                    fileTypes.add(new LabelValueBean(rset.getString("WO_FILETYPE_NAME"), rset.getString("WO_FILETYPE_ID")));
                }
                theForm.setFileTypes(fileTypes);
            } catch (Exception e1) {
                LOGGER.log(Level.INFO, "Exception while processing my", e1);
            } finally {
                try {
                    if (rset != null) {
                        rset.close();
                        rset = null;
                    }
                } catch (Exception e) {
                    LOGGER.log(Level.INFO, "Exception while closing resultset", e);
                }
            }
            
            // The base folder sits beside the servlet container's home:
            // catalina.home/../WebReporter/Transactions.
            String wodirpath = System.getProperty("catalina.home") + File.separator + ".." + File.separator + "WebReporter" + File.separator + "Transactions";
            LOGGER.log(Level.INFO,"wodirpath : {0}", wodirpath);
            if ("showUpload".equalsIgnoreCase(button)) {
                request.setAttribute("resultType", "showUpload");
                return mapping.findForward("success");
            } else if ("Upload".equalsIgnoreCase(button)) {
                String repCode = null;
                String customerCode = loginId;
                // A CUSTOMER uploads into its own folder with no rep; any other type, including
                // null, uploads for the posted cusCode and records the login as rep.
                if (!"CUSTOMER".equals(cusType)) {
                    customerCode = (String) request.getAttribute("cusCode");
                    repCode = loginId;
                }
                String wo_folder = customerCode;               
                // A code that resolves outside the base, such as "../Other", throws here; the
                // outer catch logs it and the page is returned with no result type. An empty
                // cusCode resolves to the base itself, so the file lands directly in Transactions.
                wodirpath = customerFolder(wodirpath, wo_folder);
                String datetime = getDateTime();
                // The pattern yyyy-MM-dd HH:mm:ss loses its separators here and becomes a 14-digit
                // yyyyMMddHHmmss stamp.
                datetime = datetime.replaceAll(":", "");
                datetime = datetime.replaceAll(" ", "");
                datetime = datetime.replaceAll("-", "");
                LOGGER.log(Level.INFO,"datetime ============>>>: {0}",datetime);
                FormFile file = theForm.getTheFile();
                File DirFile = new File(wodirpath);
                DirFile.mkdirs();
                try {
                    boolean breakProcess = false;
                    // Both checks run before returning, so a missing file and a missing type are
                    // reported together.
                    if (file.getFileName() == null || file.getFileName().length() <= 0) {
                        request.setAttribute("error_filename", "Please select file name !");
                        LOGGER.log(Level.INFO,"File name empty");                           
                        breakProcess = true;
                    }
                    String fileName = file.getFileName();
                    LOGGER.log(Level.INFO,"theForm.getfType()>>>>>>>> :'" + theForm.getfType() + "'");
                    if ("0".equals(theForm.getfType())) {
                        request.setAttribute("error_ftype", "Please select file Type !");
                        LOGGER.log(Level.INFO,"File type empty");
                        breakProcess = true;
                    }
                    if (breakProcess) {
                        request.setAttribute("resultType", "showUpload");
                        return mapping.findForward("success");
                    }
                    LOGGER.log(Level.INFO,"fileName : {0}",fileName);
                    // The timestamp prefix keeps same-named uploads apart unless they arrive in
                    // the same second.
                    String outputfilename = wodirpath + File.separator + datetime + "_" + fileName;
                    LOGGER.log(Level.INFO,"outputfilename : {0}",outputfilename);                      
                    OutputStream destination = new FileOutputStream(outputfilename);
                    // The file is written before the rows are inserted, so a failed insert leaves
                    // the file on disk and reports fail.
                    FileHandlerUtil.copyFile(file.getInputStream(), destination);
                    // For a CUSTOMER upload repCode is null, and string concatenation turns it
                    // into the text 'null' in WO_REP_ID. The IP address is stored as NULL and the
                    // upload date comes from the database's getdate().
                    DatabaseUtil.executeQuery(con, "INSERT INTO weborder_file_import (WO_CUSTOMER_ID,WO_REP_ID,WO_FILETYPE,WO_FILE_NAME,WO_FILE_PATH,WO_COMPANY_CODE,WO_IPADDRESS,WO_UPLOAD_DATE)"
                            + " values('" + escapeSql(customerCode) + "','" + escapeSql(repCode) + "','" + escapeSql(theForm.getfType()) + "','" + escapeSql(datetime + "_" + fileName) + "','" + escapeSql(outputfilename) + "','" + escapeSql(cmpCode) + "',null,getdate())");
                    // Also queues the saved path in NetTrade's nt_recv_trans as a WebSalesOrder
                    // with status 'P'.
                    DatabaseUtil.executeQuery(con, "INSERT INTO NetTrade.dbo.nt_recv_trans ([TRANSACTION],rdate,filename,status,partycode,company_code)"
                            + " values ('WebSalesOrder',getdate(),'" + escapeSql(outputfilename) + "','P','" + escapeSql(customerCode) + "','" + escapeSql(cmpCode) + "')");
                } catch (Exception e) {
                    LOGGER.log(Level.INFO, "Exception while processing my", e);
                    // Returns without a resultType, so the upload form is not reselected.
                    request.setAttribute("fail", "fail");
                    return mapping.findForward("success");
                }
                request.setAttribute("success", "success");
                request.setAttribute("resultType", "showUpload");
            } else if ("download".equalsIgnoreCase(button)) {
                String uploadId;
                String selCustId;
                String selFileName;
                String selFilePath;
                ResultSet rs1 = null;
                try {
                    uploadId = request.getParameter("uploadId");
                    // Only SUPERUSER may name another customer; everyone else is limited to their
                    // own login, and the query below filters on both customer and WO_ID.
                    selCustId = "SUPERUSER".equals(loginId) ? request.getParameter("selCustId") : loginId;
                    selFileName = null;
                    selFilePath = null;
                    LOGGER.log(Level.INFO,"uploadId ===>>: {0}",uploadId);
                    LOGGER.log(Level.INFO,"selCustId ===>>: {0}",selCustId);
                    wodirpath = customerFolder(wodirpath, selCustId);
                    String destination = wodirpath + File.separator + "Archive";
                    File DirFile = new File(destination);
                    DirFile.mkdirs();
                    LOGGER.log(Level.INFO,"Archive path ===>>: {0}",destination);
                    rs1 = DatabaseUtil.getResultSet(con, "Select WO_FILE_NAME,WO_FILE_PATH,WO_DOWNLOAD_DATE from WEBORDER_FILE_IMPORT where WO_CUSTOMER_ID='" + escapeSql(selCustId.trim()) + "' and WO_ID='" + escapeSql(uploadId) + "'");
                    // With no matching row, destination stays the Archive folder itself; opening
                    // that folder as a file then throws an IOException, which is logged.
                    if (rs1.next()) {
                        selFileName = rs1.getString(1);
                        selFilePath = rs1.getString(2);
                        destination = destination + File.separator + rs1.getString(1);
                        // On the first download only, the upload is moved into Archive by copy and
                        // delete; later downloads serve the archived copy.
                        if (rs1.getString("wo_download_date") == null || rs1.getString("wo_download_date").length() < 1) {
                            FileHandlerUtil.copyFile(selFilePath, destination);
                            File Del = new File(selFilePath);
                            if (Del.exists()) {
                                // A failed delete is only logged, leaving the original in place
                                // next to its archived copy.
                                boolean Success = Del.delete();
                                if (!Success) {
                                    LOGGER.log(Level.INFO,"{0} File is not deleted",selFilePath);
                                } else {
                                    LOGGER.log(Level.INFO,"{0} File is deleted successfully",selFilePath);
                                }
                            }
                        }
                    }
                    rs1 = null;
                    BufferedInputStream buf = null;
                    ServletOutputStream myOut = null;
                    try {
                        File myfile = new File(destination);
                        if (myfile.exists()) {
                            myOut = response.getOutputStream();
                            response.setContentType("text/plain");
                            response.addHeader("Content-Disposition", "attachment; filename=" + selFileName);
                            // The file size is cast to int for the header.
                            response.setContentLength((int) myfile.length());
                            FileInputStream input = new FileInputStream(myfile);
                            buf = new BufferedInputStream(input);
                            int readBytes = 0;
                            // Copies one byte at a time through the buffered stream.
                            while ((readBytes = buf.read()) != -1) {
                                myOut.write(readBytes);
                            }
                            // Stamping the date after streaming is what makes later calls skip the
                            // move and read from Archive.
                            DatabaseUtil.executeQuery(con, "Update WEBORDER_FILE_IMPORT set WO_DOWNLOAD_DATE=getdate() where WO_ID='" + escapeSql(uploadId) + "'");
                        } else {
                            // Set when the archived copy is missing, for example after an earlier
                            // failed copy.
                            request.setAttribute("fail", "fail");
                        }
                    } catch (IOException ioe) {
                        LOGGER.log(Level.INFO, "Exception while processing my", ioe);
                    } finally {
                        if (myOut != null) {
                            // Closing the response stream commits the response before the forward
                            // at the end runs.
                            myOut.close();
                        }
                        if (buf != null) {
                            buf.close();
                        }
                    }
                } catch (Exception e1) {
                    LOGGER.log(Level.INFO, "Exception while processing my", e1);
                } finally {
                    try {
                        if (con != null) {
                            // The connection is closed and cleared here, ahead of the outer
                            // finally.
                            con.close();
                            con = null;
                        }
                        if (rs1 != null) {
                            rs1.close();
                            rs1 = null;
                        }
                    } catch (Exception e) {
                        LOGGER.log(Level.INFO, "Exception while closing resource", e);
                    }

                }
                request.setAttribute("resultType", "download");
            } else if ("showUploadedlist".equalsIgnoreCase(button)) {
                StringBuffer temp_query = new StringBuffer("");
                String addl_condition1 = null;
                // SUPERUSER lists every customer's type 1 and 2 uploads; any other login lists
                // only its own type 3 rows, with the customer name joined from acmas.
                if ("SUPERUSER".equals(loginId)) {
                    temp_query.append("SELECT WO_ID,WO_CUSTOMER_ID,NAME,WO_FILETYPE,WO_FILETYPE_NAME,WO_FILE_NAME,WO_IPADDRESS,WO_UPLOAD_DATE ");
                    temp_query.append("from weborder_file_import,weborder_file_types,acmas  where code=WO_CUSTOMER_ID AND WO_FILETYPE_ID=WO_FILETYPE and WO_FILETYPE_ID in (1,2)  ORDER by WO_ID DESC ");
                } else {
                    temp_query.append("SELECT WO_ID,WO_CUSTOMER_ID,NAME,WO_FILETYPE,WO_FILETYPE_NAME,WO_FILE_NAME,WO_IPADDRESS,WO_UPLOAD_DATE ");
                    temp_query.append("from weborder_file_import,weborder_file_types,acmas  where code=WO_CUSTOMER_ID AND WO_FILETYPE_ID=WO_FILETYPE and WO_FILETYPE_ID in (3) and WO_CUSTOMER_ID='" + loginId + "' ORDER by WO_ID DESC ");
                }
                String db = (String) request.getSession().getAttribute("dsname");
                try {
                    // The search helper merges the request's search criteria and the "WO_ID DESC"
                    // ordering into the query; the extra condition is always null here.
                    temp_query = new StringBuffer(SearchAction.searchAction(temp_query.toString(), addl_condition1, request, "WO_ID DESC"));
                    CustomView resultSet = CustomViewManager.getCustomView(db, request, temp_query.toString());
                    // The total count is kept separately from the view, for paging.
                    request.setAttribute("totalRecord", new Integer(resultSet.getTotalRecords()));
                    request.setAttribute("results", resultSet);
                } catch (Exception e1) {
                    LOGGER.log(Level.INFO, "Exception while processing my", e1);
                } 
                request.setAttribute("resultType", "showUploadedlist");
            }
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "Exception while processing my", ex);
        } finally {
            DatabaseUtil.closeConnection(con);
        }
        return mapping.findForward("success");
    }

    /**
     * Current local time as yyyy-MM-dd HH:mm:ss; Locale.ENGLISH keeps the digits ASCII.
     */
    public static String getDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date dd = new Date();
        String output = formatter.format(dd);
        return output;
    }

    /** The folder of a customer's files, which stays inside the transactions folder */
    private static String customerFolder(String wodirpath, String customerCode) throws IOException {
        // The check compares normalized paths but returns the joined, unnormalized string. For
        // example, with base /x/Transactions, "C1" passes, while "../Other" normalizes to /x/Other
        // and is rejected.
        Path base = Paths.get(wodirpath).normalize();
        if (!base.resolve(customerCode).normalize().startsWith(base)) {
            throw new IOException("Customer code is not a folder of " + wodirpath + ": " + customerCode);
        }
        return wodirpath + File.separator + customerCode;
    }

    /** Doubles single quotes so the value can sit inside an SQL string literal. */
    private static String escapeSql(String value) {
        // For example, O'Brien becomes O''Brien, and a null value stays null.
        return value == null ? null : value.replace("'", "''");
    }
}
