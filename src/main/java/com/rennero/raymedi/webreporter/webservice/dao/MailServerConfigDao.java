/*
 * Reads and writes the outgoing mail settings that are kept as name/value rows in
 * project_properties, and sends a test mail. The password is stored as Base64 text of
 * Blowfish-encrypted bytes under the same key string, which getMailServerConfig decrypts and
 * setMailServerConfig encrypts. setMailServerConfig also replaces the shared
 * SetupConfig.defaultSendMailConfig and creates or updates EMAIL_STATUS. sendTestMail works from
 * the values it is given and touches the database only to look up a missing sender address.
 */
package com.rennero.raymedi.webreporter.webservice.dao;

import com.rennero.common.webservice.model.WebServiceStatus;
import com.rennero.raymedi.common.util.Base64Util;
import com.rennero.raymedi.common.util.CommonUtil;
import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.common.util.SendMailAuthenticationUtil;
import com.rennero.raymedi.common.util.SendMailConfig;
import com.rennero.raymedi.common.util.SetupConfig;
import com.rennero.raymedi.webreporter.servlet.InitWebReporterServlet;
import com.rennero.raymedi.webreporter.webservice.model.MailServerConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class MailServerConfigDao {

	private static final Logger LOGGER = Logger.getLogger("MailServerConfigDao.class");

	/**
	 * Builds the settings from whichever of the six property rows exist. A property with no row
	 * leaves the matching field at the model's initial value.
	 */
	public static MailServerConfig getMailServerConfig( HttpServletRequest request ) {

		MailServerConfig responseData = new MailServerConfig();
		
		// HttpServletRequest.getSession() creates a session if none exists, so the data source
		// comes from that session's "dsname" attribute.
		String dsname = (String)request.getSession().getAttribute("dsname");
		String query = "Select PROP_NAME,PROP_VALUE FROM project_properties where PROP_NAME in ('SMTP_HOST_NAME','SMTP_AUTH_USER','SMTP_AUTH_PWD','FROM_EMAILID','MAIL_PORT_NO','EMAIL_STATUS')";

		ResultSet rs = null;
		Connection con = null;
		
		try {
			con = ConnectionUtil.getConnection(dsname);
			rs = DatabaseUtil.getResultSet(con, query);
			
			while (rs.next()) {
				
				String prop_name = rs.getString("PROP_NAME");
				
				if("SMTP_HOST_NAME".equalsIgnoreCase(prop_name)){
					responseData.setserverName(rs.getString("PROP_VALUE"));
				}else if("MAIL_PORT_NO".equalsIgnoreCase(prop_name)){
					// getInt converts the stored text. A non-numeric value throws, which skips the
					// remaining rows and the auth-flag step below.
					responseData.setportNumber(rs.getInt("PROP_VALUE"));
				}else if("FROM_EMAILID".equalsIgnoreCase(prop_name)){
					responseData.setfromMailId(rs.getString("PROP_VALUE"));
				}else if("SMTP_AUTH_USER".equalsIgnoreCase(prop_name)){
					responseData.setuserName(rs.getString("PROP_VALUE"));
				}else if("EMAIL_STATUS".equalsIgnoreCase(prop_name)){
					String status = rs.getString("PROP_VALUE");
					boolean flg = false;
					// Only "ACTIVE", ignoring case and surrounding spaces, turns this on. For
					// example, " active " gives true, while "INACTIVE" or null gives false.
					if(status != null && ("ACTIVE".equalsIgnoreCase(status.trim())))
						flg = true;
					responseData.setEmailStatus(flg);
				}else if("SMTP_AUTH_PWD".equalsIgnoreCase(prop_name)){
					String val = rs.getString("PROP_VALUE");
					// A blank stored password is skipped, so no decryption is attempted and the
					// password field is left unset.
					if(val != null && val.trim().length()>0){
						byte[] encPwd = Base64Util.base64ToByteArray(val);
						String decPwd = CommonUtil.blowfishDecryption(encPwd,"email_report");
						responseData.setpassword(decPwd);
					}
				}
			}
			
			// Auth is reported as required only when both the user name and the password ended up
			// non-null after the loop.
			if(responseData.getuserName() != null && responseData.getpassword() != null){
				responseData.setisAuthRequired(true);
			}else{
				responseData.setisAuthRequired(false);
			}
			
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while fetching mail server config info ", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
			} catch (Exception ex) {
				LOGGER.log(Level.INFO, "Exception", ex);
			}
			try {
				if (con != null)
					con.close();
			} catch (Exception ex) {
				LOGGER.log(Level.INFO, "Exception", ex);
			}
		}
		return responseData;
	}

	/**
	 * Writes the settings one property at a time and returns an error status when the server name
	 * is blank or any step throws.
	 */
	public static WebServiceStatus setMailServerConfig( MailServerConfig config, HttpServletRequest request ) {

		String query = "Update project_properties set prop_value = ? where prop_name = ?";

		Connection con = null;
		String resource_name = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int mailPort = config.getportNumber();
		String mailServerName = config.getserverName();
		String mailUserName = config.getuserName();
		String mailPassword = config.getpassword();
		boolean isActive= config.getEmailStatus();
		String mailStatus = null;
		if(isActive){
			mailStatus = "ACTIVE";
		}else{
			mailStatus = "INACTIVE";
		}
				
		try {
			// For the "DE" product the session's data source is used; any other product uses the
			// default connection.
			if("DE".equalsIgnoreCase(InitWebReporterServlet.base_product)){
				resource_name = (String)	request.getSession().getAttribute("dsname");
				con = ConnectionUtil.getConnection(resource_name);
			}
			else{
				con = ConnectionUtil.getConnection();
			}
			
			// One statement is reused, and each executeUpdate runs with the values bound just
			// before it.
			ps = con.prepareStatement(query);	
			
				
				// With a blank server name, nothing is written and the else branch returns an
				// error.
				if(mailServerName != null && mailServerName.trim().length() > 0){
					ps.setString(1, mailServerName);
					ps.setString(2, "SMTP_HOST_NAME");
					ps.executeUpdate();
				
					ps.setInt(1, mailPort);
					ps.setString(2, "MAIL_PORT_NO");
					ps.executeUpdate();
				
					ps.setString(1, config.getfromMailId());
					ps.setString(2, "FROM_EMAILID");
					ps.executeUpdate();
				
					if(config.getisAuthRequired()){
						ps.setString(1, mailUserName);
						ps.setString(2, "SMTP_AUTH_USER");
						ps.executeUpdate();
						
						// A blank password skips this update, so the previously stored encrypted
						// password is kept.
						if(mailPassword != null && mailPassword.trim().length() > 0){	
						byte[] encpwd = CommonUtil.blowfishEncryption(mailPassword,"email_report");
						// mailPassword now holds the Base64 ciphertext, which the check below
						// decrypts again.
						mailPassword = Base64Util.byteArrayToBase64(encpwd);
						ps.setString(1, mailPassword);
						ps.setString(2, "SMTP_AUTH_PWD");
						ps.executeUpdate();
						}
						
					}else{
						// Without auth, both the user and password rows are set to SQL NULL.
						ps.setString(1, null);
						ps.setString(2, "SMTP_AUTH_USER");
						ps.executeUpdate();
						
						ps.setString(1, null);
						ps.setString(2, "SMTP_AUTH_PWD");
						ps.executeUpdate();
					}
					
					boolean tls = false;
					// The plain password is needed for the in-memory mail config, so it is
					// decrypted again. TLS is on only when auth is required and both the user and
					// the password are non-blank and not the text "null". For example, auth with
					// user "u" and a blank password gives tls false and auth true.
					if (config.getisAuthRequired()){
						if(mailUserName != null && !"null".equalsIgnoreCase(mailUserName) && mailUserName.trim().length() > 0
								&& mailPassword != null && !"null".equalsIgnoreCase(mailPassword) && mailPassword.trim().length() > 0){
							byte[] encPwd = Base64Util.base64ToByteArray(mailPassword);
							String decPwd = CommonUtil.blowfishDecryption(encPwd,"email_report");
							mailPassword = decPwd;
							tls = true;
						}
					}else{
						mailUserName = "";
					}
					boolean auth = ( !"".equals(mailUserName) ) ? true : false;
					// This replaces the shared default mail config at once, before EMAIL_STATUS is
					// written.
					SetupConfig.defaultSendMailConfig = new SendMailConfig(mailServerName,mailUserName, mailPassword, mailPort,tls, auth);
					
				boolean hasEntry = false;
				// An update-or-insert: this checks whether an EMAIL_STATUS row exists before
				// deciding which statement to run.
				rs = DatabaseUtil.getResultSet(con, " SELECT PROP_VALUE FROM PROJECT_PROPERTIES WHERE PROP_NAME = 'EMAIL_STATUS'"); 
				
				if(rs.next()) {
					hasEntry = true;
				}
				rs.close();
				rs = null;
				
				if(hasEntry) {
					DatabaseUtil.executeQuery(con, " UPDATE PROJECT_PROPERTIES SET PROP_VALUE = '"+mailStatus+"' WHERE PROP_NAME = 'EMAIL_STATUS'");
				}
				else {
					DatabaseUtil.executeQuery(con, "INSERT INTO PROJECT_PROPERTIES(PROP_NAME,PROP_VALUE) VALUES('EMAIL_STATUS','"+mailStatus+"')");
				}
				
			}else{
				return WebServiceStatus.error("Mailserver name is empty");
			}
		} catch (Exception ex) {
			LOGGER.log(Level.INFO, "Exception ", ex);
			// Updates already executed above are not rolled back here.
			return WebServiceStatus.error("Internal server error");
		} finally{
			// Closed in order: result set, statement, then connection.
			try{
				if(rs != null)
					rs.close();
			}catch(Exception ex){
				LOGGER.log(Level.INFO, "Exception while closing resultset ", ex);
			}

			try{
				if(ps != null)
					ps.close();
			}catch(Exception ex){
				LOGGER.log(Level.INFO, "Exception while closing statement ", ex);
			}
			
			try{
				if(con != null)
					con.close();
			}catch(Exception ex){
				LOGGER.log(Level.INFO, "Exception while closing connection ", ex);
			}
		}

		return WebServiceStatus.success("Mail server configuration updated successfully");
	}

	/**
	 * Sends one message with "Test Mail" as both subject and body, using the config exactly as
	 * given, with the password in plain text.
	 */
	public static WebServiceStatus sendTestMail( MailServerConfig config ) {
		
		int mailPort = config.getportNumber();
		String mailServerName = config.getserverName();
		String mailUserName = config.getuserName();
		String mailPassword = config.getpassword();
		String fromMailId = config.getfromMailId();
		String toMailId = config.gettoMailId();
		
		try{
			
			// A null, empty or whitespace-only sender address falls back to the stored
			// FROM_EMAILID.
			if(fromMailId == null || "".equalsIgnoreCase(fromMailId) || fromMailId.trim().length() < 1){
				fromMailId = DatabaseUtil.getProjectProperty("FROM_EMAILID");
			}
			
			LOGGER.log(Level.INFO, "fromMailId Value on Mail Sending : " + fromMailId);
			boolean tls = false;
			// Follows the same tls and auth rules as setMailServerConfig, except that the password
			// is not decrypted.
			if (config.getisAuthRequired()){
				if(mailUserName != null && !"null".equalsIgnoreCase(mailUserName) && mailUserName.trim().length() > 0
						&& mailPassword != null && !"null".equalsIgnoreCase(mailPassword) && mailPassword.trim().length() > 0){
					tls = true;
				}
			}else{
				mailUserName = "";
			}
			
			boolean auth = ( !"".equals(mailUserName) ) ? true : false;
			String [] toMailIdArr= new String[1];
			// Splitting on commas does not trim entries: "a@x, b@y" gives "a@x" and " b@y". A null
			// toMailId throws, which is reported as an error.
			toMailIdArr =toMailId.split(",");
			String subject="Test Mail";
			
			SendMailConfig mailConfig = new SendMailConfig(mailServerName,mailUserName, mailPassword, mailPort,tls, auth);
			SendMailAuthenticationUtil.postMail(mailConfig,toMailIdArr,null,null, fromMailId, subject, subject);
		}catch(Exception ex){
			LOGGER.log(Level.INFO, "Exception ", ex);
			// The error status carries the exception's own message.
			return WebServiceStatus.error(ex.getMessage());
		}

		return WebServiceStatus.success("Test mail sent successfully");
	}

}
