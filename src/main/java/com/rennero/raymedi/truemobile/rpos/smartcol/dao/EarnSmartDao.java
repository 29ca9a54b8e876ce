/*
 * Serves a mobile field-sales and collection app from a SQL Server database (T-SQL such as
 * getdate, isnull and top 1). Load methods read companies, reps, customers, doctors, banks,
 * remarks, settings, products, offers, orders, outstanding bills, receipts, messages and travel
 * points into a caller-supplied LinkedHashMap keyed by each row's code or id. Writer methods store
 * orders, receipts, passwords, messages and travel points. Queries are built as text: escapeSql
 * doubles quotes, changedSince adds the incremental-sync condition, and paged wraps a select in a
 * row_number derived table A that callers slice with range or CommonFunction's page limit and then
 * sort with "order by A.RN". Methods without a Connection parameter open their own and close it in
 * finally; those given one use the caller's, and new ids are taken as the current maximum plus
 * one.
 */
package com.rennero.raymedi.truemobile.rpos.smartcol.dao;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.common.util.DigestUtil;
import com.rennero.raymedi.truemobile.util.common.CommonFunction;
import com.rennero.raymedi.truemobile.util.common.TruemobileDao;
import com.rennero.raymedi.truemobile.util.smartcol.model.BankList;
import com.rennero.raymedi.truemobile.util.smartcol.model.BillDetails;
import com.rennero.raymedi.truemobile.util.smartcol.model.CompanyList;
import com.rennero.raymedi.truemobile.util.smartcol.model.ConfigList;
import com.rennero.raymedi.truemobile.util.smartcol.model.CustomerList;
import com.rennero.raymedi.truemobile.util.smartcol.model.DEServerConnectModel;
import com.rennero.raymedi.truemobile.util.smartcol.model.DoctorsList;
import com.rennero.raymedi.truemobile.util.smartcol.model.InstantMessageList;
import com.rennero.raymedi.truemobile.util.smartcol.model.OfferList;
import com.rennero.raymedi.truemobile.util.smartcol.model.OrderInfoList;
import com.rennero.raymedi.truemobile.util.smartcol.model.OrderList;
import com.rennero.raymedi.truemobile.util.smartcol.model.OrderProductList;
import com.rennero.raymedi.truemobile.util.smartcol.model.OrderStatusDetails;
import com.rennero.raymedi.truemobile.util.smartcol.model.OrderStatusSummary;
import com.rennero.raymedi.truemobile.util.smartcol.model.OutstandInvList;
import com.rennero.raymedi.truemobile.util.smartcol.model.OutstandTotList;
import com.rennero.raymedi.truemobile.util.smartcol.model.ProcessReceipt;
import com.rennero.raymedi.truemobile.util.smartcol.model.PromasList;
import com.rennero.raymedi.truemobile.util.smartcol.model.RecPymtDetail;
import com.rennero.raymedi.truemobile.util.smartcol.model.RecPymtSummary;
import com.rennero.raymedi.truemobile.util.smartcol.model.RecPymtTransactionDetail;
import com.rennero.raymedi.truemobile.util.smartcol.model.RemarksList;
import com.rennero.raymedi.truemobile.util.smartcol.model.RepList;
import com.rennero.raymedi.truemobile.util.smartcol.model.ReturnResult;
import com.rennero.raymedi.truemobile.util.smartcol.model.Saleshistory;
import com.rennero.raymedi.truemobile.util.smartcol.model.TravelledPlaceList;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The SmartCol (EarnSmart) data of the RPOS base products
 */
public class EarnSmartDao implements TruemobileDao {

	/**
	 * Every load method logs the exception it swallows here at INFO, then returns with the store
	 * holding whatever rows were already put.
	 */
	private static final Logger LOGGER = Logger.getLogger("EarnSmartDao.class");
	/**
	 * Shared source of the one-time passwords made by GetOneTimePassword.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Rep rows left-joined to their employee login, with each scalar subquery returning one
	 * Options value on every row. The text ends without a where clause, so each caller appends its
	 * own: loadRepMap appends " where 1=1" plus filters, and verifyRep appends the login
	 * conditions. Because of the left join, reps with no employee row still appear, with null
	 * login columns. A subquery that finds two Options rows of the same name makes the whole query
	 * fail.
	 */
	private static final String REP_QRY = "select r.rcode, r.name, r.street, r.ads, r.place, r.phone, r.emp_id, r.compcode,"
			+ " e.rem_emp_userid, e.rem_emp_password, e.rem_role_id,"
			+ " (select OPTVALUE from Options where OPTNAME='chkdecimalqty') as ChkDecimalQty,"
			+ " (select OPTVALUE from Options where OPTNAME='txtDeliveryDaysfromIndent') as txtDeliveryDaysfromIndent,"
			+ " (select OPTVALUE from Options where OPTNAME='txtes_portid') as txtes_portid,"
			+ " (select OPTVALUE from Options where OPTNAME='chkes_hidesetting') as chkes_hidesetting,"
			+ " (select OPTVALUE from Options where OPTNAME='chkes_hidevisit') as chkes_hidevisit,"
			+ " (select OPTVALUE from Options where OPTNAME='chkcustauth') as chkcustauth,"
			+ " r.accessallcust, r.lastsyncdate, r.es_lic, r.es_expdt, r.allowBilling, r.bill_serial_code,"
			+ " r.bill_serial_invoice_number, r.location_id from rep r left join rsm_employee_master e on e.rem_emp_id = r.emp_id";

	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeSql(String value) {
		// For example, St. Mary's becomes St. Mary''s. A null value becomes an empty literal, so a
		// condition built from it matches empty strings rather than being dropped.
		return value == null ? "" : value.replace("'", "''");
	}

	/**
	 * A null, empty or whitespace-only value counts as absent, so every filter that tests it is
	 * skipped rather than matching blanks.
	 */
	private static boolean given(String value) {
		return value != null && !value.trim().isEmpty();
	}

	/** Changed after the app's last sync: the timestamp is epoch milliseconds or a date */
	private static String changedSince(String column, int allrecords, String timestamp) {
		// allrecords 1 asks for a full load, and a blank timestamp has nothing to compare with, so
		// both add no condition.
		if (allrecords == 1 || !given(timestamp)) {
			return "";
		}
		// An all-digit value is read as epoch milliseconds and rendered as Timestamp text in the
		// JVM's time zone; any other text, such as a date string, is passed through as given. The
		// comparison is strictly greater, so rows stamped exactly at the last sync time are not
		// sent again.
		String since = timestamp.matches("\\d+") ? new Timestamp(Long.parseLong(timestamp)).toString() : timestamp;
		return " and " + column + " > '" + escapeSql(since) + "'";
	}

	/** The query ordered by the given column and, from page 1 on, limited to the page (CommonFunction's pages) */
	private static String paged(String select, String orderBy, int page) {
		// The select argument must begin with its column list and carry its own from and where
		// text, since it is pasted after "RN, ". The result ends with ") A", so callers can append
		// a where on A.RN or an "order by A.RN".
		String query = "select * from (select row_number() over (order by " + orderBy + ") as RN, " + select + ") A";
		// A page of 0 or below returns the whole numbered list. The limit text is appended right
		// after the alias A and before the caller's "order by A.RN".
		return page > 0 ? query + new CommonFunction().getPaginationLimit(page) : query;
	}

	/**
	 * Every company is reported with tracinstall and multibill 0 and ismaster 1. isdefault is 1
	 * only for the code equal to the DEFAULT_COMPANY_CODE property; if that property row is
	 * missing, the subquery yields null and every company gets 0. CommonFunction.setCompanyDetails
	 * turns the rows into store entries.
	 */
	@Override
	public void loadCompanyMap(LinkedHashMap<String, CompanyList> store, String username) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			ResultSet rs = DatabaseUtil.getResultSet(con, "select CMPCODE as cmpcode, CNAME as cname, CELL as cell, 0 as tracinstall,"
					+ " case when CMPCODE = (select PROP_VALUE from PROJECT_PROPERTIES where PROP_NAME='DEFAULT_COMPANY_CODE')"
					+ " then 1 else 0 end as isdefault, 0 as multibill, 1 as ismaster from Companymast order by CMPCODE");
			CommonFunction.setCompanyDetails(rs, store);
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while loading the companies", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/**
	 * Delegates to gettsid with no company name, so both overloads fill the same "Connected"
	 * entry.
	 */
	@Override
	public void loadCompanyMap(LinkedHashMap<String, DEServerConnectModel> store) {
		gettsid(store, null);
	}

	/** The server, the company and the database time stamp */
	@Override
	public void gettsid(LinkedHashMap<String, DEServerConnectModel> store, String cmpname) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			// Reads a single company row together with the database's own clock. There is no order
			// by, so when med_company holds several rows, which name comes back is not fixed.
			ResultSet rs = DatabaseUtil.getResultSet(con, "select top 1 mc_name, getdate() as now from med_company");
			DEServerConnectModel server = new DEServerConnectModel();
			// The entry is keyed by this server text, so the store always gets the key "Connected"
			// once the query has run, even when med_company is empty. If the query throws, nothing
			// is put, and the missing key tells the caller the connection failed.
			server.setServer("Connected");
			if (rs.next()) {
				server.setCompanyName(rs.getString("mc_name"));
				// The database time becomes a 14-digit stamp: four digits of year, then two each
				// of month, day, hour (24-hour), minute and second.
				server.setdatabasetsid(new SimpleDateFormat("yyyyMMddHHmmss").format(rs.getTimestamp("now")));
			}
			store.put(server.getServer(), server);
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while connecting the server", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/**
	 * A repcode of 0 or below and a blank repname each mean no filter, so the call lists every rep
	 * by name. lic_check is passed unchanged to CommonFunction.setRepDetails, which builds the
	 * entries.
	 */
	@Override
	public void loadRepMap(LinkedHashMap<String, RepList> store, int repcode, String repname, String cmpname, int lic_check) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			String repQry = REP_QRY + " where 1=1";
			if (repcode > 0) {
				// repcode is an int, so it can go into the text unquoted.
				repQry += " and r.rcode = " + repcode;
			}
			if (given(repname)) {
				// Substring match: a name filter "an" matches any rep whose name contains "an".
				repQry += " and r.name like '%" + escapeSql(repname) + "%'";
			}
			CommonFunction.setRepDetails(DatabaseUtil.getResultSet(con, repQry + " order by r.name"), store, lic_check);
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while loading the reps", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/** The rep whose user and password (and mobile, when given) match; null otherwise */
	@Override
	public RepList verifyRep(Connection con, String mobileNo, String outletId, String repname, String passWd) throws Exception {
		// Matches on user id, the MD5 digest of the password, and active status 'A'. The phone
		// condition and its third parameter are added only when a mobile number is given. Reps
		// without an employee row can never match, because the conditions test the joined columns.
		PreparedStatement ps = con.prepareStatement(REP_QRY + " where e.rem_emp_userid = ? and e.rem_emp_password = ?"
				+ " and e.rem_active = 'A'" + (given(mobileNo) ? " and r.phone = ?" : ""));
		ps.setString(1, repname);
		// A null password is hashed as if it were an empty string rather than failing.
		ps.setString(2, DigestUtil.getMD5(passWd == null ? "" : passWd));
		if (given(mobileNo)) {
			ps.setString(3, mobileNo);
		}
		LinkedHashMap<String, RepList> reps = new LinkedHashMap<>();
		// lic_check 0 is passed here for login, whatever value loadRepMap callers use.
		CommonFunction.setRepDetails(ps.executeQuery(), reps, 0);
		ps.close();
		// When several reps share the login, the first entry in the store's insertion order is
		// returned.
		return reps.isEmpty() ? null : reps.values().iterator().next();
	}

	/** Records the rep's last backup (sync) date; "1" when the rep is known */
	@Override
	public String UpdateBackupStatus(Connection con, int repcode, String Syncdt) throws Exception {
		// Syncdt is stored as the text it arrives in. The answer is "0" when no rep has that
		// rcode.
		try (PreparedStatement ps = con.prepareStatement("update rep set lastsyncdate = ? where rcode = ?")) {
			ps.setString(1, Syncdt);
			ps.setInt(2, repcode);
			return ps.executeUpdate() > 0 ? "1" : "0";
		}
	}

	/**
	 * Filters on rep code, exact customer code, a name-or-phone substring, area, and (with
	 * isOutstand 1) a positive OUTSTANDING, then the sync-time condition. Rows are numbered by
	 * customer name and paged. verifyCust calls this with allrecords 1 and page 0 to get the whole
	 * list as derived table A.
	 */
	@Override
	public String getCustQry(String repcode, String custcode, String custfilter, String cmpname, String areacode, int isde,
			int allrecords, String timestamp, int page, int isOutstand) {
		String where = " from CUSTOMERLIST where 1=1";
		if (given(repcode)) {
			where += " and REP_CODE = '" + escapeSql(repcode) + "'";
		}
		if (given(custcode)) {
			where += " and CUST_CODE = '" + escapeSql(custcode) + "'";
		}
		if (given(custfilter)) {
			where += " and (CUST_NAME like '%" + escapeSql(custfilter) + "%' or CUST_PHONE like '%" + escapeSql(custfilter) + "%')";
		}
		if (given(areacode)) {
			where += " and AREA = '" + escapeSql(areacode) + "'";
		}
		if (isOutstand == 1) {
			where += " and OUTSTANDING > 0";
		}
		// This column list must stay in step with customer(), which reads each of these columns by
		// name.
		return paged("CUST_CODE, CUST_NAME, CUST_ADDR1, CUST_ADDR2, CUST_PLACE, Pincode, CUST_PHONE, email, REP, REP_CODE, AREA,"
				+ " CUSTOMER_ALIAS, CUSTPAYMENTMODE, ISVOUCHERLOCK, CUSTCHQPYMTDAYS, ONLINE_AUTO_BILL, NO_ORDER_REMARKS,"
				+ " MULTI_COMPANY_CODE, OUTSTANDING, STATUS, COMPANY_CODE, ALLOW_BILLING, DEFAULT_DOCTOR, SYNC_TS"
				+ where + changedSince("SYNC_TS", allrecords, timestamp), "CUST_NAME", page);
	}

	/**
	 * Maps one CUSTOMERLIST row to the bean. Numeric columns that are null come back as 0 through
	 * getInt and getFloat.
	 */
	private static CustomerList customer(ResultSet rs) throws Exception {
		CustomerList cust = new CustomerList();
		cust.setcustcode(rs.getString("CUST_CODE"));
		cust.setCustName(rs.getString("CUST_NAME"));
		cust.setCustads1(rs.getString("CUST_ADDR1"));
		cust.setCustads2(rs.getString("CUST_ADDR2"));
		cust.setCustads3(rs.getString("CUST_PLACE"));
		cust.setCustpin(rs.getString("Pincode"));
		cust.setCustphone(rs.getString("CUST_PHONE"));
		// The one CUST_PHONE column fills both the phone and the cell field.
		cust.setCustCell(rs.getString("CUST_PHONE"));
		cust.setCustEmail(rs.getString("email"));
		cust.setCustsman(rs.getString("REP"));
		cust.setCustsmancode(rs.getString("REP_CODE"));
		cust.setCustarea(rs.getString("AREA"));
		cust.setCustAlias(rs.getString("CUSTOMER_ALIAS"));
		cust.setCustPaymentMode(rs.getString("CUSTPAYMENTMODE"));
		cust.setisvoucherlock(rs.getInt("ISVOUCHERLOCK"));
		cust.setCustchqpymtdays(rs.getInt("CUSTCHQPYMTDAYS"));
		cust.setonlineautobill(rs.getInt("ONLINE_AUTO_BILL"));
		cust.setnoorderRemarks(rs.getString("NO_ORDER_REMARKS"));
		cust.setmulticompanyCode(rs.getString("MULTI_COMPANY_CODE"));
		cust.setoutstanding(rs.getFloat("OUTSTANDING"));
		// Only STATUS "I", in any case, marks a customer inactive (0). Any other value, including
		// null, counts as active (1).
		cust.setisactive("I".equalsIgnoreCase(rs.getString("STATUS")) ? 0 : 1);
		cust.setcompcode(rs.getString("COMPANY_CODE"));
		cust.setallowBilling(rs.getInt("ALLOW_BILLING"));
		cust.setdoctorCode(rs.getInt("DEFAULT_DOCTOR"));
		// A null SYNC_TS gives a time stamp of 0 rather than failing.
		Timestamp ts = rs.getTimestamp("SYNC_TS");
		cust.setTimeStamp(ts == null ? 0 : ts.getTime());
		return cust;
	}

	/**
	 * Entries are keyed by customer code. A code repeated in the result overwrites the earlier
	 * values but keeps the position of its first insertion.
	 */
	@Override
	public void loadCustomerMap(LinkedHashMap<String, CustomerList> store, String repcode, String custcode, String custfilter,
			String cmpname, String areacode, int isde, int allrecords, String timestamp, int page, int isOutstand) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			ResultSet rs = DatabaseUtil.getResultSet(con, getCustQry(repcode, custcode, custfilter, cmpname, areacode, isde,
					allrecords, timestamp, page, isOutstand) + " order by A.RN");
			while (rs.next()) {
				CustomerList cust = customer(rs);
				store.put(cust.getcustcode(), cust);
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while loading the customers", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/** The customer whose code or mobile and app password match; null otherwise */
	@Override
	public CustomerList verifyCust(Connection con, String mobileNo, String outletId, String custcode, String passWd) throws Exception {
		// With page 0 the customer query ends at ") A", so this where filters the derived table. A
		// customer matches when either the code or the phone equals the value given, and a
		// med_customer_mast row holds the MD5 of the password. There is no order by, so when
		// several customers match, which one comes back is not fixed.
		try (PreparedStatement ps = con.prepareStatement(getCustQry(null, null, null, null, null, 0, 1, null, 0, 0)
				+ " where (A.CUST_CODE = ? or A.CUST_PHONE = ?) and exists (select 1 from med_customer_mast m"
				+ " where m.MCM_CUST_CODE = A.CUST_CODE and m.MCM_MOB_PWD = ?)")) {
			ps.setString(1, custcode);
			ps.setString(2, mobileNo);
			ps.setString(3, DigestUtil.getMD5(passWd == null ? "" : passWd));
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? customer(rs) : null;
			}
		}
	}

	/** Sets the customer's app password; "1" when done */
	@Override
	public String UpdateCredentialDetails(CustomerList customer) throws Exception {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			// The plain password from the bean is stored only as its MD5 digest, the same form
			// verifyCust compares against.
			String password = DigestUtil.getMD5(customer.getmyrealpassword());
			PreparedStatement ps = con.prepareStatement("update med_customer_mast set MCM_MOB_PWD = ? where MCM_CUST_CODE = ?");
			ps.setString(1, password);
			ps.setString(2, customer.getcustcode());
			int updated = ps.executeUpdate();
			ps.close();
			// No existing password row means none is updated, so one is inserted. The insert
			// copies the code from CUSTOMERLIST, so an unknown customer code inserts nothing and
			// the answer is "0".
			if (updated == 0) {
				ps = con.prepareStatement("insert into med_customer_mast (MCM_CUST_CODE, MCM_MOB_PWD)"
						+ " select CUST_CODE, ? from CUSTOMERLIST where CUST_CODE = ?");
				ps.setString(1, password);
				ps.setString(2, customer.getcustcode());
				updated = ps.executeUpdate();
				ps.close();
			}
			return updated > 0 ? "1" : "0";
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/** A new six-digit one-time password */
	@Override
	public String GetOneTimePassword(String cmpname) {
		// nextInt gives 0 to 999999, and %06d left-pads with zeros: 4207 becomes "004207".
		return String.format("%06d", RANDOM.nextInt(1000000));
	}

	/**
	 * Writes the bean's voucher-lock flag to the customer row. Answers "1" when a row with that
	 * code was changed and "0" when none exists. Failures propagate after the connection is
	 * closed.
	 */
	@Override
	public String UpdateVoucherLock(CustomerList customer) throws Exception {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			PreparedStatement ps = con.prepareStatement("update CUSTOMERLIST set ISVOUCHERLOCK = ? where CUST_CODE = ?");
			ps.setInt(1, customer.getisvoucherlock());
			ps.setString(2, customer.getcustcode());
			String done = ps.executeUpdate() > 0 ? "1" : "0";
			ps.close();
			return done;
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/**
	 * Doctors are numbered by name and filtered by the same sync-time condition and paging as the
	 * customers.
	 */
	@Override
	public String getDoctorQry(int allrecords, String timestamp, int page) {
		return paged("MDM_DOC_CODE, MDM_DOC_NAME, MDM_PHONE, SYNC_TS from med_doctor_mast where 1=1"
				+ changedSince("SYNC_TS", allrecords, timestamp), "MDM_DOC_NAME", page);
	}

	/**
	 * Entries are keyed by the doctor code as text. A null SYNC_TS becomes time stamp 0.
	 */
	@Override
	public void loadDoctorMap(LinkedHashMap<String, DoctorsList> store, int allrecords, String timestamp, int page) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			ResultSet rs = DatabaseUtil.getResultSet(con, getDoctorQry(allrecords, timestamp, page) + " order by A.RN");
			while (rs.next()) {
				DoctorsList doctor = new DoctorsList();
				doctor.setdoctorCode(rs.getInt("MDM_DOC_CODE"));
				doctor.setdoctorName(rs.getString("MDM_DOC_NAME"));
				doctor.setdoctorPhone(rs.getString("MDM_PHONE"));
				Timestamp ts = rs.getTimestamp("SYNC_TS");
				doctor.setTimeStamp(ts == null ? 0 : ts.getTime());
				store.put(String.valueOf(doctor.getdoctorCode()), doctor);
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while loading the doctors", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/**
	 * Matches an exact bank code or a substring of the bank name, sorted by name and without
	 * paging. Entries are keyed by bank code.
	 */
	@Override
	public void loadBankMap(LinkedHashMap<String, BankList> store, String bankcode, String bankfilter, String cmpname,
			String custcode, int isde) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			String bankQry = "select MBM_BANK_CODE, MBM_BANK_NAME, MBM_SHORT_NAME, MBM_SR_CODE, MBM_BRANCH, MBM_IS_DEFAULT"
					+ " from med_bank_mast where 1=1";
			if (given(bankcode)) {
				bankQry += " and MBM_BANK_CODE = '" + escapeSql(bankcode) + "'";
			}
			if (given(bankfilter)) {
				bankQry += " and MBM_BANK_NAME like '%" + escapeSql(bankfilter) + "%'";
			}
			ResultSet rs = DatabaseUtil.getResultSet(con, bankQry + " order by MBM_BANK_NAME");
			while (rs.next()) {
				BankList bank = new BankList();
				bank.setbankcode(rs.getString("MBM_BANK_CODE"));
				bank.setbankname(rs.getString("MBM_BANK_NAME"));
				bank.setbankshname(rs.getString("MBM_SHORT_NAME"));
				bank.setbanksrcode(rs.getString("MBM_SR_CODE"));
				bank.setbankbranch(rs.getString("MBM_BRANCH"));
				bank.setisdefault(rs.getInt("MBM_IS_DEFAULT"));
				store.put(bank.getbankcode(), bank);
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while loading the banks", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/** The remarks of a visit without an order */
	@Override
	public void loadRemarksMap(LinkedHashMap<String, RemarksList> store, String remarksid, String remarksfilter, String cmpname) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			String remarksQry = "select MRM_ID, MRM_REMARKS, MRM_COMPCODE, MRM_STATUS from med_remarks_mast where MRM_STATUS = 'A'";
			// The id is written into the query unquoted, so it is used only when it is all digits.
			// Any other text, such as "7a", is ignored and every active remark is listed.
			if (given(remarksid) && remarksid.matches("\\d+")) {
				remarksQry += " and MRM_ID = " + remarksid;
			}
			if (given(remarksfilter)) {
				remarksQry += " and MRM_REMARKS like '%" + escapeSql(remarksfilter) + "%'";
			}
			ResultSet rs = DatabaseUtil.getResultSet(con, remarksQry + " order by MRM_ID");
			while (rs.next()) {
				RemarksList remarks = new RemarksList();
				remarks.setremarksId(rs.getInt("MRM_ID"));
				remarks.setremarks(rs.getString("MRM_REMARKS"));
				remarks.setremarksCompcode(rs.getString("MRM_COMPCODE"));
				remarks.setremarksStatus(rs.getString("MRM_STATUS"));
				store.put(String.valueOf(remarks.getremarksId()), remarks);
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while loading the remarks", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/** The app's settings: each Options row sets the ConfigList field of its name */
	@Override
	public void loadConfigMap(LinkedHashMap<String, ConfigList> store, String optfor, int userid, int roleid, String cmpname, int isde) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			ConfigList config = new ConfigList();
			// These two fields are set before the Options rows, so an option whose name matches
			// one of their setters overwrites them.
			config.setSelName(optfor);
			config.setcmpcode(cmpname);
			ResultSet rs = DatabaseUtil.getResultSet(con, "select OPTNAME, OPTVALUE from Options");
			while (rs.next()) {
				// Setters are looked up by name, ignoring case, for every Options row: an OPTNAME
				// of "abc" reaches setAbc or setABC. Every one-parameter overload with that name
				// is called.
				for (Method setter : ConfigList.class.getMethods()) {
					if (setter.getName().equalsIgnoreCase("set" + rs.getString("OPTNAME")) && setter.getParameterCount() == 1) {
						Class<?> type = setter.getParameterTypes()[0];
						String value = rs.getString("OPTVALUE");
						// A blank value is skipped for non-String setters, so those fields keep
						// their defaults instead of failing to parse.
						if (type != String.class && (value == null || value.trim().isEmpty())) {
							continue;
						}
						// int and float parameters are parsed from the text, and every other type
						// receives the raw String. A non-numeric value, or a parameter type such
						// as long or boolean, throws. The catch then ends the whole load, and no
						// config is stored.
						setter.invoke(config, type == int.class ? Integer.valueOf(value)
								: type == float.class ? Float.valueOf(value) : value);
					}
				}
			}
			// The key is cmpname as text, so a null cmpname gives the key "null".
			store.put(String.valueOf(cmpname), config);
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while loading the settings", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/**
	 * Builds the same product query as loadProductMap, without an item-type filter.
	 */
	@Override
	public String getProductQry(String mfrcode, String supcode, String pcode, String prodfilter, String cmpname, int chkstock,
			int allrecords, String timestamp, String prodcollcode, int page, String flag, String deviceid) {
		return productQry(mfrcode, supcode, pcode, prodfilter, chkstock, allrecords, timestamp, prodcollcode, page, null);
	}

	/** The products query, of the given item type when one is given, filtered before the paging */
	private static String productQry(String mfrcode, String supcode, String pcode, String prodfilter, int chkstock,
			int allrecords, String timestamp, String prodcollcode, int page, String type) {
		// Stock is summed per product code across PRODUCT rows, and rates take the maximum among
		// them. The left join keeps products with no PRODUCT rows, with quantity 0 and null rates.
		// Only products whose allow flag is 1 are kept; a null flag counts as 0.
		String where = " from promas p left join (select PCODE, sum(STOCK) as qty, sum(FSTOCK) as fqty, max(PRATE) as prate,"
				+ " max(SRATE) as srate, max(MRP) as mrp from PRODUCT group by PCODE) s on s.PCODE = p.pcode"
				+ " left join MFRMAST m on m.Code = p.mfrcode where isnull(p.allow,0) = 1";
		if (given(mfrcode)) {
			where += " and p.mfrcode = '" + escapeSql(mfrcode) + "'";
		}
		if (given(supcode)) {
			where += " and p.scode = '" + escapeSql(supcode) + "'";
		}
		if (given(pcode)) {
			where += " and p.pcode = '" + escapeSql(pcode) + "'";
		}
		// A comma list becomes an in-list: "A1,B2" becomes in ('A1','B2'). Spaces are kept, so
		// "A1, B2" looks for the code " B2".
		if (given(prodcollcode)) {
			where += " and p.pcode in ('" + escapeSql(prodcollcode).replace(",", "','") + "')";
		}
		if (given(prodfilter)) {
			where += " and (p.name like '%" + escapeSql(prodfilter) + "%' or p.drugname like '%" + escapeSql(prodfilter) + "%')";
		}
		// Only the summed STOCK decides this, so a product with free stock only is left out.
		if (chkstock == 1) {
			where += " and isnull(s.qty,0) > 0";
		}
		if (given(type)) {
			where += " and p.itype = '" + escapeSql(type) + "'";
		}
		// offers counts the product's product_offers rows, whatever their dates. Rows are numbered
		// by product name.
		return paged("p.pcode, p.name, p.fullname, p.pack, p.mfrcode, m.Name as mfr, p.scode, p.itype, p.vertical_id, p.drugname,"
				+ " p.aliascode, p.image_url, p.sync_ts, isnull(s.qty,0) as qty, isnull(s.fqty,0) as fqty, s.prate, s.srate, s.mrp,"
				+ " (select count(*) from product_offers o where o.PCODE = p.pcode) as offers"
				+ where + changedSince("p.sync_ts", allrecords, timestamp), "p.name", page);
	}

	/**
	 * Entries are keyed by product code. isactive is always 1, because the query returns only
	 * allowed products, and compcode echoes the cmpname argument.
	 */
	@Override
	public void loadProductMap(LinkedHashMap<String, PromasList> store, String mfrcode, String supcode, String pcode,
			String prodfilter, String cmpname, int chkstock, int allrecords, String timestamp, String prodcollcode, int page, String type) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			String prodQry = productQry(mfrcode, supcode, pcode, prodfilter, chkstock, allrecords, timestamp, prodcollcode, page, type);
			ResultSet rs = DatabaseUtil.getResultSet(con, prodQry + " order by A.RN");
			while (rs.next()) {
				PromasList prod = new PromasList();
				prod.setProdCode(rs.getString("pcode"));
				prod.setProdName(rs.getString("name"));
				prod.setProdfullName(rs.getString("fullname"));
				prod.setPack(rs.getString("pack"));
				prod.setMfrCode(rs.getString("mfrcode"));
				prod.setMfr(rs.getString("mfr"));
				prod.setSupCode(rs.getString("scode"));
				prod.setItemType(rs.getString("itype"));
				prod.setItemVerticalId(rs.getInt("vertical_id"));
				prod.setdrugname(rs.getString("drugname"));
				prod.setaliascode(rs.getString("aliascode"));
				prod.setImageUrl(rs.getString("image_url"));
				// Null quantities and rates come back as 0 through getFloat.
				prod.setStockQty(rs.getFloat("qty"));
				prod.setStockFqty(rs.getFloat("fqty"));
				// Total stock is sale plus free stock: 10 and 2 give 12.
				prod.settotStock(rs.getFloat("qty") + rs.getFloat("fqty"));
				prod.setPrate(rs.getFloat("prate"));
				prod.setSrate(rs.getFloat("srate"));
				prod.setMrp(rs.getFloat("mrp"));
				// Any offer row, current or expired, marks the product as having an offer.
				prod.setisoffer(rs.getInt("offers") > 0 ? 1 : 0);
				prod.setisactive(1);
				prod.setcompcode(cmpname);
				Timestamp ts = rs.getTimestamp("sync_ts");
				prod.setTimeStamp(ts == null ? 0 : ts.getTime());
				store.put(prod.getProdCode(), prod);
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while loading the products", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/** The offer slabs (1 to 4) of each product batch; isoffer=1: offers still running, expdays: ending within the days */
	@Override
	public void loadOfferMap(LinkedHashMap<String, OfferList> store, String pcode, long batchid, String prodfilter, String cmpname,
			int isoffer, int expdays) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			// Each product_offers row is one slab of a product batch. The join drops offers whose
			// product is missing from promas.
			String offerQry = "select o.*, p.name, p.pack, m.Name as mfr from product_offers o join promas p on p.pcode = o.PCODE"
					+ " left join MFRMAST m on m.Code = p.mfrcode where 1=1";
			if (given(pcode)) {
				offerQry += " and o.PCODE = '" + escapeSql(pcode) + "'";
			}
			if (batchid > 0) {
				offerQry += " and o.BATCHID = " + batchid;
			}
			if (given(prodfilter)) {
				offerQry += " and p.name like '%" + escapeSql(prodfilter) + "%'";
			}
			if (isoffer == 1) {
				// isoffer 1 keeps offers whose end date is today or later. expdays keeps those
				// ending within that many days from today. Together, expdays 7 gives offers ending
				// between today and a week ahead.
				offerQry += " and o.TODT >= cast(getdate() as date)";
			}
			if (expdays > 0) {
				offerQry += " and o.TODT <= dateadd(day, " + expdays + ", cast(getdate() as date))";
			}
			// The sort groups each batch's slabs together and puts entries in product-name order.
			ResultSet rs = DatabaseUtil.getResultSet(con, offerQry + " order by p.name, o.BATCHID, o.SLAB");
			while (rs.next()) {
				// One entry per product and batch, keyed like "P100/7". The name, pack, maker,
				// batch and end date come from the batch's first row.
				String key = rs.getString("PCODE") + "/" + rs.getLong("BATCHID");
				OfferList offer = store.get(key);
				if (offer == null) {
					offer = new OfferList();
					offer.setProdCode(rs.getString("PCODE"));
					offer.setProdName(rs.getString("name"));
					offer.setPack(rs.getString("pack"));
					offer.setMfr(rs.getString("mfr"));
					offer.setBatchid(rs.getLong("BATCHID"));
					offer.setOffertodt(rs.getString("TODT"));
					store.put(key, offer);
				}
				// SLAB picks the numbered setters: SLAB 2 calls setOffer2qty, setOffer2fqty and
				// the rest with that row's float columns. A slab number with no matching setter
				// throws, and the catch ends the load with the remaining rows unread.
				for (String field : new String[]{"qty", "fqty", "pdisc", "rate", "srate", "perqtydisc"}) {
					OfferList.class.getMethod("setOffer" + rs.getInt("SLAB") + field, float.class).invoke(offer, rs.getFloat(field));
				}
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while loading the offers", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/** The customer's past sales of the product, newest first */
	@Override
	public void loadHistoryMap(LinkedHashMap<String, Saleshistory> store, String cmpname, String custcode, String pcode) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			// Prepared parameters carry the customer and product codes, and the rows come newest
			// invoice first.
			PreparedStatement ps = con.prepareStatement("select MSD_INV_NO, MSD_INV_DATE, MSD_QTY, MSD_FQTY, MSD_RATE, MSD_PDIS,"
					+ " MSD_CDIS, MSD_TAX from med_sales_dtl where MSD_CUST_CODE = ? and MSD_PCODE = ? order by MSD_INV_DATE desc");
			ps.setString(1, custcode);
			ps.setString(2, pcode);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Saleshistory sale = new Saleshistory();
				sale.setinvno(rs.getString("MSD_INV_NO"));
				sale.setidate(rs.getString("MSD_INV_DATE"));
				sale.setqty(rs.getFloat("MSD_QTY"));
				sale.setfqty(rs.getFloat("MSD_FQTY"));
				sale.setrate(rs.getFloat("MSD_RATE"));
				sale.setpdis(rs.getFloat("MSD_PDIS"));
				sale.setcdis(rs.getFloat("MSD_CDIS"));
				sale.settax(rs.getString("MSD_TAX"));
				// Entries are keyed by invoice number. Two lines of the same product on one
				// invoice leave only the values of the later row read, in the first row's
				// position.
				store.put(sale.getinvno(), sale);
			}
			ps.close();
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while loading the sales history", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/** A visit's order information (with the no-order remarks), through CommonFunction */
	@Override
	public String insertOrderInfo(String cmpname, OrderInfoList orderinfo) throws Exception {
		// A fresh connection from DatabaseUtil is handed to CommonFunction along with
		// ConnectionUtil.baseProduct, and its answer is returned unchanged.
		return CommonFunction.insertOrderInfo(DatabaseUtil.getConnection(), orderinfo, ConnectionUtil.baseProduct);
	}

	/** A visit's stock and ask quantities, through CommonFunction */
	@Override
	public String insertOrderInfo_Qty(String cmpname, OrderInfoList orderinfo) throws Exception {
		// A fresh connection from DatabaseUtil is handed to CommonFunction, and its answer is
		// returned unchanged.
		return CommonFunction.insertOrderInfo_Qty(DatabaseUtil.getConnection(), orderinfo);
	}

	/** Inserts the sales order with its items, or replaces the one of the same reference number; answers its id */
	@Override
	public String insertRUpdateOrder(String cmpname, OrderList order) throws Exception {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			// Manual commit makes the header write, the deletion of old lines and the new lines
			// one unit: any failure rolls all of them back.
			con.setAutoCommit(false);
			// The client's reference number identifies the order, so sending the same order again
			// replaces it instead of adding another.
			String soid = DatabaseUtil.getString(con, "select SOH_ID from so_hdr where SOH_REFNO = " + order.getsohrefno());
			PreparedStatement ps;
			if (soid == null) {
				// A new order takes the highest id plus one: 41 gives 42, and an empty table gives
				// 1.
				soid = DatabaseUtil.getString(con, "select isnull(max(SOH_ID),0) + 1 from so_hdr");
				ps = con.prepareStatement("insert into so_hdr (SOH_REP_ID, SOH_CCODE, SOH_CNAME, SOH_DATE, SOH_ITYPE, SOH_AMOUNT,"
						+ " SOH_REMARKS, SOH_STATUS, SOH_VISITID, SOH_DEVICEID, SOH_DELIVERY_DATE, SOH_REFNO, SOH_ID) values"
						+ " (?,?,?,?,?,?,?,?,?,?,?,?,?)");
			} else {
				// Old lines are deleted and every line is rewritten, so the passed list becomes
				// the whole of the order.
				DatabaseUtil.executeQuery(con, "delete from so_dtl where SOD_SOID = " + soid);
				// The insert and the update bind the same 13 parameters in the same order, ending
				// with the reference number and the id, so one set of binds below serves both.
				ps = con.prepareStatement("update so_hdr set SOH_REP_ID=?, SOH_CCODE=?, SOH_CNAME=?, SOH_DATE=?, SOH_ITYPE=?,"
						+ " SOH_AMOUNT=?, SOH_REMARKS=?, SOH_STATUS=?, SOH_VISITID=?, SOH_DEVICEID=?, SOH_DELIVERY_DATE=?"
						+ " where SOH_REFNO=? and SOH_ID=?");
			}
			ps.setString(1, order.getrepid());
			ps.setString(2, order.getccode());
			ps.setString(3, order.getcname());
			// With no transaction date, the current time is stored as Timestamp text.
			ps.setString(4, given(order.gettrdate()) ? order.gettrdate() : new Timestamp(System.currentTimeMillis()).toString());
			ps.setString(5, order.getsohitype());
			ps.setFloat(6, order.getamount());
			ps.setString(7, order.getremarks());
			// A blank status becomes "P", the pending status that orderFilter's statusid 1
			// selects.
			ps.setString(8, given(order.getsohstatus()) ? order.getsohstatus() : "P");
			ps.setInt(9, order.getvisitid());
			ps.setString(10, order.getsohdeviceid());
			ps.setString(11, order.getDeliveryDate());
			ps.setLong(12, order.getsohrefno());
			ps.setString(13, soid);
			ps.executeUpdate();
			ps.close();
			// Supplied quantities always start at 0.
			ps = con.prepareStatement("insert into so_dtl (SOD_SOID, SOD_SNO, SOD_PCODE, SOD_BATCH, SOD_PACK, SOD_QTY, SOD_FQTY,"
					+ " SOD_RATE, SOD_MRP, SOD_AMOUNT, SOD_SUPQTY, SOD_SUPFQTY) values (?,?,?,?,?,?,?,?,?,?,0,0)");
			int sno = 0;
			for (OrderProductList item : order.getOrderProductList()) {
				ps.setString(1, soid);
				// An item's own serial number is kept when positive. Otherwise a counter is used
				// that advances only for such items: serials 0, 5, 0 become 1, 5, 2.
				ps.setInt(2, item.getsodsno() > 0 ? item.getsodsno() : ++sno);
				ps.setString(3, item.getsodpcode());
				ps.setString(4, item.getsodbatch());
				ps.setString(5, item.getsodpack());
				ps.setFloat(6, item.getsodqty());
				ps.setFloat(7, item.getsodfqty());
				ps.setFloat(8, item.getsodrate());
				ps.setFloat(9, item.getsodmrp());
				ps.setFloat(10, item.getsodamount());
				ps.addBatch();
			}
			// All lines go to the database in one batch before the commit.
			ps.executeBatch();
			ps.close();
			con.commit();
			return soid;
		} catch (Exception e) {
			// con is null when getConnection itself failed, and then there is nothing to roll
			// back. The exception is rethrown in either case.
			if (con != null) {
				con.rollback();
			}
			throw e;
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/** The orders' filters: dates (yyyy-MM-dd), item type, customer, order number, rep, status (1 pending, 2 supplied) */
	private static String orderFilter(String fromDate, String toDate, String itype, String ccode, long ordno, String repcode, int statusid) {
		// The text starts with "where 1=1", so each condition, and any a caller appends, can begin
		// with "and". Dates compare the date part only, with both ends inclusive. A statusid other
		// than 1 or 2 applies no status filter.
		String where = " where 1=1";
		if (given(fromDate)) {
			where += " and cast(h.SOH_DATE as date) >= '" + escapeSql(fromDate) + "'";
		}
		if (given(toDate)) {
			where += " and cast(h.SOH_DATE as date) <= '" + escapeSql(toDate) + "'";
		}
		if (given(itype)) {
			where += " and h.SOH_ITYPE = '" + escapeSql(itype) + "'";
		}
		if (given(ccode)) {
			where += " and h.SOH_CCODE = '" + escapeSql(ccode) + "'";
		}
		if (ordno > 0) {
			where += " and h.SOH_ID = " + ordno;
		}
		if (given(repcode)) {
			where += " and h.SOH_REP_ID = '" + escapeSql(repcode) + "'";
		}
		if (statusid == 1) {
			where += " and h.SOH_STATUS = 'P'";
		} else if (statusid == 2) {
			where += " and h.SOH_STATUS = 'S'";
		}
		return where;
	}

	/** Rows from..to of the list (from 1), all when to is 0 */
	private static String range(long from, long to) {
		// The rows are cut after numbering, so positions count across the whole filtered list.
		// from 0 with to 20 gives rows 1 to 20, and to 0 gives every row.
		return to > 0 ? " where A.RN between " + Math.max(from, 1) + " and " + to : "";
	}

	/**
	 * Newest order first. items counts the order's lines and volume sums their quantities; an
	 * order without lines gets volume 0 through getDouble. The row number goes into uniquerow, and
	 * entries are keyed by order id.
	 */
	@Override
	public void loadOrdSummaryMap(LinkedHashMap<String, OrderStatusSummary> store, String cmpname, String fromDate, String toDate,
			String itype, String ccode, long ordno, long from, long to, String repcode, int statusid, int isvisitdet) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			String summaryQry = paged("h.SOH_ID, h.SOH_DATE, h.SOH_ITYPE, h.SOH_AMOUNT, h.SOH_CCODE, h.SOH_CNAME, h.SOH_STATUS,"
					+ " h.SOH_REMARKS, c.CUST_ADDR1, (select count(*) from so_dtl d where d.SOD_SOID = h.SOH_ID) as items,"
					+ " (select sum(SOD_QTY) from so_dtl d where d.SOD_SOID = h.SOH_ID) as volume from so_hdr h"
					+ " left join CUSTOMERLIST c on c.CUST_CODE = h.SOH_CCODE"
					+ orderFilter(fromDate, toDate, itype, ccode, ordno, repcode, statusid), "h.SOH_ID desc", 0);
			// paged is called with page 0 so that range, not CommonFunction, slices the numbered
			// list.
			ResultSet rs = DatabaseUtil.getResultSet(con, summaryQry + range(from, to) + " order by A.RN");
			while (rs.next()) {
				OrderStatusSummary order = new OrderStatusSummary();
				order.setordno(rs.getString("SOH_ID"));
				Timestamp date = rs.getTimestamp("SOH_DATE");
				order.setorddate(new SimpleDateFormat("yyyy-MM-dd").format(date));
				order.setorddtwithtime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
				order.setordtype(rs.getString("SOH_ITYPE"));
				order.setordamount(rs.getDouble("SOH_AMOUNT"));
				order.setccode(rs.getString("SOH_CCODE"));
				order.setcusname(rs.getString("SOH_CNAME"));
				order.setcusads(rs.getString("CUST_ADDR1"));
				order.setstatus(rs.getString("SOH_STATUS"));
				order.setorderRemarks(rs.getString("SOH_REMARKS"));
				order.setordnoofitems(rs.getInt("items"));
				order.setOrderVolume(rs.getDouble("volume"));
				order.setuniquerow(rs.getString("RN"));
				store.put(order.getordno(), order);
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while loading the order summary", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/**
	 * Lists every line of the matching orders, newest order first and by serial number within it.
	 * The rep and status filters are always off here.
	 */
	@Override
	public void loadOrdDetailsMap(LinkedHashMap<String, OrderStatusDetails> store, String cmpname, String fromDate, String toDate,
			String itype, String ccode, long ordno, long from, long to, String pcode) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			String detailsQry = paged("h.SOH_ID, h.SOH_DATE, h.SOH_AMOUNT, h.SOH_CCODE, h.SOH_STATUS, h.SOH_REFNO, d.SOD_SNO,"
					+ " d.SOD_PCODE, p.name, d.SOD_BATCH, d.SOD_PACK, d.SOD_QTY, d.SOD_FQTY, d.SOD_SUPQTY, d.SOD_SUPFQTY"
					+ " from so_hdr h join so_dtl d on d.SOD_SOID = h.SOH_ID left join promas p on p.pcode = d.SOD_PCODE"
					+ orderFilter(fromDate, toDate, itype, ccode, ordno, null, 0)
					+ (given(pcode) ? " and d.SOD_PCODE = '" + escapeSql(pcode) + "'" : ""), "h.SOH_ID desc, d.SOD_SNO", 0);
			ResultSet rs = DatabaseUtil.getResultSet(con, detailsQry + range(from, to) + " order by A.RN");
			while (rs.next()) {
				OrderStatusDetails line = new OrderStatusDetails();
				line.setordno(rs.getString("SOH_ID"));
				line.setorddate(new SimpleDateFormat("yyyy-MM-dd").format(rs.getTimestamp("SOH_DATE")));
				line.setordamount(rs.getFloat("SOH_AMOUNT"));
				line.setccode(rs.getString("SOH_CCODE"));
				line.setstatus(rs.getString("SOH_STATUS"));
				line.setrefno(rs.getString("SOH_REFNO"));
				// The reference date reported is the order's own date.
				line.setrefdate(line.getorddate());
				line.setordsno(rs.getInt("SOD_SNO"));
				line.setpcode(rs.getString("SOD_PCODE"));
				line.setpname(rs.getString("name"));
				line.setbatch(rs.getString("SOD_BATCH"));
				line.setpacking(rs.getString("SOD_PACK"));
				line.setordqty(rs.getFloat("SOD_QTY"));
				line.setordfqty(rs.getFloat("SOD_FQTY"));
				line.setsupqty(rs.getFloat("SOD_SUPQTY"));
				line.setsupfqty(rs.getFloat("SOD_SUPFQTY"));
				line.setOrderVolume(rs.getDouble("SOD_QTY"));
				// Each line is keyed by order id and serial number, like "42/3".
				store.put(line.getordno() + "/" + line.getordsno(), line);
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while loading the order details", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/**
	 * These customer columns must be in any select whose rows reach setLedger, which reads them by
	 * name.
	 */
	private static final String LEDGER = "c.CUST_NAME, c.CUST_ADDR1, c.CUST_ADDR2, c.CUST_PLACE, c.Pincode";

	/** The customer's (ledger's) name and address lines, into any of the beans that carry them */
	private static void setLedger(Object bean, ResultSet rs) throws Exception {
		// The bean must have public setledgername and setledaddress1 to setledaddress4 setters
		// taking a String; otherwise a NoSuchMethodException is thrown.
		bean.getClass().getMethod("setledgername", String.class).invoke(bean, rs.getString("CUST_NAME"));
		String[] address = {"CUST_ADDR1", "CUST_ADDR2", "CUST_PLACE", "Pincode"};
		for (int i = 0; i < address.length; i++) {
			// Address slots map in order: 1 to CUST_ADDR1, 2 to CUST_ADDR2, 3 to CUST_PLACE and 4
			// to Pincode.
			bean.getClass().getMethod("setledaddress" + (i + 1), String.class).invoke(bean, rs.getString(address[i]));
		}
	}

	private static String day(Date date) {
		// A null date means today, formatted in the JVM's time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(date == null ? new Date() : date);
	}

	/** The outstanding bills (S sale, R return) of the customers, oldest first */
	@Override
	public void loadOutInvListMap(LinkedHashMap<String, OutstandInvList> store, int repcode, String custcode, String invfilter,
			String cmpname, long from, long to, Date asondate, String divisioncode, int actype, int isde, int isrtnblock,
			int showsalesonly) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			// Only bills with a non-zero balance dated on or before the as-of day are read. The
			// inner join drops bills whose ledger code is not in CUSTOMERLIST. The rep filter
			// compares against a quoted copy of repcode.
			String where = " from MOB_BILLWISEOUT b join CUSTOMERLIST c on c.CUST_CODE = b.LEDGERCODE where b.OUTSTANDING <> 0"
					+ " and b.INVDATE <= '" + day(asondate) + "'";
			if (repcode > 0) {
				where += " and c.REP_CODE = '" + repcode + "'";
			}
			if (given(custcode)) {
				where += " and b.LEDGERCODE = '" + escapeSql(custcode) + "'";
			}
			if (given(invfilter)) {
				where += " and b.INVNO like '%" + escapeSql(invfilter) + "%'";
			}
			// showsalesonly keeps sales only, and isrtnblock drops returns; both can apply at
			// once.
			if (showsalesonly == 1) {
				where += " and b.TRANSTYPE = 'S'";
			}
			if (isrtnblock == 1) {
				where += " and b.TRANSTYPE <> 'R'";
			}
			ResultSet rs = DatabaseUtil.getResultSet(con, paged("b.*, " + LEDGER + where, "b.INVDATE, b.INVSEQNO", 0)
					+ range(from, to) + " order by A.RN");
			// With no as-of date, ages are counted from the current moment.
			long asOn = asondate == null ? System.currentTimeMillis() : asondate.getTime();
			while (rs.next()) {
				OutstandInvList bill = new OutstandInvList();
				bill.setinvseqno(rs.getString("INVSEQNO"));
				bill.setinvno(rs.getString("INVNO"));
				bill.setinvdate(rs.getString("INVDATE"));
				// Age in whole days, truncated: a bill 10.5 days older than the as-of moment gets
				// 10.
				bill.setagedays((int) ((asOn - rs.getDate("INVDATE").getTime()) / 86400000L));
				bill.setinvtype(rs.getString("TRANSTYPE"));
				bill.setinvccode(rs.getString("LEDGERCODE"));
				bill.setinvamt(rs.getFloat("INVAMT"));
				bill.setinvbal(rs.getFloat("OUTSTANDING"));
				bill.setinvgdsval(rs.getFloat("GOODSVALUE"));
				bill.setdiscperc(rs.getFloat("DISCPERC"));
				bill.setbilldiscount(rs.getFloat("BILLDISCOUNT"));
				setLedger(bill, rs);
				// Entries are keyed by the bill's sequence number.
				store.put(bill.getinvseqno(), bill);
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while loading the outstanding bills", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/** The outstanding total of each customer, with the number of bills, returns and excess bills */
	@Override
	public void loadOutTotListMap(LinkedHashMap<String, OutstandTotList> store, int repcode, String custcode, String cmpname,
			Date asondate, String divisioncode, String partytype, int actype, String custfilter, String returnwithbillsummary,
			long from, long to, int isde) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			// Uses the same balance, date, rep and customer conditions as the bill list, with a
			// name substring instead of an invoice filter.
			String where = " from MOB_BILLWISEOUT b join CUSTOMERLIST c on c.CUST_CODE = b.LEDGERCODE where b.OUTSTANDING <> 0"
					+ " and b.INVDATE <= '" + day(asondate) + "'";
			if (repcode > 0) {
				where += " and c.REP_CODE = '" + repcode + "'";
			}
			if (given(custcode)) {
				where += " and b.LEDGERCODE = '" + escapeSql(custcode) + "'";
			}
			if (given(custfilter)) {
				where += " and c.CUST_NAME like '%" + escapeSql(custfilter) + "%'";
			}
			// One row per customer. For balances of 500 on a sale and -50 on a return, totbal is
			// 450, bills 1, returns 1 and excess 1, since excess counts every bill with a negative
			// balance. The ledger columns are grouped so that they can be selected, and customers
			// are numbered by name.
			ResultSet rs = DatabaseUtil.getResultSet(con, paged("b.LEDGERCODE, " + LEDGER + ", sum(b.OUTSTANDING) as totbal,"
					+ " sum(case when b.TRANSTYPE = 'S' then 1 else 0 end) as bills, sum(case when b.TRANSTYPE = 'R' then 1 else 0 end)"
					+ " as returns, sum(case when b.OUTSTANDING < 0 then 1 else 0 end) as excess" + where
					+ " group by b.LEDGERCODE, " + LEDGER, "c.CUST_NAME", 0) + range(from, to) + " order by A.RN");
			while (rs.next()) {
				OutstandTotList total = new OutstandTotList();
				total.setccode(rs.getString("LEDGERCODE"));
				total.settotbal(rs.getFloat("totbal"));
				total.settotbills(rs.getInt("bills"));
				total.settotreturnbills(rs.getInt("returns"));
				total.settotexcessbills(rs.getInt("excess"));
				setLedger(total, rs);
				store.put(total.getccode(), total);
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while loading the outstanding totals", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/**
	 * Status "S" or "F", with a message and the voucher numbers, is returned to the caller
	 * unchanged.
	 */
	private static ReturnResult result(String status, String message, String voucherno, long refvoucherno) {
		ReturnResult result = new ReturnResult();
		result.setstatus(status);
		result.setmessage(message);
		result.setvoucherno(voucherno);
		result.setrefvoucherno(refvoucherno);
		return result;
	}

	/**
	 * Records a receipt and settles the bills it names. Refused: an unknown customer, a cheque without a number or one
	 * already used, a bill settled above its balance, bills settled above the amount and discount received. A receipt
	 * already posted (same refvoucherno) answers its voucher again; what no bill takes stays on account.
	 */
	@Override
	public ReturnResult insertTransaction(Connection con, int isde, ProcessReceipt receipt) throws Exception {
		long ref = receipt.getrefvoucherno();
		// The lookup runs for any reference, but only a positive one counts as a repeat, so a
		// reference of 0 never returns an earlier voucher.
		String posted = DatabaseUtil.getString(con, "select RCP_VOUCHER_NO from med_receipt_hdr where RCP_REFNO = " + ref);
		if (ref > 0 && posted != null) {
			return result("S", "Receipt already posted", posted, ref);
		}
		if (DatabaseUtil.getString(con, "select CUST_CODE from CUSTOMERLIST where CUST_CODE = '" + escapeSql(receipt.getccode()) + "'") == null) {
			return result("F", "Customer not found", null, ref);
		}
		// The payment mode is compared ignoring case. A cheque number used before is refused
		// whatever its date, because VerifyChq gets no date here.
		boolean cheque = "CHEQUE".equalsIgnoreCase(receipt.getpaymentmode());
		if (cheque && !given(receipt.getchequeno())) {
			return result("F", "Cheque number required", null, ref);
		}
		if (cheque && VerifyChq(con, receipt.getchequeno(), null, null, null, isde) != null) {
			return result("F", "Cheque number already used", null, ref);
		}
		double adjusted = 0;
		// A null bill list is treated as empty, so the whole amount stays on account.
		List<BillDetails> bills = receipt.getadjustedbilldetails() == null ? new ArrayList<BillDetails>() : receipt.getadjustedbilldetails();
		for (BillDetails bill : bills) {
			// The balance is looked up for this customer only, so a bill of another customer is
			// refused as settled above its balance. Each bill's settlement counts payment,
			// discount and shortage, with 0.005 allowed for rounding: against a balance of 100, 90
			// + 5 + 5 passes and 100.01 in total is refused.
			String balance = DatabaseUtil.getString(con, "select OUTSTANDING from MOB_BILLWISEOUT where INVSEQNO = " + bill.getbillseqno()
					+ " and LEDGERCODE = '" + escapeSql(receipt.getccode()) + "'");
			double settled = bill.getadjustedamount() + bill.getdiscamt() + bill.getshortage();
			if (balance == null || settled > Double.parseDouble(balance) + 0.005) {
				return result("F", "Bill " + bill.getbillrefno() + " settled above its balance", null, ref);
			}
			adjusted += bill.getadjustedamount();
		}
		// Only paid amounts count here, against amount plus discount: 900 received with 100
		// discount covers bills adjusted up to 1000.
		if (adjusted > receipt.getamount() + receipt.getdiscount() + 0.005) {
			return result("F", "Bills settled above the amount received", null, ref);
		}
		// The checks above run before this point, outside the transaction. The caller's connection
		// is left in manual-commit mode when the method returns.
		con.setAutoCommit(false);
		try {
			// The receipt takes the highest id plus one, and its voucher is that id after "RCP":
			// id 42 gives "RCP42".
			int id = Integer.parseInt(DatabaseUtil.getString(con, "select isnull(max(RCP_ID),0) + 1 from med_receipt_hdr"));
			String voucher = "RCP" + id;
			PreparedStatement ps = con.prepareStatement("insert into med_receipt_hdr (RCP_ID, RCP_VOUCHER_NO, RCP_DATE, RCP_CCODE,"
					+ " RCP_REP_ID, RCP_AMOUNT, RCP_DISCOUNT, RCP_ON_ACCOUNT, RCP_MODE, RCP_CHEQUE_NO, RCP_CHEQUE_DT, RCP_BANK_NAME,"
					+ " RCP_REFNO, RCP_REMARKS) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			ps.setInt(1, id);
			ps.setString(2, voucher);
			ps.setString(3, given(receipt.gettrdate()) ? receipt.gettrdate() : new Timestamp(System.currentTimeMillis()).toString());
			ps.setString(4, receipt.getccode());
			ps.setString(5, receipt.getrepid());
			ps.setDouble(6, receipt.getamount());
			ps.setDouble(7, receipt.getdiscount());
			// What no bill takes stays on account: 1000 received with bills adjusted to 950 leaves
			// 50.
			ps.setDouble(8, receipt.getamount() - adjusted);
			ps.setString(9, receipt.getpaymentmode());
			ps.setString(10, receipt.getchequeno());
			ps.setString(11, receipt.getchequedt());
			ps.setString(12, receipt.getchequebankname());
			ps.setLong(13, ref);
			ps.setString(14, receipt.getremarks());
			ps.executeUpdate();
			ps.close();
			for (BillDetails bill : bills) {
				ps = con.prepareStatement("insert into med_receipt_dtl (RCP_ID, BILL_SEQNO, BILL_REFNO, BILL_DATE, BILL_AMOUNT,"
						+ " ADJUSTED, DISC_AMT, SHORTAGE, EXCESS, MRC_AMT) values (?,?,?,?,?,?,?,?,?,?)");
				ps.setInt(1, id);
				ps.setLong(2, bill.getbillseqno());
				ps.setString(3, bill.getbillrefno());
				ps.setString(4, bill.getbilldate());
				ps.setDouble(5, bill.getbillamount());
				ps.setDouble(6, bill.getadjustedamount());
				ps.setDouble(7, bill.getdiscamt());
				ps.setDouble(8, bill.getshortage());
				ps.setDouble(9, bill.getexcess());
				ps.setDouble(10, bill.getmrcamt());
				ps.executeUpdate();
				ps.close();
				// Each bill's balance drops by its payment, discount and shortage, matched by
				// sequence number alone.
				DatabaseUtil.executeQuery(con, "update MOB_BILLWISEOUT set OUTSTANDING = OUTSTANDING - "
						+ (bill.getadjustedamount() + bill.getdiscamt() + bill.getshortage()) + " where INVSEQNO = " + bill.getbillseqno());
			}
			con.commit();
			return result("S", "Receipt saved", voucher, ref);
		} catch (Exception e) {
			// Rollback undoes the header and every line written so far. The exception is rethrown,
			// and the connection stays open for the caller.
			con.rollback();
			throw e;
		}
	}

	/** "1" when the shortages of the receipt may go to an automatic debit note (Options chkautodbnote, txtshortagelimit) */
	@Override
	public String VerifyDN(Connection con, int isde, ProcessReceipt receipt) throws Exception {
		// Shortages are summed over every settled bill. "1" needs chkautodbnote to be "1" and,
		// when txtshortagelimit exists, a total within it: shortages 20 and 25 give 45, which
		// passes a limit of 50.
		double shortage = 0;
		for (BillDetails bill : receipt.getadjustedbilldetails() == null ? new ArrayList<BillDetails>() : receipt.getadjustedbilldetails()) {
			shortage += bill.getshortage();
		}
		String allowed = DatabaseUtil.getString(con, "select OPTVALUE from Options where OPTNAME = 'chkautodbnote'");
		String limit = DatabaseUtil.getString(con, "select OPTVALUE from Options where OPTNAME = 'txtshortagelimit'");
		return "1".equals(allowed) && (limit == null || shortage <= Double.parseDouble(limit)) ? "1" : "0";
	}

	private static String receiptFilter(int repcode, String fromDate, String toDate, String mode) {
		// Base text for every receipt query: receipts joined to their customer, starting with
		// "where 1=1" so that further conditions can be added with "and". Dates compare the date
		// part, with both ends inclusive, and mode is an exact match on RCP_MODE.
		String where = " from med_receipt_hdr r join CUSTOMERLIST c on c.CUST_CODE = r.RCP_CCODE where 1=1";
		if (repcode > 0) {
			where += " and r.RCP_REP_ID = '" + repcode + "'";
		}
		if (given(fromDate)) {
			where += " and cast(r.RCP_DATE as date) >= '" + escapeSql(fromDate) + "'";
		}
		if (given(toDate)) {
			where += " and cast(r.RCP_DATE as date) <= '" + escapeSql(toDate) + "'";
		}
		if (given(mode)) {
			where += " and r.RCP_MODE = '" + escapeSql(mode) + "'";
		}
		return where;
	}

	/**
	 * The result set must hold the receipt columns plus the LEDGER columns, because setLedger
	 * reads them.
	 */
	private static RecPymtDetail receipt(ResultSet rs) throws Exception {
		RecPymtDetail receipt = new RecPymtDetail();
		receipt.setTransDt(rs.getString("RCP_DATE"));
		receipt.setTransSlNo(rs.getString("RCP_ID"));
		receipt.setTransVoucherNo(rs.getString("RCP_VOUCHER_NO"));
		receipt.setpymtAmount(rs.getFloat("RCP_AMOUNT"));
		receipt.setpymtmode(rs.getString("RCP_MODE"));
		setLedger(receipt, rs);
		return receipt;
	}

	/**
	 * TransType filters by payment mode. Receipts come in id order, keyed by voucher number.
	 */
	@Override
	public void loadColDetailMap(LinkedHashMap<String, RecPymtDetail> store, int repcode, String cmpname, String fromDate,
			String toDate, String divisioncode, int actype, String TransType, int isde) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			ResultSet rs = DatabaseUtil.getResultSet(con, "select r.*, " + LEDGER + receiptFilter(repcode, fromDate, toDate, TransType)
					+ " order by r.RCP_ID");
			while (rs.next()) {
				RecPymtDetail receipt = receipt(rs);
				store.put(receipt.getTransVoucherNo(), receipt);
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while loading the receipts", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/** The receipt that already used the cheque number (and date, when given); null when it is unused */
	@Override
	public RecPymtDetail VerifyChq(Connection con, String ChequeNo, String ChequeDt, String outletId, String cmpname, int isde)
			throws Exception {
		// With no filters, the base text ends in "where 1=1", so the cheque conditions are
		// appended with "and". There is no order by, so when several receipts share the cheque,
		// which one is returned is not fixed.
		PreparedStatement ps = con.prepareStatement("select r.*, " + LEDGER + receiptFilter(0, null, null, null)
				+ " and r.RCP_CHEQUE_NO = ?" + (given(ChequeDt) ? " and r.RCP_CHEQUE_DT = ?" : ""));
		ps.setString(1, ChequeNo);
		if (given(ChequeDt)) {
			ps.setString(2, ChequeDt);
		}
		try (ResultSet rs = ps.executeQuery()) {
			return rs.next() ? receipt(rs) : null;
		} finally {
			ps.close();
		}
	}

	/** The receipts of each day by payment mode (CASH, CHEQUE, COUPON, CARD) */
	@Override
	public void loadColSummaryMap(LinkedHashMap<String, RecPymtSummary> store, int repcode, String cmpname, String fromDate,
			String toDate, String divisioncode, int actype, String TransType, int isde) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			// Each mode gets its own sum column, compared in upper case, so "cash" counts as CASH.
			// For a day with CASH 500, Cheque 300 and OTHER 200, total is 1000, cash 500 and
			// cheque 300; any other mode appears only in the total.
			String[] modes = {"CASH", "CHEQUE", "COUPON", "CARD"};
			String sums = "";
			for (String mode : modes) {
				sums += ", sum(case when upper(r.RCP_MODE) = '" + mode + "' then r.RCP_AMOUNT else 0 end) as " + mode;
			}
			ResultSet rs = DatabaseUtil.getResultSet(con, "select cast(r.RCP_DATE as date) as transday, sum(r.RCP_AMOUNT) as total" + sums
					+ receiptFilter(repcode, fromDate, toDate, TransType) + " group by cast(r.RCP_DATE as date) order by transday");
			while (rs.next()) {
				RecPymtSummary summary = new RecPymtSummary();
				summary.setTransDt(rs.getString("transday"));
				summary.setTotalAmount(rs.getFloat("total"));
				summary.setCashAmt(rs.getFloat("CASH"));
				summary.setChequeAmt(rs.getFloat("CHEQUE"));
				summary.setCouponAmt(rs.getFloat("COUPON"));
				summary.setCrCardAmt(rs.getFloat("CARD"));
				// One entry per day, keyed by the date text the database returns.
				store.put(summary.getTransDt(), summary);
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while loading the receipt summary", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/** The receipts with the bills each settled */
	@Override
	public void loadColDetailMap(LinkedHashMap<String, RecPymtTransactionDetail> store, String cmpname, String transactionDate,
			String transactionVoucherNo, int isde, int repcode, String custcode, int app_process) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			// The one transaction date is used as both bounds, so receipts of that single day are
			// read.
			String where = receiptFilter(repcode, transactionDate, transactionDate, null);
			if (given(transactionVoucherNo)) {
				where += " and r.RCP_VOUCHER_NO = '" + escapeSql(transactionVoucherNo) + "'";
			}
			if (given(custcode)) {
				where += " and r.RCP_CCODE = '" + escapeSql(custcode) + "'";
			}
			ResultSet rs = DatabaseUtil.getResultSet(con, "select r.*, " + LEDGER + where + " order by r.RCP_ID");
			while (rs.next()) {
				RecPymtTransactionDetail receipt = new RecPymtTransactionDetail();
				receipt.setTransDt(rs.getString("RCP_DATE"));
				receipt.setTransSlNo(rs.getString("RCP_ID"));
				receipt.setTransVoucherNo(rs.getString("RCP_VOUCHER_NO"));
				receipt.setpartyledgercode(rs.getString("RCP_CCODE"));
				receipt.setvouchertype(rs.getString("RCP_MODE"));
				receipt.setpymtAmount(rs.getFloat("RCP_AMOUNT"));
				receipt.setdiscamount(rs.getFloat("RCP_DISCOUNT"));
				receipt.setOtherAdjAmount(rs.getFloat("RCP_ON_ACCOUNT"));
				// Net amount adds the discount to the amount paid: 900 and 100 give 1000.
				receipt.setnetamount(rs.getFloat("RCP_AMOUNT") + rs.getFloat("RCP_DISCOUNT"));
				receipt.setchequeno(rs.getString("RCP_CHEQUE_NO"));
				receipt.setchequedt(rs.getString("RCP_CHEQUE_DT"));
				receipt.setchequebankname(rs.getString("RCP_BANK_NAME"));
				setLedger(receipt, rs);
				List<BillDetails> bills = new ArrayList<>();
				// Each receipt's bill lines are read with a second query on the same connection
				// while the receipt rows are still being read.
				ResultSet billRs = DatabaseUtil.getResultSet(con, "select * from med_receipt_dtl where RCP_ID = " + rs.getInt("RCP_ID"));
				while (billRs.next()) {
					BillDetails bill = new BillDetails();
					bill.setbillseqno(billRs.getLong("BILL_SEQNO"));
					bill.setbillrefno(billRs.getString("BILL_REFNO"));
					bill.setbilldate(billRs.getString("BILL_DATE"));
					bill.setbillamount(billRs.getDouble("BILL_AMOUNT"));
					bill.setadjustedamount(billRs.getDouble("ADJUSTED"));
					bill.setdiscamt(billRs.getDouble("DISC_AMT"));
					bill.setshortage(billRs.getDouble("SHORTAGE"));
					bill.setexcess(billRs.getDouble("EXCESS"));
					bill.setmrcamt(billRs.getDouble("MRC_AMT"));
					bills.add(bill);
				}
				receipt.setadjustedbilldetails(bills);
				store.put(receipt.getTransVoucherNo(), receipt);
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while loading the receipt details", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/** The rep's messages (to or from the rep, or to the rep's mobile), newest first; msgstatus 1 unread, 2 read */
	@Override
	public void LoadMessages(LinkedHashMap<String, InstantMessageList> store, int repId, int msgstatus, long from, long to,
			String repmobno, int parentId, String msgfilter) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			// Matches messages to or from the rep id, given as quoted text, or sent to the rep's
			// mobile number when one is given.
			String where = " from med_instant_msg where (TO_ID = '" + repId + "' or FROM_ID = '" + repId + "'"
					+ (given(repmobno) ? " or REP_MOBNO = '" + escapeSql(repmobno) + "'" : "") + ")";
			// Status 1 reads 'U' and status 2 reads 'R'; any other value returns both.
			if (msgstatus == 1 || msgstatus == 2) {
				where += " and MSG_STATUS = '" + (msgstatus == 1 ? "U" : "R") + "'";
			}
			// A positive parentId keeps only messages stored with that parent id.
			if (parentId > 0) {
				where += " and PARENT_ID = " + parentId;
			}
			if (given(msgfilter)) {
				where += " and (TITLE like '%" + escapeSql(msgfilter) + "%' or DESCR like '%" + escapeSql(msgfilter) + "%')";
			}
			// Newest message first, sliced by range, keyed by message id.
			ResultSet rs = DatabaseUtil.getResultSet(con, paged("*" + where, "MSG_ID desc", 0) + range(from, to) + " order by A.RN");
			while (rs.next()) {
				InstantMessageList message = new InstantMessageList();
				message.setmessageid(rs.getInt("MSG_ID"));
				message.setfromid(rs.getString("FROM_ID"));
				message.setfromname(rs.getString("FROM_NAME"));
				message.settoid(rs.getString("TO_ID"));
				message.settoname(rs.getString("TO_NAME"));
				message.setrepmobno(rs.getString("REP_MOBNO"));
				message.settitle(rs.getString("TITLE"));
				message.setdesc(rs.getString("DESCR"));
				message.setmsgdate(rs.getString("MSG_DATE"));
				message.setmsgstatus(rs.getString("MSG_STATUS"));
				store.put(String.valueOf(message.getmessageid()), message);
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while loading the messages", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/** Sends a message (unread until marked); answers its id */
	@Override
	public String InsertMessages(Connection con, InstantMessageList message) throws Exception {
		// The new message takes the highest id plus one. It is inserted as unread ('U') with the
		// database's current time. The id carried by the passed message is stored as PARENT_ID, so
		// callers put there the message being answered. The caller's connection is used and no
		// commit is made here.
		String id = DatabaseUtil.getString(con, "select isnull(max(MSG_ID),0) + 1 from med_instant_msg");
		try (PreparedStatement ps = con.prepareStatement("insert into med_instant_msg (MSG_ID, FROM_ID, FROM_NAME, TO_ID, TO_NAME,"
				+ " REP_MOBNO, TITLE, DESCR, MSG_DATE, MSG_STATUS, PARENT_ID) values (?,?,?,?,?,?,?,?,getdate(),'U',?)")) {
			ps.setString(1, id);
			ps.setString(2, message.getfromid());
			ps.setString(3, message.getfromname());
			ps.setString(4, message.gettoid());
			ps.setString(5, message.gettoname());
			ps.setString(6, message.getrepmobno());
			ps.setString(7, message.gettitle());
			ps.setString(8, message.getdesc());
			ps.setInt(9, message.getmessageid());
			ps.executeUpdate();
		}
		return id;
	}

	/** The unread messages to the rep */
	@Override
	public int getMessageCount(int repId, String repmobno) throws Exception {
		// Counts unread messages to the rep id or to the mobile number; messages sent from the rep
		// are not counted. The count text is parsed into an int.
		return Integer.parseInt(DatabaseUtil.getString("select count(*) from med_instant_msg where MSG_STATUS = 'U' and (TO_ID = '"
				+ repId + "'" + (given(repmobno) ? " or REP_MOBNO = '" + escapeSql(repmobno) + "'" : "") + ")"));
	}

	@Override
	public String changeMessageStatus(long msgid) throws Exception {
		// Marks the message read ('R'). Answers "1" when a row with that id changed and "0"
		// otherwise.
		return DatabaseUtil.executeQuery("update med_instant_msg set MSG_STATUS = 'R' where MSG_ID = " + msgid) > 0 ? "1" : "0";
	}

	/** The rep's travel points between the dates (yyyy-MM-dd), of one transaction type when given */
	@Override
	public void loadTravelledPlaces(LinkedHashMap<String, TravelledPlaceList> store, int repId, String transType, String fromdate,
			String todate, String cmpname, String itype) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			// The rep id goes in as quoted text. Dates compare the date part only, with both ends
			// inclusive, and points come in id order, keyed by id.
			String travelQry = "select * from med_travelled_place where REP_ID = '" + repId + "'";
			if (given(fromdate)) {
				travelQry += " and cast(TRAVEL_DATE as date) >= '" + escapeSql(fromdate) + "'";
			}
			if (given(todate)) {
				travelQry += " and cast(TRAVEL_DATE as date) <= '" + escapeSql(todate) + "'";
			}
			if (given(transType)) {
				travelQry += " and TRANS_TYPE = '" + escapeSql(transType) + "'";
			}
			ResultSet rs = DatabaseUtil.getResultSet(con, travelQry + " order by TRAVEL_ID");
			while (rs.next()) {
				TravelledPlaceList place = new TravelledPlaceList();
				place.settravelid(rs.getInt("TRAVEL_ID"));
				place.setrepid(rs.getString("REP_ID"));
				place.setcustid(rs.getString("CUST_ID"));
				place.setlat(rs.getString("LAT"));
				place.setlng(rs.getString("LNG"));
				place.settitle(rs.getString("TITLE"));
				place.setdesc(rs.getString("DESCR"));
				place.settranstype(rs.getString("TRANS_TYPE"));
				place.setTransactionId(rs.getString("TRANSACTION_ID"));
				place.setprocesstype(rs.getString("PROCESS_TYPE"));
				store.put(String.valueOf(place.gettravelid()), place);
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while loading the travelled places", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/** Stores a travel point of the rep, now; answers its id */
	@Override
	public String insertTravelledPlaces(Connection con, TravelledPlaceList place) throws Exception {
		// The connection passed in is closed in finally, after success or failure, so the caller
		// cannot use it afterwards. The new point takes the highest id plus one, and TRAVEL_DATE
		// is the database's current time.
		try {
			String id = DatabaseUtil.getString(con, "select isnull(max(TRAVEL_ID),0) + 1 from med_travelled_place");
			try (PreparedStatement ps = con.prepareStatement("insert into med_travelled_place (TRAVEL_ID, REP_ID, CUST_ID, LAT, LNG,"
					+ " TITLE, DESCR, TRANS_TYPE, TRANSACTION_ID, PROCESS_TYPE, TRAVEL_DATE) values (?,?,?,?,?,?,?,?,?,?,getdate())")) {
				ps.setString(1, id);
				ps.setString(2, place.getrepid());
				ps.setString(3, place.getcustid());
				ps.setString(4, place.getlat());
				ps.setString(5, place.getlng());
				ps.setString(6, place.gettitle());
				ps.setString(7, place.getdesc());
				ps.setString(8, place.gettranstype());
				ps.setString(9, place.getTransactionId());
				ps.setString(10, place.getprocesstype());
				ps.executeUpdate();
			}
			return id;
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}
}
