/*
 * Helpers for the order module: they build SQL text fragments and a connection string, write rows
 * through JDBC, and map incoming order models onto SalesOrder and OrderItems objects.
 * getSoOrderList calls getSoOrderProductList, which calls getSoOrderProduct for each product and
 * passes along the running row number. SalesOrderObjectToXML turns a bean's fields into XML
 * elements by calling getters through getValueFromObject. setCompanyDetails and setRepDetails read
 * a ResultSet to its end into a map that the caller supplies, keyed by code. insertOrderInfo_Qty
 * and insertOrderInfo take over the Connection they are given: they commit or roll back, then
 * close it, so callers must not use it afterwards.
 */
package com.rennero.raymedi.truemobile.util.common;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.smartcol.model.CompanyList;
import com.rennero.raymedi.truemobile.util.smartcol.model.OrderInfoList;
import com.rennero.raymedi.truemobile.util.smartcol.model.OrderItems;
import com.rennero.raymedi.truemobile.util.smartcol.model.OrderList;
import com.rennero.raymedi.truemobile.util.smartcol.model.OrderProductList;
import com.rennero.raymedi.truemobile.util.smartcol.model.RepList;
import com.rennero.raymedi.truemobile.util.smartcol.model.SalesOrder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Description : Common Utility
 *
 */
public class CommonFunction {

    /**
     * Tag pieces that SalesOrderObjectToXML joins to build elements such as <name>value</name> and
     * <name/>.
     */
    public static final String XML_OPEN = "<";
    public static final String FRONT_SLASH = "/";
    public static final String XML_CLOSE = ">";
    public static final String NEW_LINE = "\n";
    private static final Logger LOGGER = Logger.getLogger("CommonFunction.class");

    /**
     * Sets the value "-999" on the row and stores it under the key "0", replacing any entry
     * already held under that key. The raw HashMap accepts any value type.
     */
    public void setDummy(HashMap store, DummyRow row) {
        row.setDummy("-999");
        store.put(String.valueOf(0), row);
    }

    /**
     * Reads four config properties and joins them into one connection string with a fixed user id.
     * The data source is "address\instance", because the Java literal "\\" yields a single
     * backslash. A missing property becomes the text "null" through concatenation.
     * insertPrintServer writes this string into its row.
     */
    public String getProductDBConString() {
        String productCon = "";
        String dbIPAddress = ConnectionUtil.getDBConfigProperty("IPAddress");
        String dbInstanceName = ConnectionUtil.getDBConfigProperty("InstanceName");
        String dbPassword = ConnectionUtil.getDBConfigProperty("Password");
        String dbName = ConnectionUtil.getDBConfigProperty("Database_Name");

        productCon = "Provider=SQLOLEDB.1;"
                + "Password=" + dbPassword + ";"
                + "Persist Security Info=True;"
                + "User ID=sa;Initial Catalog=" + dbName
                + ";Data Source=" + dbIPAddress + "\\" + dbInstanceName;
        return productCon;
    }

    /**
     * Builds a WHERE clause on A.RN for pages of 250 rows. For example, page 3 gives from =
     * (2*250)+1 = 501 and to = 3*250 = 750. Any page of 1 or less, including 0 and negative
     * values, keeps the default range 1..250. page*250 overflows int above page 8589934.
     */
    public String getPaginationLimit(int page) {
        String limitStr = "";
        int from = 1;
        int to = 250;
        if (page > 1) {
            from = ((page - 1) * to);
            from = from + 1;

            to = page * to;

        }
        limitStr += " WHERE A.RN BETWEEN (" + from + ") AND (" + to + ") ";

        LOGGER.log(Level.INFO, "pageStr :===={0}:" + limitStr);

        return limitStr;
    }

    /**
     * Inserts one row into printserver.dbo.pptstatus and reports the outcome as "Success" or
     * "Failed" instead of throwing. Every exception, including config, connection and SQL errors,
     * is logged and mapped to "Failed". The connection is opened here and closed in finally.
     */
    public String insertPrintServer(String argumentValue, long profileCode) {
        Connection con = null;
        SystemUtil sysutil = new SystemUtil();
        try {
            String prodCon = getProductDBConString();
            con = DatabaseUtil.getConnection();
            String insertFieldName = "insert into printserver.dbo.pptstatus(";
            insertFieldName += "[SystemName],";
            insertFieldName += "[ConnectionString],";
            insertFieldName += "[ProfileId],";
            insertFieldName += "[LocalLanguageNo],";
            insertFieldName += "[PrintPriview],";
            insertFieldName += "[PrintNo],";
            insertFieldName += "[SingleArg],";
            insertFieldName += "[Server],";
            insertFieldName += "[ExeFile],";
            insertFieldName += "[DuplicateInt],";
            insertFieldName += "[ThinClientIP],";
            insertFieldName += "[BulkPrint],";
            insertFieldName += "[UseDevice],";
            insertFieldName += "[SystemIp],";
            insertFieldName += "[InsertDate]";
            insertFieldName += ") values(";

            // The values are positional and must match the column list above one for one, so
            // adding or moving a column means editing both lists. SystemName and SystemIp both
            // receive getSystemName().
            String insertFieldValue = "'" + sysutil.getSystemName() + "'";
            insertFieldValue += ",'" + prodCon + "'";
            insertFieldValue += "," + profileCode;
            insertFieldValue += ",0";
            insertFieldValue += ",0";
            // Single quotes are doubled so the argument stays inside its SQL literal. A null
            // argumentValue throws here and the method returns "Failed".
            insertFieldValue += ",'" + argumentValue.replace("'", "''") + "'";
            insertFieldValue += ",0";
            insertFieldValue += ",0";
            insertFieldValue += ",0";
            insertFieldValue += ",0";
            insertFieldValue += ",''";
            insertFieldValue += ",0";
            insertFieldValue += ",'N'";
            insertFieldValue += ",'" + sysutil.getSystemName() + "'";
            insertFieldValue += ",getdate()";
            insertFieldValue += ")";

            DatabaseUtil.executeQuery(con, insertFieldName + insertFieldValue);
            return "Success";
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Exception while processing my", e);
            return "Failed";
        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (Exception ex) {
                    LOGGER.log(Level.INFO, "Exception while processing my", ex);
                }

            }
        }
    }

    /**
     * Sends the message as one UDP datagram to host:port without waiting for a reply. getBytes
     * uses the platform default charset. Errors are printed to standard output, not thrown, so
     * callers cannot tell whether the send failed. The socket is closed in finally.
     */
    public static void notifyProduct(String message, String host, int port) {
        DatagramSocket ds = null;
        try {
            ds = new DatagramSocket();
            InetAddress IPAddress = InetAddress.getByName(host);
            byte[] sendData = message.getBytes();
            DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, IPAddress, port);
            ds.send(sendPacket);
        } catch (Exception e) {
            System.out.println("Exception while notifying product" + e);
        } finally {
            try {
                if (ds != null) {
                    ds.close();
                    ds = null;
                }
            } catch (Exception e) {
                System.out.println("Exception" + e);
            }
        }
    }

    /**
     * Returns a tran_date BETWEEN filter. thisMonth == 1 covers the 1st of the current month
     * through today. Any other value covers the 1st of the previous month through the same day
     * number in that month; for example, on the 15th it gives the 1st..15th of the previous month.
     * Calendar.add clamps the day, so on the 31st after a 30-day month the upper bound is the
     * 30th. The format drops the time of day.
     */
    public String getToDateFilter(int thisMonth) {
        String dateFilter = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar aCalendar = Calendar.getInstance();
        String thisMonthtoDate = formatter.format(aCalendar.getTime());
        aCalendar.set(Calendar.DATE, 1);
        String thisMonthfirstDate = formatter.format(aCalendar.getTime());

        // A fresh Calendar is needed because the first one was already moved to day 1.
        aCalendar = Calendar.getInstance();
        aCalendar.add(Calendar.MONTH, -1);
        String lastMonthtoDate = formatter.format(aCalendar.getTime());
        aCalendar.set(Calendar.DATE, 1);
        String lastMonthfirstDate = formatter.format(aCalendar.getTime());

        if (thisMonth == 1) {
            dateFilter = " tran_date between '" + thisMonthfirstDate + "' and '" + thisMonthtoDate + "'";
        } else {
            dateFilter = " tran_date between '" + lastMonthfirstDate + "' and '" + lastMonthtoDate + "'";
        }

        LOGGER.log(Level.INFO, "pageStr :===={0}:" + dateFilter);

        return dateFilter;
    }

    /**
     * Returns true only when the whole string parses as a signed long. Null, empty, decimal,
     * space-padded and out-of-range input all return false.
     */
    public boolean isNumber(String string) {
        try {
            Long.parseLong(string);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Copies an OrderList onto a new SalesOrder with fixed defaults: status "P", payment mode "1",
     * order type "ESM", and zero quantity, tax and weight. The one reference number fills both
     * reference fields, and the mobile number fills both mobile and phone. ShipmentItems counts
     * the input products, which can be fewer than the output rows when free quantities add extra
     * lines. A null product list throws at size().
     */
    public static SalesOrder getSoOrderList(OrderList orderList) {
        SalesOrder soOrderList = new SalesOrder();

        soOrderList.setOnlineReferenceNo(orderList.getsohrefno());
        soOrderList.setOnlineChildReferenceNo(orderList.getsohrefno() + "");
        soOrderList.setCreatedAt(orderList.getsohcreatedat());
        soOrderList.setStatus("P");
        soOrderList.setTotalQuantity(0);

        soOrderList.setTotalAmount(orderList.getamount());
        soOrderList.setShipmentItems(orderList.getOrderProductList().size());
        soOrderList.setPaymentMode("1");
        soOrderList.setTotalTaxAmount(0.00f);
        soOrderList.setOrderRemarks(orderList.getremarks());
        soOrderList.setVisitId(orderList.getvisitid());
        soOrderList.setShipmentWeight(0.00f);
        soOrderList.setCustomerId(orderList.getccode());
        soOrderList.setCustomerName(orderList.getcname());
        soOrderList.setCustomerAddressLine1(orderList.getcaddress());
        soOrderList.setCustomerMobile(orderList.getcmobile());
        soOrderList.setCustomerPhone(orderList.getcmobile());
        soOrderList.setCustomerGSTNumber(orderList.getCustomerGSTNumber());
        soOrderList.setDoctorId(orderList.getdoctorId());
        soOrderList.setDeviceId(orderList.getsohdeviceid());
        soOrderList.setOrderType("ESM");
        soOrderList.setLocationId(orderList.getLocationId());
        soOrderList.setDeliveryDate(orderList.getDeliveryDate());
        soOrderList.setOrderItems(getSoOrderProductList(orderList.getOrderProductList()));

        return soOrderList;
    }

    /**
     * Flattens products into line items. The current output size is passed as the index, so row
     * numbers run on across products. For example, product A with a free quantity yields rows 1
     * and 2, then product B receives index 2 and becomes row 3.
     */
    public static List<OrderItems> getSoOrderProductList(List<OrderProductList> orderProductList) {
        List<OrderItems> soOrderProductLists = new ArrayList<>();

        for (OrderProductList orderProductMap : orderProductList) {
            int index = soOrderProductLists.size();
            soOrderProductLists.addAll(getSoOrderProduct(orderProductMap, index));
        }

        return soOrderProductLists;
    }

    /**
     * Returns one or two items: the paid line numbered index+1 and, when the free quantity is
     * above 0, a free line numbered index+2. The free line has the same code and rate, the free
     * quantity, and zero amount and discount, with no conversion or MRP set. index is a local
     * copy, so incrementing it does not change the caller's value.
     */
    public static List<OrderItems> getSoOrderProduct(OrderProductList orderProductList, int index) {
        List<OrderItems> soOrderProductLists = new ArrayList<>();
        OrderItems soOrderProductList = new OrderItems();

        index++;
        soOrderProductList.setRowNo(index);
        soOrderProductList.setItemReferenceCode(orderProductList.getsodpcode());
        soOrderProductList.setQuantity(orderProductList.getsodqty());
        soOrderProductList.setSalePrice(orderProductList.getsodrate());
        soOrderProductList.setItemAmount(orderProductList.getsodamount());
        soOrderProductList.setDiscountPercentage(orderProductList.getsodpdis());
        soOrderProductList.setTaxPercentage(0.00f);
        soOrderProductList.setConversionName(orderProductList.getConversionName());
        soOrderProductList.setConversionVolume(orderProductList.getConversionVolume());
        soOrderProductList.setMrp(orderProductList.getsodmrp());
        soOrderProductLists.add(soOrderProductList);

        if (orderProductList.getsodfqty() > 0) {
            index++;
            soOrderProductList = new OrderItems();
            soOrderProductList.setRowNo(index);
            soOrderProductList.setItemReferenceCode(orderProductList.getsodpcode());
            soOrderProductList.setQuantity(orderProductList.getsodfqty());
            soOrderProductList.setSalePrice(orderProductList.getsodrate());
            soOrderProductList.setItemAmount(0.00f);
            soOrderProductList.setDiscountPercentage(0.00f);
            soOrderProductList.setTaxPercentage(0.00f);
            soOrderProductLists.add(soOrderProductList);
        }

        return soOrderProductLists;
    }

    /**
     * Appends one element per field, in the order of the array passed in, and skips orderItems
     * case-insensitively. Non-empty values are escaped with escapeXml. Null, empty or unreadable
     * values become a self-closing <name/>. No root element is written here.
     */
    public static void SalesOrderObjectToXML(Object object, StringBuilder xml, Field[] fields) {

        for (Field field : fields) {
            String fieldName = field.getName();
            if (!"orderItems".equalsIgnoreCase(fieldName)) {
                String value = getValueFromObject(object, fieldName);
                if (value != null && !"".equalsIgnoreCase(value)) {
                    xml.append(XML_OPEN).append(fieldName).append(XML_CLOSE).append(StringEscapeUtils.escapeXml(value));
                    xml.append(XML_OPEN).append(FRONT_SLASH).append(fieldName).append(XML_CLOSE).append(NEW_LINE);
                } else {
                    xml.append(XML_OPEN).append(fieldName).append(FRONT_SLASH).append(XML_CLOSE).append(NEW_LINE);
                }
            }

        }
    }

    /**
     * Calls the public no-argument getter "get" plus the capitalised field name; for example,
     * customerId becomes getCustomerId. It returns "" for a null value, and null for a null object
     * or for a getter that is missing or throws. An empty fieldName throws from substring, which
     * is outside the try, so that exception reaches the caller.
     */
    private static String getValueFromObject(Object object, String fieldName) {

        Class clazz = object != null ? object.getClass() : null;
        if (clazz == null) {
            return null;
        }
        String getterName = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);

        try {
            Method method = clazz.getMethod(getterName);
            Object valueObject = method.invoke(object, (Object[]) null);
            return valueObject != null ? valueObject.toString() : "";
        } catch (Exception e) {
            // a missing or failing getter yields null
        }
        return null;
    }

    /**
     * Reads every remaining row into store, keyed by cmpcode. A duplicate code replaces the
     * earlier object, and the LinkedHashMap keeps the first insertion position. The ResultSet is
     * left exhausted and open.
     */
    public static void setCompanyDetails(ResultSet rs, LinkedHashMap<String, CompanyList> store) throws SQLException {
        while (rs.next()) {
            CompanyList cmp = new CompanyList();
            cmp.setCompanyCode(rs.getString("cmpcode"));
            cmp.setCompanyName(rs.getString("cname"));
            cmp.setCompanymobile(rs.getString("cell"));
            cmp.setIsTrac(rs.getInt("tracinstall"));
            cmp.setisDefault(rs.getInt("isdefault"));
            cmp.setmultibill(rs.getInt("multibill"));
            cmp.setisMaster(rs.getInt("ismaster"));
            store.put(String.valueOf(cmp.getCompanyCode()), cmp);
        }
    }

    /**
     * With lic_check == 1, only rcode and es_expdt are read, so the query needs only those
     * columns. Any other value reads the full profile, and every column named below must exist or
     * getString/getInt throws SQLException. Entries are keyed by rep code, and later duplicates
     * replace earlier ones.
     */
    public static void setRepDetails(ResultSet rs, LinkedHashMap<String, RepList> store, int lic_check) throws SQLException {
        while (rs.next()) {
            RepList rep = new RepList();
            if (lic_check == 1) {
                rep.setrepcode(rs.getString("rcode"));
                rep.setes_expdt(rs.getString("es_expdt"));
            } else {
                rep.setrepname(rs.getString("name"));
                rep.setrepcode(rs.getString("rcode"));
                rep.setrepstreet(rs.getString("street"));
                rep.setrepads(rs.getString("ads"));
                rep.setrepplace(rs.getString("place"));
                rep.setrepcell(rs.getString("phone"));
                rep.setrepempid(rs.getInt("emp_id"));
                // A char plus a String concatenates as text, so compcode "5" becomes "c5".
                rep.setcmpcode('c' + rs.getString("compcode"));
                rep.setrepempuserid(rs.getString("rem_emp_userid"));
                rep.setrepemppwd(rs.getString("rem_emp_password"));
                rep.setreproleid(rs.getInt("rem_role_id"));
                rep.setchkdecimalqty(rs.getInt("ChkDecimalQty"));
                rep.settxtDeliveryDaysfromIndent(rs.getInt("txtDeliveryDaysfromIndent"));
                rep.setaccessallcust(rs.getInt("accessallcust"));
                rep.setlastsyncdate(rs.getString("lastsyncdate"));
                rep.settxtes_portid(rs.getString("txtes_portid"));
                rep.setchkes_hidesetting(rs.getInt("chkes_hidesetting"));
                rep.setchkes_hidevisit(rs.getInt("chkes_hidevisit"));
                rep.setchkcustauth(rs.getInt("chkcustauth"));
                rep.setes_lic(rs.getInt("es_lic"));
                rep.setes_expdt(rs.getString("es_expdt"));
                rep.setallowBilling(rs.getInt("allowBilling"));
                rep.setInvoicePrefix(rs.getString("bill_serial_code"));
                rep.setInvoiceNumber(rs.getInt("bill_serial_invoice_number"));
                rep.setLocationId(rs.getInt("location_id"));
            }

            store.put(String.valueOf(rep.getrepcode()), rep);
        }
    }

    /**
     * Inserts one row into so_info_qty, with the current server time formatted as text and every
     * value bound as a string. The method turns off auto-commit and commits, and on failure it
     * rolls back and throws IllegalStateException wrapping the cause. The connection is closed in
     * every case, so the caller cannot reuse it. It returns the order reference number as a
     * string.
     */
    public static String insertOrderInfo_Qty(Connection con, OrderInfoList orderinfo) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date curr_date = new Date();
        String todayDate = formatter.format(curr_date);

        LOGGER.log(Level.INFO, "Now:{0}:" + todayDate);
        String OrdHdr = "insert into so_info_qty(";
        OrdHdr += "repid,";
        OrdHdr += "custcode,";
        OrdHdr += "sodate,";
        OrdHdr += "soid,";
        OrdHdr += "pcode,";
        OrdHdr += "stock,";
        OrdHdr += "askqty";
        OrdHdr += ")values(";

        String OrdHdrVal = "?,?,?,?,?,?,?";
        OrdHdrVal += ")";

        PreparedStatement stmt = null;
        try {
            con.setAutoCommit(false);
            stmt = con.prepareStatement(OrdHdr + OrdHdrVal);
            stmt.setString(1, String.valueOf(orderinfo.getrepid()));
            stmt.setString(2, String.valueOf(orderinfo.getccode()));
            stmt.setString(3, todayDate);
            stmt.setString(4, String.valueOf(orderinfo.getsohrefno()));
            stmt.setString(5, String.valueOf(orderinfo.getsohpcode()));
            stmt.setString(6, String.valueOf(orderinfo.getsohstock()));
            stmt.setString(7, String.valueOf(orderinfo.getsohaskqty()));
            //insert order information in so_info_qty
            LOGGER.log(Level.INFO, "header:{0}{1}:", new Object[]{OrdHdr, OrdHdrVal});
            // A batch of one row, which has the same effect as a single executeUpdate.
            stmt.addBatch();
            stmt.executeBatch();
            con.commit();

        } catch (Exception e) {

            try {
                con.rollback();
            } catch (Exception ex) {
                LOGGER.log(Level.INFO, "Exception while processing my", ex);
            }
            throw new IllegalStateException("Order information not saved", e);
        } finally {
            // The connection is closed before the statement in this finally block.
            if (con != null) {
                try {
                    con.close();
                } catch (Exception ex) {
                    LOGGER.log(Level.INFO, "Exception while processing my", ex);
                }
            }
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception ex) {
                    LOGGER.log(Level.INFO, "Exception while processing my", ex);
                }
            }

        }
        return String.valueOf(orderinfo.getsohrefno());
    }

    /**
     * Inserts one row into so_info, following the same connection handling as insertOrderInfo_Qty.
     * When the order type is 3, it also writes the remarks into a customer master table:
     * baseProduct "DE" (case-insensitive) selects acmas, and any other value selects
     * med_customer_mast.
     */
    public static String insertOrderInfo(Connection con, OrderInfoList orderinfo, String baseProduct) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date curr_date = new Date();
        String todayDate = formatter.format(curr_date);
        String OrdRmksUpdate = "";
        LOGGER.log(Level.INFO, "Now:{0}:" + todayDate);
        String OrdHdr = "insert into so_info(";
        OrdHdr += "repid,";
        OrdHdr += "custcode,";
        OrdHdr += "sodate,";
        OrdHdr += "soid,";
        OrdHdr += "noordr_rmks,";
        OrdHdr += "sotype";
        OrdHdr += ")values(";

        String OrdHdrVal = "?,?,?,?,?,?";
        OrdHdrVal += ")";
        LOGGER.log(Level.INFO, "insertQry:" + OrdHdr + OrdHdrVal + " refno :::::::: " + orderinfo.getsohrefno());
        if (orderinfo.getsohordtype() == 3) {
            if ("DE".equalsIgnoreCase(baseProduct)) {
                OrdRmksUpdate = "update acmas set Mob_NoOrdrRmks=? where code=?";
                LOGGER.log(Level.INFO, "OrdRmksUpdate:" + OrdRmksUpdate);
            } else {
                OrdRmksUpdate = "Update med_customer_mast set MCM_MOB_ORDRMKS=? where MCM_CUST_CODE=?";
                LOGGER.log(Level.INFO, "OrdRmksUpdate:" + OrdRmksUpdate);
            }
        }
        PreparedStatement stmt = null;
        PreparedStatement rmksStmt = null;
        try {
            con.setAutoCommit(false);
            stmt = con.prepareStatement(OrdHdr + OrdHdrVal);
            stmt.setString(1, String.valueOf(orderinfo.getrepid()));
            stmt.setString(2, String.valueOf(orderinfo.getccode()));
            stmt.setString(3, todayDate);
            stmt.setString(4, String.valueOf(orderinfo.getsohrefno()));
            stmt.setString(5, String.valueOf(orderinfo.getremarks()));
            stmt.setString(6, String.valueOf(orderinfo.getsohordtype()));
            //insert order information in so_info
            stmt.addBatch();
            stmt.executeBatch();
            // The so_info row is committed before the remarks update runs. If the update then
            // fails, the rollback undoes only the update, the so_info row remains, and the
            // exception is still thrown.
            con.commit();
            // OrdRmksUpdate is non-empty only for order type 3.
            if (!"".equals(OrdRmksUpdate) && OrdRmksUpdate != null) {
                //Update remarks information in the customer master
                rmksStmt = con.prepareStatement(OrdRmksUpdate);
                rmksStmt.setString(1, String.valueOf(orderinfo.getremarks()));
                rmksStmt.setString(2, String.valueOf(orderinfo.getccode()));
                rmksStmt.addBatch();
                rmksStmt.executeBatch();
                con.commit();
            }
        } catch (Exception e) {

            try {
                con.rollback();
            } catch (Exception ex) {
                LOGGER.log(Level.INFO, "Exception while processing my", ex);
            }
            throw new IllegalStateException("Order information not saved", e);
        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (Exception ex) {
                    LOGGER.log(Level.INFO, "Exception while processing my", ex);
                }
            }
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception ex) {
                    LOGGER.log(Level.INFO, "Exception while processing my", ex);
                }
            }
            if (rmksStmt != null) {
                try {
                    rmksStmt.close();
                } catch (Exception ex) {
                    LOGGER.log(Level.INFO, "Exception while processing my", ex);
                }
            }

        }
        return String.valueOf(orderinfo.getsohrefno());
    }
}
