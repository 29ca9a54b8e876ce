/*
 * Checks the local gateway installation against the database. The gateway executable and its ini
 * file must exist in the gateway directory three levels up. The ini file's CUSTOMERID must match
 * the shop's customer id, and the port at the end of SERVERPATH must match the peer group port
 * stored in the database. Exit status 0 means every check passed, 1 a missing executable, and 2 a
 * missing ini file, a mismatch or any other failure.
 */
package com.rennero.raymedi.webreporter.util.postReqCheck;

import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.common.util.SetupConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class gatewayPropCheck 
{
	 private static final Logger LOGGER = Logger.getLogger("gatewayPropCheck.class");
	public static void main(String args[])
	{
		int systemExitStatus = 0;
		try
		{
			SetupConfig.connection_standalone = true;
			String custId = "";
			String serverPath = "";
			String portNum = "";
			Properties prop = new Properties();
			String appPath = new File("../../../gft_gateway/").getAbsolutePath();
            LOGGER.info("Check File:::" + new File(appPath + "/gft_gateway.ini").exists());
            boolean isFileExist =new File(appPath + "/gft_gateway.ini").exists();
            boolean isExeExist =new File(appPath + "/gft_gateway.exe").exists();
            // The executable is checked before the ini file, so when both are missing the status
            // is 1.
            if(isExeExist==false)
            {
            	systemExitStatus = 1;
            	throw new Exception("Cannot find gateway exe");
            }
            if(isFileExist == false)
            {
            	systemExitStatus = 2;
            	throw new Exception("Cannot find gateway ini file");
            }
             // The ini file is read as Java properties, so its entries must be in key=value form.
             InputStream input = new FileInputStream(appPath + "/gft_gateway.ini");
             prop.load(input);
             custId = prop.getProperty("CUSTOMERID");
             serverPath = (prop.getProperty("SERVERPATH"));
             int portIndex = serverPath.lastIndexOf(":");
             portNum = serverPath.substring(portIndex+1,prop.getProperty("SERVERPATH").length());
             // The customer id is checked first; a port mismatch is reported only when the id
             // matches.
             if(!checkCustId(custId))
             {
            	 LOGGER.info("Mismatched customer id:::::"+custId);
            	 systemExitStatus = 2;
            	 throw new Exception("Mismatched customer id");
            	 }
             else if(!checkPortValue(portNum))
             {
            	 LOGGER.info("Mismatched Port Number ::::"+portNum);
            	 systemExitStatus = 2;
            	 throw new Exception("Mismatched Port number");
            }
		}
		catch(Exception ex)
		{
			LOGGER.log(Level.INFO, "Gateway property check failed", ex);
			System.exit(systemExitStatus != 0 ? systemExitStatus : 2);
		}
		
		System.exit(systemExitStatus);
	
	}
	
	public static boolean checkCustId(String custId) throws Exception
	{
		LOGGER.info("Getting the customer id");
		// Uses the same DE schema-prefix rule as the port query, and compares the ini value with
		// the single value DatabaseUtil.getString returns, ignoring case.
		String customerIdQuery = "select MSM_CUSTOMERID as customerId from " + GatewayEnableCheck.getDbPrefix()
                + "med_shop_mast";
				if(custId.equalsIgnoreCase(DatabaseUtil.getString(customerIdQuery)))
				{
					return true;
				}
				else
				{
					return false;
				}
	}
	
	public static boolean checkPortValue(String portNo) throws Exception
	{
		// Ports are compared as text, so "08080" does not match a stored "8080".
		if(portNo.equalsIgnoreCase(GatewayEnableCheck.getPortValue()))
		{
			return true;
		}
		return false;
		
	}
	
}
