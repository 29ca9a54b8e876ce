/*
 * Handles password changes and OTP flags for users. changePassword checks its inputs, finds
 * employee rows that match the user name and the digest of the old password, writes the digest of
 * the new password for each match, and for the DE base product adds an audit row. getOTPStatus and
 * setOTPStatus read and write the is_otp column of acmas in the data source the caller names, and
 * return their results as WebServiceStatus.
 */
package com.rennero.raymedi.webreporter.webservice.dao;

import com.rennero.common.webservice.model.WebServiceStatus;
import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.common.util.DigestUtil;
import com.rennero.raymedi.webreporter.servlet.InitWebReporterServlet;
import com.rennero.raymedi.webreporter.webservice.model.ChangePasswordModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ChangePasswordDao {

	private static final Logger LOGGER = Logger.getLogger("ChangePasswordDao.class");

	// Doubles single quotes so the value can sit inside a SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public static WebServiceStatus changePassword(ChangePasswordModel changeModel) {
		Connection con = null;
		PreparedStatement stmt = null;
		PreparedStatement stmt1 = null;
		ResultSet rs = null;
		try {
		// The checks run in the order user name, old password, new password; the first empty value
		// returns an error before any connection is opened.
		if (changeModel.getuserName() == null || changeModel.getuserName().isEmpty()) {
			return WebServiceStatus.error("Username cannot be empty");
		} else if (changeModel.getoldPassword() == null || changeModel.getoldPassword().isEmpty()) {
			return WebServiceStatus.error("Old password cannot be empty");

		} else if (changeModel.getnewPassword() == null || changeModel.getnewPassword().isEmpty()) {
			return WebServiceStatus.error("New password cannot be empty");
		} else {
			con = ConnectionUtil.getConnection();
			String rpl="";
			String prefix="";
			// For DE, the lookup also reads tran_year and qualifies the table with raymedi..,
			// because each row found is used to name a database below.
			if ("DE".equalsIgnoreCase(InitWebReporterServlet.base_product)) {
				rpl = ",tran_year";
				prefix="raymedi..";
			}
			String q = "Select retail_outlet_id" + rpl + " from "+prefix+"RSM_EMPLOYEE_MASTER ";
			q += "where rem_emp_userid=? and rem_emp_password=?";
			// Stays null unless a row matched, so after the loop it shows whether the old password
			// was correct.
			String dbNamePrefix = null;
			stmt = con.prepareStatement(q);
			stmt.setString(1, changeModel.getuserName());
			stmt.setString(2, DigestUtil.getMD5(changeModel.getoldPassword()));
        	rs = stmt.executeQuery();
			while (rs.next()) {
				if("DE".equalsIgnoreCase(InitWebReporterServlet.base_product)){
				// For DE, the update targets that row's database, so outlet 7 with tran_year 5
				// gives raymedi7_5..; otherwise the prefix is empty and every match updates the
				// same table.
				dbNamePrefix = "raymedi" + rs.getString("retail_outlet_id") + "_" + rs.getString("tran_year") + "..";
				}else{
				dbNamePrefix = "";
				}
				// The statement from an earlier row is closed before the next one is prepared, so
				// only the last one is left for the finally block.
				if (stmt1 != null) {
					stmt1.close();
				}
				stmt1 = con.prepareStatement("Update " + dbNamePrefix
						+ "RSM_EMPLOYEE_MASTER set rem_emp_password=? where rem_emp_userid=?");
				stmt1.setString(1, DigestUtil.getMD5(changeModel.getnewPassword()));
				stmt1.setString(2, changeModel.getuserName());
				int upd = stmt1.executeUpdate();
				if (upd > 0) {
					LOGGER.log(Level.INFO, "Password changed successfully for user : " + changeModel.getuserName()
							+ " in company : " + rs.getString("retail_outlet_id"));
				}
				
			}
			if (dbNamePrefix != null) {
				if ("DE".equalsIgnoreCase(InitWebReporterServlet.base_product)) {
					// The insert is built by concatenation, so the user name passes through
					// escapeSql; it fills both the login and session-id columns and uses the
					// prefix of the last matched row.
					DatabaseUtil.executeQuery("insert into " + dbNamePrefix + "med_aud_master (aud_login,aud_session_id,aud_date,ts,aud_tran_id,aud_remarks) values ('"+escapeSql(changeModel.getuserName())+"','"+escapeSql(changeModel.getuserName())+"',getdate(),getdate(),'WR','Password changed from WebReporter')");
				}
				return WebServiceStatus.success("Password changed successfully");
			} else {
				LOGGER.log(Level.INFO, "Incorrect password for user : " + changeModel.getuserName());
				return WebServiceStatus.error("Incorrect current password");
			}

		}
		} catch (Exception ex) {
			LOGGER.log(Level.INFO, "Exception ", ex);
			return WebServiceStatus.error("Unexpected server error");
		}finally{
			// Each close has its own try, so a failure closing one resource does not stop the
			// others from being closed.
			if(rs!= null){
				try{
					rs.close();
				}catch(Exception ex){
					LOGGER.log(Level.INFO, "Exception while closing resultset ", ex);
				}
			}
			if(stmt!= null){
				try{
					stmt.close();
				}catch(Exception ex){
					LOGGER.log(Level.INFO, "Exception while closing statement ", ex);
				}
			}
			if(stmt1!= null){
				try{
					stmt1.close();
				}catch(Exception ex){
					LOGGER.log(Level.INFO, "Exception while closing statement ", ex);
				}
			}
			if(con!= null){
				try{
					con.close();
				}catch(Exception ex){
					LOGGER.log(Level.INFO, "Exception while closing connection ", ex);
				}
			}
		}
	}

	/**
	 * Returns success("true") only when the first matching row has is_otp equal to "1"; no row,
	 * any other value, or an exception all give success("false").
	 */
	public static WebServiceStatus getOTPStatus(String username,String dsname){
		ResultSet rs=null;
		PreparedStatement ps=null;
		Connection con=null;
		try{
			con = ConnectionUtil.getConnection(dsname);
			ps=con.prepareStatement("Select is_otp from acmas where code=?");
			ps.setString(1, username);
			rs=ps.executeQuery();
			if (rs.next()){
				LOGGER.log(Level.INFO, "is otp "+rs.getString("is_otp"));
				if("1".equalsIgnoreCase(rs.getString("is_otp"))){
					return WebServiceStatus.success("true");
				}
			}
		}catch(Exception e){
			LOGGER.log(Level.INFO, "Exception while fetching otp status info ", e);
		}finally{
			if(rs!= null){
				try{
					rs.close();
				}catch(Exception ex){
					LOGGER.log(Level.INFO, "Exception while closing resultset ", ex);
				}
			}
			if(ps!= null){
				try{
					ps.close();
				}catch(Exception ex){
					LOGGER.log(Level.INFO, "Exception while closing statement ", ex);
				}
			}
			if(con!= null){
				try{
					con.close();
				}catch(Exception ex){
					LOGGER.log(Level.INFO, "Exception while closing connection ", ex);
				}
			}
		}
		return WebServiceStatus.success("false");
	}

	public static WebServiceStatus setOTPStatus(String status,String username,String dsname){
		Connection con=null;
		PreparedStatement ps=null;
		LOGGER.log(Level.INFO, "otp status "+status);
		try{
			con = ConnectionUtil.getConnection(dsname);
			// Only "true", in any letter case, maps to "1"; anything else, null included, stores
			// "0".
			if("true".equalsIgnoreCase(status)){
				status="1";
			}else{
				status="0";
			}
			ps=con.prepareStatement("update acmas set is_otp=? where code=?");
			ps.setString(1, status);
			ps.setString(2, username);
			ps.executeUpdate();
			// Returned even when no acmas row matched the code, since the update count is not
			// checked; an exception falls through to success("false").
			return WebServiceStatus.success("true");
		}catch(Exception e){
			LOGGER.log(Level.INFO, "Exception while fetching otp status info ", e);
		}finally{
			if(ps!= null){
				try{
					ps.close();
				}catch(Exception ex){
					LOGGER.log(Level.INFO, "Exception while closing statement ", ex);
				}
			}
			if(con!= null){
				try{
					con.close();
				}catch(Exception ex){
					LOGGER.log(Level.INFO, "Exception while closing connection ", ex);
				}
			}
		}
		return WebServiceStatus.success("false");
	}
}
