/*
 * Builds daily pipe-delimited sales files, one per POS counter, from database views, then writes
 * FTP upload scripts for them. main works out the output folder and the day before the report
 * date, opens a standalone connection, and calls generateMIFile only when a sequence-table value
 * reads "1". For each tenant/counter row, createFile opens a file with an OPENED record when the
 * counter changes. Bill header, item, totals and payment records are appended, and closeFile adds
 * a CLOSED record. The methods share static state: the open writer, the last counter and tenant
 * codes, the file sequence, and the name/FTP arrays indexed by location ordinal and file index.
 * createSHFile reads those arrays last.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.common.util.SetupConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class MIPOSUtil {

    private MIPOSUtil() {
    }

    /**
     * The logger is looked up by this literal string, so logging configuration must use that exact
     * name.
     */
    private static Logger logger = Logger.getLogger("MIPOSUtil.class");
    /**
     * formatter parses and prints the report date argument; formatDateTime stamps file names to
     * the minute; formatFileDT yields 16 characters, yyyyMMdd then HH:mm:ss, which the OPENED and
     * CLOSED records split with substring(0, 8) and substring(8, 16).
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private static SimpleDateFormat formatDateTime = new SimpleDateFormat("yyMMddHHmm", Locale.ENGLISH);
    private static SimpleDateFormat formatFileDT = new SimpleDateFormat("yyyyMMddHH:mm:ss", Locale.ENGLISH);

    // locations are numbered from 1
    private static final int LOCATION_MAX_SIZE = 5;
    /**
     * Second array dimension: at most this many files per location, indexed from 0.
     */
    private static final int COUNTER_MAX_SIZE = 10;
    /**
     * Highest file sequence number before it wraps back to 1 in createFile.
     */
    private static final int FILESEQ_MAX_SIZE = 9999;

    /**
     * Indexed [location ordinal][file index]. Row 0 stays empty, because locCount is raised to 1
     * before the first file is named. createSHFile reads rows 1 to LOCATION_MAX_SIZE.
     */
    private static String fileName[][] = new String[LOCATION_MAX_SIZE + 1][COUNTER_MAX_SIZE];
    private static String ftpIP[][] = new String[LOCATION_MAX_SIZE + 1][COUNTER_MAX_SIZE];
    private static String ftpUser[][] = new String[LOCATION_MAX_SIZE + 1][COUNTER_MAX_SIZE];
    private static String ftpPwd[][] = new String[LOCATION_MAX_SIZE + 1][COUNTER_MAX_SIZE];

    /**
     * fileCount counts files opened for the current location; locCount is that location's ordinal;
     * fileSeq is the number written into the file name and the OPENED/CLOSED records.
     */
    private static int fileCount = 0;
    private static int locCount = 0;
    private static int fileSeq = 0;
    /**
     * counter and location hold the counter and tenant codes of the previous row; createFile
     * compares the next row against them. fw/bw is the writer of the file currently being filled,
     * shared by createFile, generateMIFile and closeFile.
     */
    private static File file;
    private static String location = "";
    private static String counter = "";
    private static FileWriter fw = null;
    private static BufferedWriter bw = null;

    /**
     * Arguments are the domain name, the trial flag copied into each bill header, and an optional
     * report date in yyyy-MM-dd form.
     */
    public static void main(String[] args) {
        Connection con = null;
        String date_arg = "";
        String prev_date_arg = "";
        String domain_name = "";
        String trial = "N";
        Date prev_date = null;
        StringBuffer Path_home = new StringBuffer(500);
        String help = "Example: domainname Y 'YYYY-MM-DD'";

        // With fewer than two arguments the process exits with status 1 before touching the
        // database.
        if (args.length < 2) {
            logger.log(Level.INFO, "Number of arguments is 0 ");
            logger.log(Level.INFO, help);
            System.exit(1);
        }
        if (args[0] != null) {
            domain_name = args[0];
        }
        // Exactly two arguments means the report date defaults to today; a third argument is taken
        // as given.
        if (args.length == 2) {
            Date date = new Date();
            date_arg = formatter.format(date);
        } else {
            date_arg = args[2];
        }

        if (args[1] != null) {
            trial = args[1];
        }

        Path_home.append(System.getProperty("catalina.home")
                + File.separator + ".." + File.separator + "WebReporter"
                + File.separator);
        Path_home.append("MIPOS").append(File.separator);

        // For "localhost" files go straight into the MIPOS folder; any other domain gets its own
        // subfolder, which is created with any missing parents.
        if (!domain_name.equalsIgnoreCase("localhost")) {
            Path_home.append(domain_name).append(File.separator);
        }
        File f = new File(Path_home.toString());
        if (!checkFileExist(Path_home.toString())) {
            f.mkdirs();
        }

        try {
            // The standalone flag is set before getConnection so the connection is made outside
            // the container.
            SetupConfig.connection_standalone = true;
            con = ConnectionUtil.getConnection();
            // The previous day is found by Calendar arithmetic, so month and year boundaries roll
            // over; the first day of a month gives the last day of the previous month.
            prev_date = formatter.parse(date_arg);
            Calendar c1 = Calendar.getInstance();
            c1.setTime(prev_date);
            c1.add(Calendar.DATE, -1);
            prev_date = c1.getTime();
            prev_date_arg = formatter.format(prev_date);
            logger.log(Level.INFO, "domain_name" + domain_name + ";date_arg="
                    + date_arg + ";prev_date_arg=" + prev_date_arg + Path_home);
            // Files are generated only when the value is exactly "1"; a missing row, an error or a
            // null value skips generation and just closes the connection.
            if ("1".equals(licenseCheck(con))) {
                generateMIFile(con, Path_home.toString(), date_arg, prev_date_arg, trial);
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception", e);
        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (Exception ex) {
                    logger.log(Level.SEVERE, "Exception", ex);
                }
            }
        }
    }

    /**
     * Returns the serial number of the first matching sequence row, or "0" when there is no row or
     * the query fails.
     */
    private static String licenseCheck(Connection con) {
        ResultSet rs = null;
        String isValidate = "0";
        try {
            rs = DatabaseUtil.getResultSet(con,
                    "select msqm_tran_slno as slno from med_seq_mast where msqm_tran_type = 'GFTMINET-E'");
            if (rs.next()) {
                isValidate = rs.getString("slno");
            }
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Exception in LicenseCheck", ex);
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                    rs = null;
                } catch (Exception ex) {
                    logger.log(Level.INFO, "rs Recordset close issue in LicenseCheck", ex);
                }
            }
        }
        return isValidate;
    }

    private static boolean checkFileExist(String fileName) {
        boolean exist = false;
        try {
            java.io.File file = new java.io.File(fileName);
            exist = file.exists();
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception", e);
        }
        return exist;
    }

    /**
     * Rounds half up by scaling, e.g. value 2.5 with precision 0 gives Math.round(2.5) = 3 and
     * prints "3". The pattern then forces that many decimals, so 7 with precision 3 prints
     * "7.000", and 3 with precision 2 prints "3.00".
     */
    private static String formatNumber(double value, int precission) {
        double d = Math.pow(10, precission);
        double result = Math.round(value * d) / d;
        String myFormat = "##0";
        if (precission > 0) {
            myFormat += ".";
        }
        for (int i = 0; i < precission; i++) {
            myFormat += "0";
        }

        DecimalFormat decimalFormat = new DecimalFormat(myFormat);
        return decimalFormat.format(result);
    }

    /**
     * Writes every counter's file for date_arg, then the upload scripts. Any exception is logged
     * and ends the run, skipping the remaining rows and the scripts.
     */
    private static void generateMIFile(Connection con, String folderPath, String date_arg, String prev_date_arg, String trial) {
        ResultSet rs = null;
        ResultSet rs1 = null;
        ResultSet rs2 = null;
        String lastBill = "";
        String qry = "";
        boolean isRecordAvailable = false;
        try {
            // One row per tenant/counter with bills on date_arg, ordered by cm_no so that counters
            // of one tenant come together. createFile relies on this to advance the location
            // ordinal only when cm_no changes. login_id is the highest login seen, and it goes
            // into the CLOSED record.
            qry = "Select  tenant_id, Seq_no,cn_ctr_code,cm_no,CM_FTP_IP,CM_FTP_USER,CM_FTP_PWD,max(log_id) login_id"
                    + " from view_MI_tenantList inner join view_MI_counterList"
                    + " on cm_no = tenantCode inner join view_mi on cn_ctr_code = counter_code"
                    + " where tenant_id <> '0' and bill_date = '" + date_arg + "' and cm_no > '0' "
                    + " group by tenant_id, Seq_no,cn_ctr_code, cm_no, CM_FTP_IP, CM_FTP_USER,CM_FTP_PWD order by cm_no";
            logger.log(Level.INFO, qry);
            rs = DatabaseUtil.getResultSet(con, qry);
            while (rs.next()) {
                isRecordAvailable = true;
                // Opens a new file only when this row's counter differs from the previous one, and
                // returns the last bill number before the report date.
                lastBill = createFile(con, rs, folderPath, date_arg, prev_date_arg);
                // createFile has already raised fileCount, so fileCount - 1 is the file just
                // opened.
                file = new File(folderPath + fileName[locCount][fileCount > 0 ? fileCount - 1 : 0]);
                // These are updated after createFile so the next row is compared against this one.
                counter = rs.getString("cn_ctr_code");
                location = rs.getString("cm_no");
                try {
                    // Grouping collapses the item rows into one row per bill, ordered by bill
                    // number. Inc_Tax takes the maximum across items, and exempt is 'Y' when the
                    // bill has no VAT.
                    qry = "Select Bill_No,bill_date,bill_time,log_id,bill_amount,Bill_discamt,cess,Charge,vat_amt,other_charge,"
                            + "disc_perc,sale_amount,Tag,Ref_Receipt,Change_amt,cashamt,chequeamt,couponamt,cardamt,rndtype,"
                            + "rnd,creditamt,rep_code,max(Inc_Tax) Inc_Tax,case when vat_amt = 0 then 'Y'"
                            + " else 'N' end exempt,Description from View_MI Where counter_code = '"
                            + rs.getString("cn_ctr_code") + "' and bill_date = '" + date_arg + "' Group By "
                            + "Bill_No,bill_date,bill_time,log_id,bill_amount,Bill_discamt,"
                            + "cess,Charge,vat_amt,other_charge,disc_perc,sale_amount,"
                            + "Tag,Ref_Receipt,Change_amt,cashamt,chequeamt,couponamt,cardamt,"
                            + "rndtype,rnd,creditamt,rep_code,Description order by bill_no ";
                    rs1 = DatabaseUtil.getResultSet(con, qry);
                    while (rs1.next()) {
                        // bill header record
                        qry = "101|" + rs1.getString("Bill_No") + "|1|" + formatFileDT.format(rs1.getDate("bill_date")).substring(0, 8)
                                + "|" + rs1.getString("bill_time").substring(11, 19)
                                + "|" + rs1.getString("log_id") + "||" + rs1.getString("Ref_Receipt") + "||" + rs1.getString("REP_CODE")
                                + "||0|" + trial + "|" + rs1.getString("Tag") + "\r\n";
                        logger.log(Level.INFO, "" + qry);
                        bw.append(qry);
                        try {
                            // The item discount column falls back to the discount amount when the
                            // item percentage is zero but an amount exists.
                            qry = "Select item_code,item_qty,max_rate,item_rate,rate_diff,tax_code,Item_discamt,dept_name,"
                                    + "item_Amount,Item_taxamt,case when Item_disc_perc = 0 and Item_discamt <> 0"
                                    + " then Item_discamt else item_disc_perc end disc_perc,disc_sign,catg_name"
                                    + " From View_MI where Bill_No ='" + rs1.getString("Bill_No")
                                    + "' and counter_code = '" + rs.getString("cn_ctr_code") + "'";
                            rs2 = DatabaseUtil.getResultSet(con, qry);
                            while (rs2.next()) {
                                // bill item record
                                qry = "111|" + rs2.getString("item_code") + "|" + formatNumber(rs2.getDouble("item_qty"), 3)
                                        + "|" + formatNumber(rs2.getDouble("max_rate"), 2) + "|" + formatNumber(rs2.getDouble("item_rate"), 2)
                                        + "|" + rs2.getString("rate_diff") + "|" + rs2.getString("tax_code") + "||"
                                        + formatNumber(rs2.getDouble("item_discamt"), 2)
                                        + "|" + rs2.getString("dept_name") + "|"
                                        + rs2.getString("Catg_Name") + "||Y|"
                                        + formatNumber(rs2.getDouble("item_Amount"), 2) + "|"
                                        + formatNumber(rs2.getDouble("disc_perc"), 2) + "|"
                                        + rs2.getString("disc_sign") + "|"
                                        + formatNumber(rs2.getDouble("item_taxamt"), 2) + "|\r\n";
                                logger.log(Level.INFO, "" + qry);
                                bw.append(qry);
                            }
                        } finally {
                            // The item result set is closed after each bill, before the next
                            // bill's item query.
                            if (rs2 != null) {
                                try {
                                    rs2.close();
                                    rs2 = null;
                                } catch (Exception ex) {
                                    logger.log(Level.INFO, "rs1 Recordset close issue", ex);
                                }
                            }
                        }
                        // bill totals record
                        qry = "121|" + formatNumber(rs1.getDouble("sale_amount"), 2) + "|"
                                + formatNumber(rs1.getDouble("bill_discamt"), 2) + "|"
                                + formatNumber(rs1.getDouble("cess"), 2) + "|"
                                + formatNumber(rs1.getDouble("charge"), 2) + "|"
                                + formatNumber(rs1.getDouble("vat_amt"), 2) + "|"
                                + rs1.getString("Inc_Tax") + "|"
                                + rs1.getString("exempt") + "||"
                                + formatNumber(rs1.getDouble("other_charge"), 2)
                                + "|" + formatNumber(rs1.getDouble("disc_perc"), 2)
                                + "|" + formatNumber(rs1.getDouble("Rnd"), 2) + "\r\n";
                        logger.log(Level.INFO, "" + qry);
                        bw.append(qry);
                        // payment records, one per non-zero tender
                        if (rs1.getDouble("cashamt") != 0.0) {
                            qry = "131|T|CASH|INR|1.00|" + formatNumber(rs1.getDouble("cashamt"), 2) + "|||"
                                    + formatNumber(rs1.getDouble("cashamt"), 2) + "\r\n";
                            logger.log(Level.INFO, "" + qry);
                            bw.append(qry);
                        }
                        if (rs1.getDouble("chequeamt") != 0.0) {
                            qry = "131|T|CHEQUE|INR|1.00|" + formatNumber(rs1.getDouble("chequeamt"), 2) + "|||"
                                    + formatNumber(rs1.getDouble("chequeamt"), 2) + "\r\n";
                            logger.log(Level.INFO, "" + qry);
                            bw.append(qry);
                        }
                        if (rs1.getDouble("couponamt") != 0.0) {
                            qry = "131|T|COUPON|INR|1.00|" + formatNumber(rs1.getDouble("couponamt"), 2) + "|||"
                                    + formatNumber(rs1.getDouble("couponamt"), 2) + "\r\n";
                            logger.log(Level.INFO, "" + qry);
                            bw.append(qry);
                        }
                        if (rs1.getDouble("creditamt") != 0.0) {
                            qry = "131|T|CREDIT|INR|1.00|" + formatNumber(rs1.getDouble("creditamt"), 2) + "|||"
                                    + formatNumber(rs1.getDouble("creditamt"), 2) + "\r\n";
                            logger.log(Level.INFO, "" + qry);
                            bw.append(qry);
                        }
                        if (rs1.getDouble("cardamt") != 0.0) {
                            qry = "131|T|" + rs1.getString("Description") + "|INR|1.00|" + formatNumber(rs1.getDouble("cardamt"), 2) + "|||"
                                    + formatNumber(rs1.getDouble("cardamt"), 2) + "\r\n";
                            logger.log(Level.INFO, "" + qry);
                            bw.append(qry);
                        }
                        if (rs1.getDouble("Change_amt") != 0.0) {
                            qry = "131|C|CASH|INR|1.00|" + formatNumber(rs1.getDouble("Change_amt"), 2) + "|||"
                                    + formatNumber(rs1.getDouble("Change_amt"), 2) + "\r\n";
                            logger.log(Level.INFO, "" + qry);
                            bw.append(qry);
                        }
                        // Bills come in bill-number order, so this ends as the highest bill
                        // written, which the CLOSED record reports.
                        lastBill = rs1.getString("Bill_No");
                    }
                } finally {
                    if (rs1 != null) {
                        try {
                            rs1.close();
                            rs1 = null;
                        } catch (Exception ex) {
                            logger.log(Level.INFO, "rs1 Recordset close issue", ex);
                        }
                    }
                }
                // Every row is finished with a CLOSED record, then flushed and closed.
                closeFile(rs, lastBill, date_arg, rs.getString("login_id"));
                bw.flush();
                bw.close();
            }
            // When no counter had bills on date_arg, every counter still gets a file with only its
            // OPENED and CLOSED records.
            if (!isRecordAvailable) {
                createZeroRecord(con, folderPath, date_arg, prev_date_arg);
            }
            // Scripts are written only after every data file is closed, from the names the run
            // collected.
            createSHFile(folderPath, fileName, ftpIP, ftpUser, ftpPwd);
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception", e);
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                    rs = null;
                } catch (Exception ex) {
                    logger.log(Level.INFO, "rs Recordset close issue", ex);
                }
            }
        }
    }

    // Writes files with only OPENED/CLOSED records when there are no bills for the day.
    private static void createZeroRecord(Connection con, String folderPath, String date_arg, String prev_date_arg) {
        String qry = "";
        ResultSet rs = null;
        try {
            // Same join as generateMIFile without the date filter, so every counter with any data
            // is listed. With no login column, the CLOSED record uses "admin". This runs only
            // after the bill query returned no rows, so counter and location are still empty and
            // the first row always opens a file.
            qry = "Select  tenant_id, Seq_no,cn_ctr_code,cm_no,CM_FTP_IP,CM_FTP_USER,CM_FTP_PWD"
                    + " from view_MI_tenantList inner join view_MI_counterList"
                    + " on cm_no = tenantCode inner join view_mi on cn_ctr_code = counter_code"
                    + " where tenant_id <> '0' and cm_no > '0' "
                    + " group by tenant_id, Seq_no,cn_ctr_code, cm_no, CM_FTP_IP, CM_FTP_USER,CM_FTP_PWD order by cm_no";
            rs = DatabaseUtil.getResultSet(con, qry);
            while (rs.next()) {
                String lastBill = createFile(con, rs, folderPath, date_arg, prev_date_arg);
                counter = rs.getString("cn_ctr_code");
                location = rs.getString("cm_no");
                closeFile(rs, lastBill, date_arg, "admin");
                bw.flush();
                bw.close();
            }
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception", e);
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                    rs = null;
                } catch (Exception ex) {
                    logger.log(Level.INFO, "rs Recordset close issue", ex);
                }
            }
        }
    }

    /**
     * Mirrors the OPENED layout, with the current time. The report date is cut to its first 10
     * characters and has its dashes removed, e.g. yyyy-MM-dd becomes yyyyMMdd, so date_arg must be
     * at least 10 characters long.
     */
    private static void closeFile(ResultSet rs, String lastBill, String date_arg, String loginId) throws Exception {
        String qry = "";
        Date date1 = new Date();
        String fileDateTime1 = formatFileDT.format(date1);
        qry = "1|CLOSED|" + rs.getString("tenant_id") + "|" + rs.getString("cn_ctr_code")
                + "|" + lastBill + "|" + fileSeq + "|"
                + fileDateTime1.substring(0, 8) + "|" + fileDateTime1.substring(8, 16)
                + "|" + loginId + "|"
                + date_arg.substring(0, 10).replaceAll("-", "") + "\r\n";
        logger.log(Level.INFO, "" + qry);
        bw.append(qry);
    }

    // Opens a new output file when the counter changes and writes its OPENED record.
    private static String createFile(Connection con, ResultSet rs, String folderPath, String date_arg, String prev_date_arg) throws Exception {
        ResultSet rs2 = null;
        String qry = "";
        String lastBill = "0";
        // Rows of the same counter write into the file already open, and lastBill stays "0" for
        // them.
        if (!counter.equalsIgnoreCase(rs.getString("cn_ctr_code"))) {
            if (!location.equalsIgnoreCase(rs.getString("cm_no"))) {
                // On a new tenant the sequence resumes from the tenant's stored Seq_no plus one,
                // the file index resets and the location ordinal advances. With a stored 41, the
                // first counter gets 42 and the tenant's next counter gets 43.
                fileSeq = (rs.getInt("Seq_no")) + 1;
                fileCount = 0;
                locCount = locCount + 1;
            } else {
                fileSeq = fileSeq + 1;
            }
            // Past 9999 the sequence wraps to 1.
            if (fileSeq > FILESEQ_MAX_SIZE) {
                fileSeq = 1;
            }
            Date date1 = new Date();
            String fileDateTime = formatDateTime.format(date1);
            String fileDateTime1 = formatFileDT.format(date1);
            // The name has the form t<tenant>_<counter>_<sequence>_<yyMMddHHmm>.txt.
            fileName[locCount][fileCount] = "t" + rs.getString("tenant_id")
                    + "_" + rs.getString("cn_ctr_code")
                    + "_" + fileSeq
                    + "_" + fileDateTime
                    + ".txt";
            // Stored per file, but createSHFile uses only index 0 of each location.
            ftpIP[locCount][fileCount] = rs.getString("CM_FTP_IP");
            ftpUser[locCount][fileCount] = rs.getString("CM_FTP_USER");
            ftpPwd[locCount][fileCount] = rs.getString("CM_FTP_PWD");
            logger.log(Level.INFO, "fileName[fileCount]" + fileName[locCount][fileCount]);
            file = new File(folderPath + fileName[locCount][fileCount]);
            // FileWriter creates or truncates the file, so a rerun with the same name overwrites
            // it.
            fw = new FileWriter(file.getAbsoluteFile());
            bw = new BufferedWriter(fw);
            if (!file.exists()) {
                file.createNewFile();
            }
            // The sequence is saved back to the tenant. At 9999 the saved value is 0, so the next
            // run starts at 1.
            if (fileSeq == FILESEQ_MAX_SIZE) {
                DatabaseUtil.executeQuery(con, "Update med_tenant_master set mtm_seq_no = 0 where mtm_tenant_code ="
                        + rs.getInt("cm_no"));
            } else {
                DatabaseUtil.executeQuery(con, "Update med_tenant_master set mtm_seq_no = " + fileSeq + " where mtm_tenant_code ="
                        + rs.getInt("cm_no"));
            }
            try {
                // The last bill before the report date is the highest bill number on or before the
                // previous day, ignoring rows tagged SR; it is "0" if the query returns no row.
                qry = "Select max(bill_no) last_bill from View_MI where counter_code = '"
                        + rs.getString("cn_ctr_code") + "' and TAG <> 'SR' and bill_date <= '" + prev_date_arg + "'";
                rs2 = DatabaseUtil.getResultSet(con, qry);
                if (rs2.next()) {
                    lastBill = rs2.getString("last_bill");
                }
            } finally {
                if (rs2 != null) {
                    try {
                        rs2.close();
                        rs2 = null;
                    } catch (Exception ex) {
                        logger.log(Level.INFO, "rs1 Recordset close issue", ex);
                    }
                }
            }
            qry = "1|OPENED|" + rs.getString("tenant_id")
                    + "|" + rs.getString("cn_ctr_code") + "|"
                    + lastBill + "|" + fileSeq + "|"
                    + fileDateTime1.substring(0, 8) + "|" + fileDateTime1.substring(8, 16)
                    + "|" + "admin" + "|"
                    + date_arg.substring(0, 10).replaceAll("-", "") + "\r\n";
            logger.log(Level.INFO, "" + qry);
            bw.write(qry);
            // Raised only after the OPENED record, so fileCount - 1 names the file just written.
            fileCount = fileCount + 1;
        }
        return lastBill;
    }

    // Writes one FTP upload script per location; on Windows the script is also run, to its end.
    private static void createSHFile(String folderPath, String fileName[][], String ftpIP[][], String ftpUser[][], String ftpPwd[][]) {
        FileWriter fw = null;
        BufferedWriter bw = null;
        String OSName = System.getProperty("os.name");
        try {
            // Visits locations 1 to LOCATION_MAX_SIZE; row 0 is never filled.
            for (int i = 1; i <= LOCATION_MAX_SIZE; i++) {
                if (OSName.indexOf("Windows") >= 0) {
                    String cmdarray[] = new String[3];
                    Process proc = null;
                    // The script logs in with the first file's user and password, switches to
                    // binary, and puts each file by full path. It then quits, runs the ftp client
                    // with auto-login off, and deletes the command file.
                    if (fileName[i][0] != null) {
                        File file = new File(folderPath + "MIPOS" + i + ".bat");
                        cmdarray[0] = "cmd.exe";
                        cmdarray[1] = "/c";
                        // run in turn: the scripts share ftpcmd.dat
                        cmdarray[2] = folderPath + "MIPOS" + i + ".bat";

                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        fw = new FileWriter(file.getAbsoluteFile());
                        bw = new BufferedWriter(fw);
                        bw.write("@echo off");
                        bw.newLine();
                        bw.write("echo user " + ftpUser[i][0] + "> ftpcmd.dat");
                        bw.newLine();
                        bw.write("echo " + ftpPwd[i][0] + ">> ftpcmd.dat");
                        bw.newLine();
                        bw.write("echo bin>> ftpcmd.dat");
                        bw.newLine();
                    }
                    // Files fill from index 0, so the first null ends the list. When a location
                    // has no files, the loop breaks at once and never touches bw.
                    for (int j = 0; j < COUNTER_MAX_SIZE; j++) {
                        if (fileName[i][j] != null) {
                            bw.write("echo put " + folderPath + fileName[i][j] + ">> ftpcmd.dat");
                            bw.newLine();
                        } else {
                            break;
                        }
                    }
                    if (fileName[i][0] != null) {
                        bw.write("echo quit>> ftpcmd.dat");
                        bw.newLine();
                        bw.write("ftp -n -s:ftpcmd.dat " + ftpIP[i][0]);
                        bw.newLine();
                        bw.write("del ftpcmd.dat");
                        bw.newLine();
                        bw.write("exit");
                        bw.newLine();
                        bw.flush();
                        bw.close();
                        // The script runs with the JVM's console and is waited for before the next
                        // location's script is written.
                        proc = new ProcessBuilder(cmdarray).inheritIO().start();
                        proc.waitFor();
                    }
                } else {
                    // On other systems a shell script feeds put commands to pftp through a
                    // here-document. The files are named without the folder path, so they resolve
                    // against the directory the script runs from. This script is written but not
                    // run here.
                    if (fileName[i][0] != null) {
                        File file = new File(folderPath + "MIPOS" + i + ".sh");
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        fw = new FileWriter(file.getAbsoluteFile());
                        bw = new BufferedWriter(fw);
                        bw.write("HOST=" + ftpIP[i][0]);
                        bw.newLine();
                        bw.write("USR=" + ftpUser[i][0]);
                        bw.newLine();
                        bw.write("PASS=" + ftpPwd[i][0]);
                        bw.newLine();
                        bw.write("pftp -inv $HOST  << EOF");
                        bw.newLine();
                        bw.write("user $USR $PASS");
                        bw.newLine();
                    }
                    for (int j = 0; j < COUNTER_MAX_SIZE; j++) {
                        if (fileName[i][j] != null) {
                            bw.write("put " + fileName[i][j]);
                            bw.newLine();
                        } else {
                            break;
                        }
                    }
                    if (fileName[i][0] != null) {
                        bw.write("bye");
                        bw.newLine();
                        bw.write("EOF");
                        bw.flush();
                        bw.close();
                    }
                }
            }
        } catch (Exception e) {
            // A failure is logged and stops the remaining locations; the data files already
            // written stay.
            logger.log(Level.INFO, "Exception", e);
        }
    }
}
