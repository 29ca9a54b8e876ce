/*
 * Declares the data-access contract behind the SmartCol API for companies, reps, customers,
 * doctors, banks, products, offers, orders, outstanding balances, collections, messages and
 * travelled places. Each loader returns void and hands back rows by filling the LinkedHashMap the
 * caller passes in, which keeps insertion order. Write and verify methods instead return a String,
 * an int or a model object. Only methods that declare throws Exception can report checked
 * failures, so the loaders have to handle errors themselves or throw unchecked ones.
 */
package com.rennero.raymedi.truemobile.util.common;

import com.rennero.raymedi.truemobile.util.smartcol.model.BankList;
import com.rennero.raymedi.truemobile.util.smartcol.model.CompanyList;
import com.rennero.raymedi.truemobile.util.smartcol.model.ConfigList;
import com.rennero.raymedi.truemobile.util.smartcol.model.CustomerList;
import com.rennero.raymedi.truemobile.util.smartcol.model.DEServerConnectModel;
import com.rennero.raymedi.truemobile.util.smartcol.model.DoctorsList;
import com.rennero.raymedi.truemobile.util.smartcol.model.InstantMessageList;
import com.rennero.raymedi.truemobile.util.smartcol.model.OfferList;
import com.rennero.raymedi.truemobile.util.smartcol.model.OrderInfoList;
import com.rennero.raymedi.truemobile.util.smartcol.model.OrderList;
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

import java.sql.Connection;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * The data of the SmartCol API, one implementation per base product (TruemobileDaoFactory loads it)
 */
public interface TruemobileDao {

	/**
	 * Overloaded with the next method. The two differ in arity, which is what separates them,
	 * because both map types erase to plain LinkedHashMap at runtime.
	 */
	void loadCompanyMap(LinkedHashMap<String, CompanyList> store, String username);

	void loadCompanyMap(LinkedHashMap<String, DEServerConnectModel> store);

	/**
	 * Returns nothing, so whatever it finds for cmpname can only reach the caller through the
	 * store map.
	 */
	void gettsid(LinkedHashMap<String, DEServerConnectModel> store, String cmpname);

	/**
	 * repcode is an int here, but loadCustomerMap takes it as a String, so a caller moving between
	 * the two has to convert it.
	 */
	void loadRepMap(LinkedHashMap<String, RepList> store, int repcode, String repname, String cmpname, int lic_check);

	/**
	 * One of the few methods handed an open java.sql.Connection; the interface leaves that
	 * connection's use and closing to the caller and the implementation.
	 */
	RepList verifyRep(Connection con, String mobileNo, String outletId, String repname, String passWd) throws Exception;

	String UpdateBackupStatus(Connection con, int repcode, String Syncdt) throws Exception;

	void loadCustomerMap(LinkedHashMap<String, CustomerList> store, String repcode, String custcode, String custfilter,
			String cmpname, String areacode, int isde, int allrecords, String timestamp, int page, int isOutstand);

	/**
	 * Takes exactly the arguments of loadCustomerMap except the store, so one set of filters can
	 * be passed to both.
	 */
	String getCustQry(String repcode, String custcode, String custfilter, String cmpname, String areacode, int isde,
			int allrecords, String timestamp, int page, int isOutstand);

	CustomerList verifyCust(Connection con, String mobileNo, String outletId, String custcode, String passWd) throws Exception;

	String UpdateCredentialDetails(CustomerList customer) throws Exception;

	String GetOneTimePassword(String cmpname) throws Exception;

	String UpdateVoucherLock(CustomerList customer) throws Exception;

	void loadDoctorMap(LinkedHashMap<String, DoctorsList> store, int allrecords, String timestamp, int page);

	/**
	 * Mirrors loadDoctorMap's arguments without the store, returning a String rather than filling
	 * a map.
	 */
	String getDoctorQry(int allrecords, String timestamp, int page);

	void loadBankMap(LinkedHashMap<String, BankList> store, String bankcode, String bankfilter, String cmpname,
			String custcode, int isde);

	void loadRemarksMap(LinkedHashMap<String, RemarksList> store, String remarksid, String remarksfilter, String cmpname);

	void loadConfigMap(LinkedHashMap<String, ConfigList> store, String optfor, int userid, int roleid, String cmpname, int isde);

	void loadProductMap(LinkedHashMap<String, PromasList> store, String mfrcode, String supcode, String pcode, String prodfilter,
			String cmpname, int chkstock, int allrecords, String timestamp, String prodcollcode, int page, String type);

	/**
	 * Unlike the customer and doctor pairs, this differs from loadProductMap: it drops type and
	 * adds flag and deviceid, so arguments cannot be forwarded unchanged.
	 */
	String getProductQry(String mfrcode, String supcode, String pcode, String prodfilter, String cmpname, int chkstock,
			int allrecords, String timestamp, String prodcollcode, int page, String flag, String deviceid);

	void loadOfferMap(LinkedHashMap<String, OfferList> store, String pcode, long batchid, String prodfilter, String cmpname,
			int isoffer, int expdays);

	void loadHistoryMap(LinkedHashMap<String, Saleshistory> store, String cmpname, String custcode, String pcode);

	String insertOrderInfo(String cmpname, OrderInfoList orderinfo) throws Exception;

	/**
	 * Has the same parameter list as insertOrderInfo, which is why it needs a distinct name rather
	 * than an overload.
	 */
	String insertOrderInfo_Qty(String cmpname, OrderInfoList orderinfo) throws Exception;

	String insertRUpdateOrder(String cmpname, OrderList order) throws Exception;

	/**
	 * Dates arrive as Strings here, and the interface fixes no format for them, so caller and
	 * implementation must agree on one.
	 */
	void loadOrdDetailsMap(LinkedHashMap<String, OrderStatusDetails> store, String cmpname, String fromDate, String toDate,
			String itype, String ccode, long ordno, long from, long to, String pcode);

	void loadOrdSummaryMap(LinkedHashMap<String, OrderStatusSummary> store, String cmpname, String fromDate, String toDate,
			String itype, String ccode, long ordno, long from, long to, String repcode, int statusid, int isvisitdet);

	/**
	 * asondate is a java.util.Date, while the order and collection loaders take dates as Strings.
	 */
	void loadOutInvListMap(LinkedHashMap<String, OutstandInvList> store, int repcode, String custcode, String invfilter,
			String cmpname, long from, long to, Date asondate, String divisioncode, int actype, int isde, int isrtnblock,
			int showsalesonly);

	void loadOutTotListMap(LinkedHashMap<String, OutstandTotList> store, int repcode, String custcode, String cmpname,
			Date asondate, String divisioncode, String partytype, int actype, String custfilter, String returnwithbillsummary,
			long from, long to, int isde);

	/**
	 * Takes the same arguments as VerifyDN but returns a ReturnResult model instead of a String.
	 */
	ReturnResult insertTransaction(Connection con, int isde, ProcessReceipt receipt) throws Exception;

	String VerifyDN(Connection con, int isde, ProcessReceipt receipt) throws Exception;

	/**
	 * Overloaded with the later loadColDetailMap; the two parameter lists differ in count and
	 * types after the map, which is what lets the compiler choose between them.
	 */
	void loadColDetailMap(LinkedHashMap<String, RecPymtDetail> store, int repcode, String cmpname, String fromDate,
			String toDate, String divisioncode, int actype, String TransType, int isde);

	RecPymtDetail VerifyChq(Connection con, String ChequeNo, String ChequeDt, String outletId, String cmpname, int isde)
			throws Exception;

	void loadColSummaryMap(LinkedHashMap<String, RecPymtSummary> store, int repcode, String cmpname, String fromDate,
			String toDate, String divisioncode, int actype, String TransType, int isde);

	void loadColDetailMap(LinkedHashMap<String, RecPymtTransactionDetail> store, String cmpname, String transactionDate,
			String transactionVoucherNo, int isde, int repcode, String custcode, int app_process);

	/**
	 * Unlike most loaders it takes no cmpname and selects by repId and repmobno.
	 */
	void LoadMessages(LinkedHashMap<String, InstantMessageList> store, int repId, int msgstatus, long from, long to,
			String repmobno, int parentId, String msgfilter);

	String InsertMessages(Connection con, InstantMessageList message) throws Exception;

	/**
	 * Returns a plain int and declares throws Exception, so a failed count surfaces as an
	 * exception rather than a sentinel value.
	 */
	int getMessageCount(int repId, String repmobno) throws Exception;

	String changeMessageStatus(long msgid) throws Exception;

	void loadTravelledPlaces(LinkedHashMap<String, TravelledPlaceList> store, int repId, String transType, String fromdate,
			String todate, String cmpname, String itype);

	/**
	 * The write counterpart of loadTravelledPlaces; like InsertMessages it takes a Connection and
	 * returns a String.
	 */
	String insertTravelledPlaces(Connection con, TravelledPlaceList place) throws Exception;
}
