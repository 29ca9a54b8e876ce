/*
 * Decides from a local settings file whether this installation points at test servers and, if so,
 * overwrites a fixed set of project_properties rows with development values. main runs
 * checkIsDevMode, then passes the getdevProperties map to updateDevConfiguration, and reports the
 * outcome only through the process exit code.
 */
package com.rennero.raymedi.webreporter.util.preReqCheck;

import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.common.util.SetupConfig;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EnvironmentCheck {
	private final static Logger LOGGER = Logger.getLogger("EnvironmentCheck.class");
	
	public static boolean checkIsDevMode() throws Exception{
		boolean isDevMode=false;
		Properties myProp = new Properties();
        // The path resolves against the working directory, so the tool must start three levels
        // below the folder holding the file; a missing file ends as exit code 1.
        InputStream input = new FileInputStream("../../../localdata.ini");
        myProp.load(input);
        // Absent keys become empty strings, so the contains checks below fail quietly instead of
        // throwing.
        String gftprov_serverpath=myProp.getProperty("GFTPROV_SERVERPATH")==null?"":myProp.getProperty("GFTPROV_SERVERPATH");
        String gftstoreserver=myProp.getProperty("GFTSTORESERVER")==null?"":myProp.getProperty("GFTSTORESERVER");
        String gftserver=myProp.getProperty("GFTSERVER")==null?"":myProp.getProperty("GFTSERVER");
        // One match is enough: GFTSERVER set to samtest01 makes the result true even when the
        // other two keys are absent.
        if(gftprov_serverpath.contains("labtest")||gftprov_serverpath.contains("samtest")||gftstoreserver.contains("storetest")||gftserver.contains("labtest")||gftserver.contains("samtest")){
        	isDevMode=true;
        }
		return isDevMode;
	}
	
	public static void updateDevConfiguration(Map<String, String> devProps) throws Exception{
		Connection con = null;
		PreparedStatement ps = null;
		String Query;
		con = DatabaseUtil.getConnection();

		// Each entry sets prop_value on rows whose prop_name equals the key; a key with no row
		// changes nothing, and the zero count from executeUpdate is not checked.
		for (Map.Entry<String, String> props : devProps.entrySet()) {
			LOGGER.info("Key:::::::::" + props.getKey());
			LOGGER.info("val:::::::::" + props.getValue());
			Query = "update project_properties set prop_value=? where prop_name=?";
			ps = con.prepareStatement(Query);
			ps.setString(1, props.getValue());
			ps.setString(2, props.getKey());
			ps.executeUpdate();

		}
	}
	
	public static Map<String, String> getdevProperties(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("SAM_URL", "http://labtest.example");
		map.put("PEER_GROUP_SITE", "mysqldb:7373");
		map.put("TRUEALERT_BASE_URL", "https://sites1.example/");
		map.put("TRUEALERTS_URL", "https://sites1.example/Alert");
		map.put("ECOMMERCE_SAM_URL","http://labtest.example/license_module/addonActivation.php?req=plugin");
		return map;
	}
	public static void main(String[] args) {
		SetupConfig.connection_standalone = true;
		try {
			if(checkIsDevMode()){
				Map<String, String> devProps=getdevProperties();
				updateDevConfiguration(devProps);
			 System.exit(0);
			}else{
				// Exit 11 means no test marker was found and nothing was changed; 0 means the
				// updates ran.
				System.exit(11);
			}
		} catch (FileNotFoundException e) {
			LOGGER.log(Level.SEVERE, "FileNotFoundException ::::", e);
			System.exit(1);
		} catch (NullPointerException e) {
			LOGGER.log(Level.SEVERE, "NullPointerException ::::", e);
			System.exit(2);
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, "IOException ::::", e);
			System.exit(3);
		} catch (SQLException e) {
			LOGGER.log(Level.SEVERE, "SQLException ::::", e);
			System.exit(4);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Exception ::::", e);
			System.exit(5);
		}
	}
}
