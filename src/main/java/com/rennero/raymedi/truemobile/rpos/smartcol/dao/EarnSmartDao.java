package com.rennero.raymedi.truemobile.rpos.smartcol.dao;

import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.common.util.DigestUtil;
import com.rennero.raymedi.truemobile.util.common.CommonFunction;
import com.rennero.raymedi.truemobile.util.common.TruemobileDao;
import com.rennero.raymedi.truemobile.util.smartcol.model.BankList;
import com.rennero.raymedi.truemobile.util.smartcol.model.CompanyList;
import com.rennero.raymedi.truemobile.util.smartcol.model.ConfigList;
import com.rennero.raymedi.truemobile.util.smartcol.model.CustomerList;
import com.rennero.raymedi.truemobile.util.smartcol.model.DEServerConnectModel;
import com.rennero.raymedi.truemobile.util.smartcol.model.DoctorsList;
import com.rennero.raymedi.truemobile.util.smartcol.model.RemarksList;
import com.rennero.raymedi.truemobile.util.smartcol.model.RepList;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The SmartCol (EarnSmart) data of the RPOS base products
 */
public class EarnSmartDao implements TruemobileDao {

	private static final Logger LOGGER = Logger.getLogger("EarnSmartDao.class");
	private static final SecureRandom RANDOM = new SecureRandom();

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
	private static String q(String value) {
		return value == null ? "" : value.replace("'", "''");
	}

	private static boolean given(String value) {
		return value != null && !value.trim().isEmpty();
	}

	/** Changed after the app's last sync: the timestamp is epoch milliseconds or a date */
	private static String changedSince(String column, int allrecords, String timestamp) {
		if (allrecords == 1 || !given(timestamp)) {
			return "";
		}
		String since = timestamp.matches("\\d+") ? new Timestamp(Long.parseLong(timestamp)).toString() : timestamp;
		return " and " + column + " > '" + q(since) + "'";
	}

	/** The query ordered by the given column and, from page 1 on, limited to the page (CommonFunction's pages) */
	private static String paged(String select, String orderBy, int page) {
		String query = "select * from (select row_number() over (order by " + orderBy + ") as RN, " + select + ") A";
		return page > 0 ? query + new CommonFunction().getPaginationLimit(page) : query;
	}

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
			ResultSet rs = DatabaseUtil.getResultSet(con, "select top 1 mc_name, getdate() as now from med_company");
			DEServerConnectModel server = new DEServerConnectModel();
			server.setServer("Connected");
			if (rs.next()) {
				server.setCompanyName(rs.getString("mc_name"));
				server.setdatabasetsid(new SimpleDateFormat("yyyyMMddHHmmss").format(rs.getTimestamp("now")));
			}
			store.put(server.getServer(), server);
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while connecting the server", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	@Override
	public void loadRepMap(LinkedHashMap<String, RepList> store, int repcode, String repname, String cmpname, int lic_check) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			String repQry = REP_QRY + " where 1=1";
			if (repcode > 0) {
				repQry += " and r.rcode = " + repcode;
			}
			if (given(repname)) {
				repQry += " and r.name like '%" + q(repname) + "%'";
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
		PreparedStatement ps = con.prepareStatement(REP_QRY + " where e.rem_emp_userid = ? and e.rem_emp_password = ?"
				+ " and e.rem_active = 'A'" + (given(mobileNo) ? " and r.phone = ?" : ""));
		ps.setString(1, repname);
		ps.setString(2, DigestUtil.getMD5(passWd == null ? "" : passWd));
		if (given(mobileNo)) {
			ps.setString(3, mobileNo);
		}
		LinkedHashMap<String, RepList> reps = new LinkedHashMap<>();
		CommonFunction.setRepDetails(ps.executeQuery(), reps, 0);
		ps.close();
		return reps.isEmpty() ? null : reps.values().iterator().next();
	}

	/** Records the rep's last backup (sync) date; "1" when the rep is known */
	@Override
	public String UpdateBackupStatus(Connection con, int repcode, String Syncdt) throws Exception {
		try (PreparedStatement ps = con.prepareStatement("update rep set lastsyncdate = ? where rcode = ?")) {
			ps.setString(1, Syncdt);
			ps.setInt(2, repcode);
			return ps.executeUpdate() > 0 ? "1" : "0";
		}
	}

	@Override
	public String getCustQry(String repcode, String custcode, String custfilter, String cmpname, String areacode, int isde,
			int allrecords, String timestamp, int page, int isOutstand) {
		String where = " from CUSTOMERLIST where 1=1";
		if (given(repcode)) {
			where += " and REP_CODE = '" + q(repcode) + "'";
		}
		if (given(custcode)) {
			where += " and CUST_CODE = '" + q(custcode) + "'";
		}
		if (given(custfilter)) {
			where += " and (CUST_NAME like '%" + q(custfilter) + "%' or CUST_PHONE like '%" + q(custfilter) + "%')";
		}
		if (given(areacode)) {
			where += " and AREA = '" + q(areacode) + "'";
		}
		if (isOutstand == 1) {
			where += " and OUTSTANDING > 0";
		}
		return paged("CUST_CODE, CUST_NAME, CUST_ADDR1, CUST_ADDR2, CUST_PLACE, Pincode, CUST_PHONE, email, REP, REP_CODE, AREA,"
				+ " CUSTOMER_ALIAS, CUSTPAYMENTMODE, ISVOUCHERLOCK, CUSTCHQPYMTDAYS, ONLINE_AUTO_BILL, NO_ORDER_REMARKS,"
				+ " MULTI_COMPANY_CODE, OUTSTANDING, STATUS, COMPANY_CODE, ALLOW_BILLING, DEFAULT_DOCTOR, SYNC_TS"
				+ where + changedSince("SYNC_TS", allrecords, timestamp), "CUST_NAME", page);
	}

	private static CustomerList customer(ResultSet rs) throws Exception {
		CustomerList cust = new CustomerList();
		cust.setcustcode(rs.getString("CUST_CODE"));
		cust.setCustName(rs.getString("CUST_NAME"));
		cust.setCustads1(rs.getString("CUST_ADDR1"));
		cust.setCustads2(rs.getString("CUST_ADDR2"));
		cust.setCustads3(rs.getString("CUST_PLACE"));
		cust.setCustpin(rs.getString("Pincode"));
		cust.setCustphone(rs.getString("CUST_PHONE"));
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
		cust.setisactive("I".equalsIgnoreCase(rs.getString("STATUS")) ? 0 : 1);
		cust.setcompcode(rs.getString("COMPANY_CODE"));
		cust.setallowBilling(rs.getInt("ALLOW_BILLING"));
		cust.setdoctorCode(rs.getInt("DEFAULT_DOCTOR"));
		Timestamp ts = rs.getTimestamp("SYNC_TS");
		cust.setTimeStamp(ts == null ? 0 : ts.getTime());
		return cust;
	}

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
			String password = DigestUtil.getMD5(customer.getmyrealpassword());
			PreparedStatement ps = con.prepareStatement("update med_customer_mast set MCM_MOB_PWD = ? where MCM_CUST_CODE = ?");
			ps.setString(1, password);
			ps.setString(2, customer.getcustcode());
			int updated = ps.executeUpdate();
			ps.close();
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
		return String.format("%06d", RANDOM.nextInt(1000000));
	}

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

	@Override
	public String getDoctorQry(int allrecords, String timestamp, int page) {
		return paged("MDM_DOC_CODE, MDM_DOC_NAME, MDM_PHONE, SYNC_TS from med_doctor_mast where 1=1"
				+ changedSince("SYNC_TS", allrecords, timestamp), "MDM_DOC_NAME", page);
	}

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

	@Override
	public void loadBankMap(LinkedHashMap<String, BankList> store, String bankcode, String bankfilter, String cmpname,
			String custcode, int isde) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			String bankQry = "select MBM_BANK_CODE, MBM_BANK_NAME, MBM_SHORT_NAME, MBM_SR_CODE, MBM_BRANCH, MBM_IS_DEFAULT"
					+ " from med_bank_mast where 1=1";
			if (given(bankcode)) {
				bankQry += " and MBM_BANK_CODE = '" + q(bankcode) + "'";
			}
			if (given(bankfilter)) {
				bankQry += " and MBM_BANK_NAME like '%" + q(bankfilter) + "%'";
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
	public void loadBankMap(LinkedHashMap<String, RemarksList> store, String remarksid, String remarksfilter, String cmpname) {
		Connection con = null;
		try {
			con = DatabaseUtil.getConnection();
			String remarksQry = "select MRM_ID, MRM_REMARKS, MRM_COMPCODE, MRM_STATUS from med_remarks_mast where MRM_STATUS = 'A'";
			if (given(remarksid) && remarksid.matches("\\d+")) {
				remarksQry += " and MRM_ID = " + remarksid;
			}
			if (given(remarksfilter)) {
				remarksQry += " and MRM_REMARKS like '%" + q(remarksfilter) + "%'";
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
			config.setSelName(optfor);
			config.setcmpcode(cmpname);
			ResultSet rs = DatabaseUtil.getResultSet(con, "select OPTNAME, OPTVALUE from Options");
			while (rs.next()) {
				for (Method setter : ConfigList.class.getMethods()) {
					if (setter.getName().equalsIgnoreCase("set" + rs.getString("OPTNAME")) && setter.getParameterCount() == 1) {
						Class<?> type = setter.getParameterTypes()[0];
						String value = rs.getString("OPTVALUE");
						setter.invoke(config, type == int.class ? Integer.valueOf(value)
								: type == float.class ? Float.valueOf(value) : value);
					}
				}
			}
			store.put(String.valueOf(cmpname), config);
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while loading the settings", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}
}
