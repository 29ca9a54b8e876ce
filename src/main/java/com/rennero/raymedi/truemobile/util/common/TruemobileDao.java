package com.rennero.raymedi.truemobile.util.common;

import com.rennero.raymedi.truemobile.util.smartcol.model.BankList;
import com.rennero.raymedi.truemobile.util.smartcol.model.CompanyList;
import com.rennero.raymedi.truemobile.util.smartcol.model.ConfigList;
import com.rennero.raymedi.truemobile.util.smartcol.model.CustomerList;
import com.rennero.raymedi.truemobile.util.smartcol.model.DEServerConnectModel;
import com.rennero.raymedi.truemobile.util.smartcol.model.DoctorsList;
import com.rennero.raymedi.truemobile.util.smartcol.model.RemarksList;
import com.rennero.raymedi.truemobile.util.smartcol.model.RepList;

import java.sql.Connection;
import java.util.LinkedHashMap;

/**
 * The data of the SmartCol API, one implementation per base product (TruemobileDaoFactory loads it)
 */
public interface TruemobileDao {

	void loadCompanyMap(LinkedHashMap<String, CompanyList> store, String username);

	void loadCompanyMap(LinkedHashMap<String, DEServerConnectModel> store);

	void gettsid(LinkedHashMap<String, DEServerConnectModel> store, String cmpname);

	void loadRepMap(LinkedHashMap<String, RepList> store, int repcode, String repname, String cmpname, int lic_check);

	RepList verifyRep(Connection con, String mobileNo, String outletId, String repname, String passWd) throws Exception;

	String UpdateBackupStatus(Connection con, int repcode, String Syncdt) throws Exception;

	void loadCustomerMap(LinkedHashMap<String, CustomerList> store, String repcode, String custcode, String custfilter,
			String cmpname, String areacode, int isde, int allrecords, String timestamp, int page, int isOutstand);

	String getCustQry(String repcode, String custcode, String custfilter, String cmpname, String areacode, int isde,
			int allrecords, String timestamp, int page, int isOutstand);

	CustomerList verifyCust(Connection con, String mobileNo, String outletId, String custcode, String passWd) throws Exception;

	String UpdateCredentialDetails(CustomerList customer) throws Exception;

	String GetOneTimePassword(String cmpname) throws Exception;

	String UpdateVoucherLock(CustomerList customer) throws Exception;

	void loadDoctorMap(LinkedHashMap<String, DoctorsList> store, int allrecords, String timestamp, int page);

	String getDoctorQry(int allrecords, String timestamp, int page);

	void loadBankMap(LinkedHashMap<String, BankList> store, String bankcode, String bankfilter, String cmpname,
			String custcode, int isde);

	void loadBankMap(LinkedHashMap<String, RemarksList> store, String remarksid, String remarksfilter, String cmpname);

	void loadConfigMap(LinkedHashMap<String, ConfigList> store, String optfor, int userid, int roleid, String cmpname, int isde);
}
