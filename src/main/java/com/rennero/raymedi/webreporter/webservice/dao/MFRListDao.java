/*
 * Reads the MFRMAST entries marked as allowed, each with its allowed items and their highest MRP,
 * and reads and writes the two project properties that decide whether phone and email are shown in
 * that list. getMfrList calls getDisplaySettings once, before its loop, and fills phone and email
 * only when the matching flag is on; updateDisplaySettings writes the same two property rows.
 * getContactDetails reads the company row named by a project property. Every method catches and
 * logs its exceptions instead of throwing them, so callers always get an object back.
 */
package com.rennero.raymedi.webreporter.webservice.dao;

import com.rennero.common.webservice.model.WebServiceStatus;
import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.webreporter.servlet.InitWebReporterServlet;
import com.rennero.raymedi.webreporter.webservice.model.ContactUsModel;
import com.rennero.raymedi.webreporter.webservice.model.MFRListModel;
import com.rennero.raymedi.webreporter.webservice.model.MfrItems;
import com.rennero.raymedi.webreporter.webservice.model.MfrSettingsModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MFRListDao {

	private static final Logger LOGGER = Logger.getLogger("WebReporterUtil.class");

	/**
    * Query executes to get the MFR details. 
    * Each MFR details is used to create the MFR list object
    * @return - MFRListModel Object : Returned the Array list of MFR details
    */
	public static ArrayList<MFRListModel> getMfrList() {

		// Returned in every case: it is empty when no MFRMAST row is allowed or when setup fails
		// before the loop, and it is partial when an exception stops the loop midway.
		ArrayList<MFRListModel> mfrlist = new ArrayList<MFRListModel>();
		
		Connection con = null;
		// The T-SQL + joins Phone and CELL into the single Tel column. GROUP BY over all selected
		// source columns collapses rows that repeat the same code, name, phone, cell and email.
		String mfrQry = "Select Code,Name,Phone + CELL as Tel,Email as Mail from MFRMAST where isnull(allow,0) = 1 group by code,name,phone,cell,email order by name";
		// The derived table keeps one row per pcode and outlet with its highest MRP. The left join
		// keeps products that have no PRODUCT rows, and isnull then reports their MRP as 0. The
		// single parameter takes the MFR code.
		String itemsQry = "Select name,pack,isnull(MRPValue,0) as MRP from promas as a left join (Select PCODE,max(MRP) as MRPValue,retail_outlet_id From PRODUCT Group by pcode,retail_outlet_id) as b on a.pcode = b.pcode and a.retail_outlet_id=b.retail_outlet_id where isnull(allow,0) = 1 and scode = ? order by name";
		PreparedStatement ps;
		
		String additonalDataBaseList = ConnectionUtil.getDBConfigProperty("additional_db_list");
		String dsname = "jdbc/mydb";
		
		try {
 
			String defaultCmp = "Select prop_value from PROJECT_PROPERTIES where prop_name='DEFAULT_COMPANY_TRAN_CODE'";
			String defaultCompany = DatabaseUtil.getString(defaultCmp);

			// This is a case-insensitive substring test. With DEFAULT_COMPANY_TRAN_CODE "ABC" and
			// an additional_db_list that contains "abc", dsname becomes "jdbc/abcdb"; otherwise
			// "jdbc/mydb" is used. If either value is null, toUpperCase throws, and the outer
			// catch returns the empty list.
			if (additonalDataBaseList.toUpperCase().contains(defaultCompany.toUpperCase())) {
				dsname = "jdbc/"+ defaultCompany.toLowerCase()+"db";
			}

			con = ConnectionUtil.getConnection(dsname);
			// Read-uncommitted lets these reads see rows that other transactions have not
			// committed yet.
			con.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);

			ResultSet mfrrs = null, itemsrs = null;
			
			// Prepared once and re-executed for each MFR, with only the code parameter changed.
			ps = con.prepareStatement(itemsQry);
			
			MFRListModel mfr = null;
			ArrayList<MfrItems> itemsList = null;
			MfrItems item = null;
			try {
				// This call opens and closes its own connection, separate from con. It runs once,
				// so the same flags apply to every MFR row.
				MfrSettingsModel mfrSettings = getDisplaySettings();
				mfrrs = DatabaseUtil.getResultSet(con, mfrQry);
				String mfrCode = null;
				while (mfrrs.next()) {
					mfr = new MFRListModel();
					mfrCode = mfrrs.getString("code");
					
					mfr.setmfrCode(mfrCode);
					mfr.setmfrName(mfrrs.getString("name"));
					// When a flag is off, the setter is not called and the field keeps whatever
					// value the new model starts with.
					if (mfrSettings.isShowPhone()) {
						mfr.setmfrPhone(mfrrs.getString("tel"));
					}
					if (mfrSettings.isShowEmail()) {
						mfr.setmfrEmail(mfrrs.getString("mail"));
					}
					
					ps.setString(1, mfrCode);
					
					// Under JDBC, re-executing ps closes the previous items ResultSet. Because of
					// that, only the last one is still open when the finally block runs.
					itemsrs = ps.executeQuery();
					
					itemsList = new ArrayList<MfrItems>();
					while (itemsrs.next()) {
						item = new MfrItems();
						item.setname(itemsrs.getString("name"));
						// MRP is read as a string, so the 0 from isnull arrives as text.
						item.setmrp(itemsrs.getString("mrp"));
						item.setpack(itemsrs.getString("pack"));
						itemsList.add(item);   
					}
					mfr.setmfrItems(itemsList);
					
					mfrlist.add(mfr);
					
					
				}
			} catch (Exception e) {
				// An exception here ends the loop. MFRs added before it stay in mfrlist, and the
				// method still returns normally.
				LOGGER.log(Level.INFO, "Exception while processing my", e);
			} finally {
				// closing the result sets
				if (mfrrs != null) {
					try {
						mfrrs.close();
					} catch (Exception ex) {
						LOGGER.log(Level.INFO, "Exception while processing my", ex);
					}
				}
				if(itemsrs != null){
					try {
						itemsrs.close();
					} catch (Exception ex) {
						LOGGER.log(Level.INFO, "Exception while processing my", ex);
					}
				}
			}
			
		} catch (Exception e) {
			LOGGER.log(Level.INFO,
					"Exception while populating the mrf - items list ", e);
		} finally {
			// Closing the connection last also covers ps and the result sets opened on it.
			if (con != null) { 
				try {
					con.close();
				} catch (Exception ex) {
					LOGGER.log(Level.INFO, "Exception while processing my", ex);
				}
			}
		}

		return mfrlist;
	}
	
	/**
    * Query executes to get the Contact Us details. 
    * The qery returns the company details
    * Compnay details is used to create the Contact US model object 
    * @return - ContactUsModel Object : Returned the Contact US  details
    */
	public static ContactUsModel getContactDetails (){
		
		// Returned with unset fields when no company row matches or the lookup fails.
		ContactUsModel contactDtls = new ContactUsModel();
		ResultSet rs = null;
		Connection con = null;

		try {
			
			con = ConnectionUtil.getConnection();
			con.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
			
			// This reads DEFAULT_COMPANY_CODE, which is a different property from the
			// DEFAULT_COMPANY_TRAN_CODE used to pick the data source in getMfrList.
			String defaultCmp = "Select prop_value from PROJECT_PROPERTIES where prop_name='DEFAULT_COMPANY_CODE'";
			String defaultCompany = DatabaseUtil.getString(defaultCmp);		
				// This overload is given no connection. Both sides are uppercased, so the code
				// matches CMPCODE regardless of case.
				rs = DatabaseUtil.getResultSet("Select * from Companymast where UPPER(CMPCODE) = UPPER('" + defaultCompany +"')");
			
				// If several rows match, each one overwrites the fields, so the last row's values
				// remain.
				while(rs.next()) {
					contactDtls.setcmpName(rs.getString("CNAME"));
					contactDtls.setcmpStreet(rs.getString("STREET"));
					contactDtls.setcmpAddress(rs.getString("ADDRESS"));
					contactDtls.setcmpPlace(rs.getString("PLACE"));
					
					LOGGER.info("BASE PRODUCTT:::::::"+InitWebReporterServlet.base_product);
					
					// The contact, licence and GIR fields are filled only when base_product is
					// "DE" in any case. For other products they stay unset. A null base_product
					// throws, and the catch leaves the name and address already set on this row.
					if("DE".equalsIgnoreCase(InitWebReporterServlet.base_product.toUpperCase())) {
						contactDtls.setcmpPin(rs.getString("PIN"));
						contactDtls.setcmpPhone(rs.getString("PHONE"));
						contactDtls.setcmpCell(rs.getString("CELL"));
						contactDtls.setcmpPager(rs.getString("PAGER"));
						contactDtls.setcmpEmail(rs.getString("EMAIL"));
						contactDtls.setcmpLicno1(rs.getString("DLNO1"));
						contactDtls.setcmpLicno2(rs.getString("DLNO2"));
						contactDtls.setcmpGirno(rs.getString("GIRNO"));
					}
				}
		} catch (Exception e) {

			LOGGER.log(Level.SEVERE, "Exception while fetching the contact details ", e);
		} finally {

			if (con != null) {
				try {
					con.close();
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, "Exception while closing connection: ", e);
				}
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, "Exception while closing result set: ", e);
				}
			}
		}

		return contactDtls;
	
	}
		
	/**
	 * Loads the two MFR list display flags. A flag is true only when its PROP_VALUE is exactly
	 * "1", ignoring case. For example, "1" gives true, while "0", "yes" or a missing row leave the
	 * model's initial value or set false.
	 */
	public static MfrSettingsModel getDisplaySettings(){
		
		MfrSettingsModel settings = new MfrSettingsModel();
		ResultSet rs = null;
		Connection con = null;
		
		try{
			
			con = ConnectionUtil.getConnection();
			con.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
			
			// Both rows come back in one query, and the loop tells them apart by PROP_NAME.
			rs = DatabaseUtil.getResultSet("Select * from project_properties where PROP_NAME in ('MFRLIST_SHOW_PHONE','MFRLIST_SHOW_EMAIL')");
			
			while(rs.next()){
				if("MFRLIST_SHOW_PHONE".equalsIgnoreCase(rs.getString("PROP_NAME")))
				{settings.setShowPhone("1".equalsIgnoreCase(rs.getString("PROP_VALUE")));}
				
				else if("MFRLIST_SHOW_EMAIL".equalsIgnoreCase(rs.getString("PROP_NAME")))
				{settings.setShowEmail("1".equalsIgnoreCase(rs.getString("PROP_VALUE")));}
			}
			
		}catch (Exception e) {

			LOGGER.log(Level.SEVERE, "Exception while fetching the display settings details ", e);
		} finally {

			if (con != null) {
				try {
					con.close();
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, "Exception while closing connection: ", e);
				}
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, "Exception while closing result set: ", e);
				}
			}
		}
		
		return settings;
	}

	/**
	 * Stores both display flags as "1" or "0". Because it issues only UPDATE statements, a
	 * property row that does not exist yet is not created.
	 */
	public static WebServiceStatus updateDisplaySettings(MfrSettingsModel settings) {
		
		WebServiceStatus returnStatus = WebServiceStatus.success();
		Connection con = null;
		ResultSet rs = null;
		
		try{
			
			con = ConnectionUtil.getConnection();

			String psQuery ="update project_properties set prop_value=? where prop_name=?";
			
			// One statement holds two parameter sets. Each addBatch captures the values bound at
			// that moment, so rebinding after the first addBatch does not change the email entry,
			// and executeBatch sends both updates together.
			PreparedStatement ps = con.prepareStatement(psQuery);
			
			if(settings.isShowEmail()){
				ps.setString(1,"1");
			}else{
				ps.setString(1,"0");
			}
			ps.setString(2,"MFRLIST_SHOW_EMAIL");
			ps.addBatch();
			
			if(settings.isShowPhone()){
				ps.setString(1,"1");
			}else{
				ps.setString(1,"0");
			}
			ps.setString(2,"MFRLIST_SHOW_PHONE");
			ps.addBatch();
			ps.executeBatch();
			
		}catch(Exception e){
			LOGGER.log(Level.SEVERE,"Unexpected exception while updating display settings: ", e);
		}finally {

			if (con != null) {
				try {
					con.close();
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, "Exception while closing connection: ", e);
				}
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, "Exception while closing result set: ", e);
				}
			}
		}
		return returnStatus;
	}
}
