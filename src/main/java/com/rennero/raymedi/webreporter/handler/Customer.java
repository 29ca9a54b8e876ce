/*
 * API read handler that lists customers from CUSTOMERLIST, renaming its raw columns to API
 * attribute names. It pages the rows, sets a Content-Range header for list requests and writes
 * each row through the response serializer. When no field list is requested, it also writes a
 * "details" segment holding noOfBills and creditBalance. On the "DE" base product those two values
 * come from the row's own outstanding and noOfBills columns; otherwise a constant query returns
 * zeros. A single-record request is written under the singular resource name, with no array and no
 * paging data.
 */
package com.rennero.raymedi.webreporter.handler;

import com.rennero.raymedi.webreporter.servlet.InitWebReporterServlet;
import com.rennero.raymedi.webreporter.util.POSDataAccessor;
import com.rennero.smart.api.core.APIRequest;
import com.rennero.smart.api.core.APIResponse;
import com.rennero.smart.api.db.DBUtils;
import com.rennero.smart.api.db.DataAccessException;
import com.rennero.smart.api.handler.DefaultAPIRead;
import com.rennero.smart.api.metamodel.ModelDefinitionException;
import com.rennero.smart.api.metamodel.Resource;
import com.rennero.smart.api.metamodel.Search;
import com.rennero.smart.api.metamodel.Segment;
import com.rennero.smart.api.serializer.SerializerInterface;
import com.rennero.smart.api.util.APIErrorCodes;
import com.rennero.smart.api.util.APIUtils;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

import org.javalite.common.Inflector;

public class Customer extends DefaultAPIRead {

    private static final Logger LOGGER = Logger.getLogger("Customer.class");
    private static final String CONTENT_RANGE = "Content-Range";
    private static final String HYPHEN = "-";
    private static final String FORWARD_SLASH = "/";
    /**
     * Set in the DE branch of processRead. readChildSegment's caller uses it to decide whether to
     * append the customer id to the sub-query.
     */
    private Boolean isDe = false;

    @Override
    protected void processRead(APIRequest apiRequest, APIResponse apiResponse) throws IOException,
            SQLException, DataAccessException, ModelDefinitionException {
        SerializerInterface serializer = apiResponse.getSerializer();
        String[] fields = apiRequest.getFields();
        String orderBy = apiRequest.getOrderBy();
        String timeZoneId = apiRequest.getTenantTimeZoneId();
        int page = apiRequest.getPage();
        int limit = apiRequest.getLimit();
        boolean isSearchById = apiRequest.isSearchById();
        // The same search list goes to findAll and to getCount, so the header's total matches the
        // filtered rows.
        List<Search> searchList = getSearchCriteriaList();
        String repColumn, subQuery;
        // The base product picks the column used as the salesman name and the source of the
        // details values.
        if ("DE".equalsIgnoreCase(InitWebReporterServlet.base_product)) {
                  isDe = true;
                 repColumn = "REPNAME";
                 subQuery = "SELECT SUM(OUTSTANDING) AS creditBalance, SUM(CASE WHEN TRANSTYPE IN ('S','O') THEN 1 ELSE 0 END) as noOfBills from MOB_BILLWISEOUT where LEDGERCODE = ";
        } else {
             repColumn = "REP";
             subQuery = "SELECT 0 AS creditBalance, 0 as noOfBills from DUAL";
        }
        // The inner select renames CUSTOMERLIST columns to attribute names. The outer select lists
        // those names and is handed to POSDataAccessor together with the search list, order, page
        // and limit.
        String query = "SELECT id, name, address1 , address2,noOfBills,area, mobile, creditLimit, creditDays, creditDaysLeft, loginId, isOffer, isQty, isFree, salesMan,salesManCode, syncTs,email, "                
                + "allowBilling, companyCode, customerAlias, status, multiCompanyCode, noOrderRemarks, "
                + "onlineAutoBill, outstanding, gstNumber, aadharNumber, panNumber, isGstExempted, stateCode, isCreditAllowed,isVoucherLock,custPaymentMode,custChqPymtDays,beatCode,marketCode,areaCode,customerLatitude,customerLongtitude,custReceiptMode,tinNo,priceLevelId,Pincode,dealerDiscountApplicable,dueBillsLimit,defaultDoctor,gender,fatherHusbandName,age,askReminderDays,defaultCustomer from(SELECT CUST_CODE as id, CUST_NAME as name, CUST_ADDR1 as address1, CUST_ADDR2 as address2, CUST_PLACE as area, CUST_PHONE as mobile,"
                + " CUST_CRLIMIT as creditLimit, CUST_CRDAYS as creditDays, case when isnull(CUST_CRDAYS,0)>0 then (isnull(CUST_CRDAYS,0)-isnull(CUST_AGE,0)) else 0 end as creditDaysLeft, LOGIN_ID as loginId, "
                + "SHOW_OFF as isOffer,SHOW_QTY as isQty, SHOW_FQTY as isFree,"
                + repColumn+" as salesMan, REP_CODE as salesManCode, SYNC_TS as syncTs,email, "
                + "ALLOW_BILLING as allowBilling, COMPANY_CODE as companyCode, CUSTOMER_ALIAS as customerAlias, STATUS as status, MULTI_COMPANY_CODE as multiCompanyCode, "
                + "NO_ORDER_REMARKS as noOrderRemarks, ONLINE_AUTO_BILL as onlineAutoBill, OUTSTANDING as outstanding, GST_NO as gstNumber, AADHAR_NO as aadharNumber, PAN_NO as panNumber, IS_EXEMPTED as isGstExempted, STATE_CODE as stateCode,IS_Credit_Allowed as isCreditAllowed "
                + ",ISVOUCHERLOCK as isVoucherLock,CUSTPAYMENTMODE  as custPaymentMode ,CUSTCHQPYMTDAYS as custChqPymtDays ,BEATCODE as beatCode,MARKETCODE as marketCode,AREA as areaCode,Place_latitude as customerLatitude  , Place_longtitude as  customerLongtitude, "
                + "no_of_sales_purc_bills as noOfBills,cust_receipt_mode as custReceiptMode,tin_no as tinNo,price_level_id as priceLevelId,Pincode as Pincode,dealer_disc_applies as dealerDiscountApplicable,"
                + "due_bills_limit as dueBillsLimit,DEFAULT_DOCTOR as defaultDoctor,GENDER as gender,FATHER_NAME as fatherHusbandName,Cust_Age as age, askReminderDays as askReminderDays, defaultCustomer as defaultCustomer  from CUSTOMERLIST)CUSTOMERLIST ";

        // A missing serializer fails the request before any database work; the status is set to OK
        // only otherwise.
        if (serializer == null) {
            LOGGER.log(Level.SEVERE, "Null serializer found for request" + apiRequest.getPathInfo());
            throw new DataAccessException("Null serializer found");
        } else {
            apiResponse.setStatus(HttpServletResponse.SC_OK);
        }
        Resource resource = getFilteredResource();
        Connection connection = getConnection();
        ResultSet rootRS = null;
        Segment rootSegment = resource.getRootSegment();
        String resourceName = resource.getId();
        int count = 0, totalPages = 0, totalRecords = 0;
        // Only the requested fields are written for each record, or all attributes marked to show
        // when none are requested.
        String[] searchFields = resource.getRootSegment().getAttributeNamesToShow(fields);
        try {
            // A search by id produces a single object; any other request produces an array with
            // paging data.
            boolean isArray = !isSearchById;
            rootRS = POSDataAccessor.findAll(searchList, orderBy, page, limit,
                    rootSegment.getIdAttributeName(), query, connection);
            boolean hasRecords = rootRS.next();
            if (hasRecords) {
                // For a single record the name is singularized, for example "customers" becomes
                // "customer".
                String name = isArray ? resourceName : Inflector.singularize(resourceName);
                serializer.writeRecordStart(name);
                if (isArray) {
                    serializer.writeArrayStart();
                    // The count query runs only for list responses, and only when the page has at
                    // least one row.
                    totalRecords = POSDataAccessor.getCount(searchList, query, connection);
                    totalPages = getTotalPages(totalRecords, limit);
                    int startLimit = APIUtils.getStartPosition(page, limit);
                    // For example, with a start position of 20, a limit of 10 and 25 records,
                    // endCount is capped at 25 and the header reads "21-25/25".
                    int endCount = ((startLimit + limit) > totalRecords) ? totalRecords
                            : (startLimit + limit);
                    apiResponse.setHeader(CONTENT_RANGE, (startLimit + 1) + HYPHEN + endCount
                            + FORWARD_SLASH + totalRecords);
                }
                while (hasRecords) {
                    serializer.writeRecord(rootRS, resource.getRootSegment(), searchFields,
                            timeZoneId, false);

                    // Details are written only when the caller requested no specific fields.
                    if (fields == null) {
                    	
                    	if("DE".equalsIgnoreCase(InitWebReporterServlet.base_product)){
                    		readChildSegmentDE(serializer, rootRS.getString("outstanding"), rootRS.getString("noOfBills"));
                    	}else{
                            // In the non-DE case the zero-valued query runs once for each row.
                            readChildSegment(isDe ?(subQuery + rootRS.getString("id") ) : subQuery , serializer, timeZoneId);
                    	}
                      
                    }
                    // count is the number of rows written on this page, and it is reported in the
                    // summary.
                    count = count + 1;
                    hasRecords = rootRS.next();
                    // Each row's record is closed here; the closing call after the loop ends the
                    // outer record opened before the array.
                    serializer.writeRecordEnd(name);
                }
                if (isArray) {
                    serializer.writeArrayEnd();
                    serializer.writeSummary(count, totalRecords, page, limit, totalPages);
                }
                serializer.writeRecordEnd(name);
            } else {
                // With no rows, only the raw NO_RECORDS code is written and no record is opened.
                serializer.writeRaw(APIErrorCodes.Errors.NO_RECORDS.toString());
            }
        } catch (SQLException se) {
            // SQL failures reach the caller as DataAccessException; the root result set is closed
            // in every case.
            throw new DataAccessException("Error occurred while trying to read data", se);
        } finally {
            DBUtils.closeResultSet(rootRS);
        }
    }

    /**
     * Runs subQuery without search criteria or paging and writes each row as a raw JSON object
     * inside a "details" segment. Zero rows give an empty segment.
     */
    private void readChildSegment(String subQuery, SerializerInterface serializer, String timeZoneId)
            throws IOException, SQLException, DataAccessException  {
        ResultSet childRS = null;
        try {
            serializer.writeSegmentStart("details", true);
            childRS = POSDataAccessor.findAll(null, null, 0, 0, "noOfBills", subQuery,
                    getConnection());            
            boolean hasRecords = childRS.next();
            if (hasRecords) {
                while (hasRecords) {                	
                    // Values are inserted without quotes, so numbers stay numeric, and a SQL NULL
                    // becomes the JSON literal null.
                    serializer.writeRaw("{\"noOfBills\" : "+childRS.getString("noOfBills") + ",\"creditBalance\" : " + childRS.getString("creditBalance")+"}");
                    hasRecords = childRS.next();
                }
            }
            serializer.writeSegmentEnd("details", true);
        } finally {
            DBUtils.closeResultSet(childRS);
        }
    }
    
    /**
     * Writes one details object from values already read from the customer row, with no database
     * query.
     */
    private void readChildSegmentDE(SerializerInterface serializer, String creditBalance, String noOfBills)
            throws IOException, SQLException, DataAccessException  {
        ResultSet childRS = null;
        try {
            serializer.writeSegmentStart("details", true);            
                    // As in readChildSegment, the values are unquoted, so a null argument is
                    // written as JSON null.
                    serializer.writeRaw("{\"noOfBills\" : "+noOfBills + ",\"creditBalance\" : " + creditBalance+"}");            
            serializer.writeSegmentEnd("details", true);
        } finally {
            DBUtils.closeResultSet(childRS);
        }
    }

    /**
     * Rounds up, so 25 records at a limit of 10 gives 2.5, which becomes 3. A limit of 0 yields
     * Infinity, cast to Integer.MAX_VALUE, or NaN for 0 records, cast to 0.
     */
    private int getTotalPages(int totalRecords, int limit) {
        double totalPages = (totalRecords + 0.0) / (limit + 0.0);
        return (int) Math.ceil(totalPages);
    }
}
