/*
 * Standalone fix-up that replaces a WR_PEER_GROUP_PORT setting of 80 or 0 with a port chosen by
 * base product. The port is stored back in project_properties and written to
 * tomcat/conf/wrapper_port.conf through PortHandling.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.common.util.SetupConfig;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultPortFix {
private static final Logger LOGGER = Logger.getLogger("PortHandling.class");

	/**
	 * Read once when the class loads, which happens before main sets
	 * SetupConfig.connection_standalone.
	 */
	private static String baseProduct = ConnectionUtil.getDBConfigProperty("BaseProduct");
	public static void fixFor80PortIssue() throws Exception {
		String peerGroupPort = DatabaseUtil.getProjectProperty("WR_PEER_GROUP_PORT");
		LOGGER.log(Level.INFO, " peerGroupPort :: "+peerGroupPort);
		String fileName = "../../tomcat/conf/wrapper_port.conf";
		String query= "update "+PortHandling.getDbPrefix()+"project_properties set prop_value=? where prop_name='WR_PEER_GROUP_PORT'";
		// 80 and 0 map to 8482 for RPOS7, 8382 for RPOS6 and 8282 for DE, written first to the
		// table, then to the file.
		if(peerGroupPort.equalsIgnoreCase("80") || peerGroupPort.equalsIgnoreCase("0")) {
			LOGGER.log(Level.INFO, " Query :"+query);
			LOGGER.info(" Baseproduct ::: "+baseProduct);
			String[] queryParams = new String[1];
			LOGGER.info(" Baseproduct ::: "+baseProduct+" String length -- "+queryParams.length);
			if ("RPOS7".equalsIgnoreCase(baseProduct)) {
				queryParams[0] = "8482";
			} else if ("RPOS6".equalsIgnoreCase(baseProduct)) {
				queryParams[0] = "8382";
			} else if ("DE".equalsIgnoreCase(baseProduct)) {
				queryParams[0] = "8282";
			}
			DatabaseUtil.executeQuery(query, queryParams);
			PortHandling.createFile(fileName, queryParams[0]);
		} else if("RPOS7".equalsIgnoreCase(baseProduct)) {
			PortHandling.createFile(fileName, peerGroupPort);
		}
	}
	
    public static void main(String[] args) {
    	try{
    		// Set before fixFor80PortIssue runs so its database calls happen with this flag in
    		// place.
    		SetupConfig.connection_standalone = true;
			fixFor80PortIssue();
		}catch(Exception ex){
            LOGGER.log(Level.INFO, "Exception while processing my", ex);
            System.exit(1);
        }
        //No Un-Handled Exception means, Mission Accomplished
        System.exit(0);
    }
}
