package com.rennero.raymedi.truemobile.util.kot.dao;

import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.kot.model.TrueMobileServerConnectModel;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class will check the server connection and load the company name
 */
public final class ServerConnectDao{
	/**
	 * Static-only; no instances.
	 */
	private ServerConnectDao(){}
	private final static Logger logger = Logger.getLogger("ServerConnectDao.class");
    /**
     * This Will Load the company name into the store, keyed by the server status
     *
     * @param store
     * @return LinkedHashMap<String, TrueMobileServerConnectModel>
     */
    public static LinkedHashMap<String, TrueMobileServerConnectModel> loadCompanyMap(LinkedHashMap<String, TrueMobileServerConnectModel> store) {
        Connection con = null;
        ResultSet rs = null;
         
        try {
            //open a connection to the server
            con = DatabaseUtil.getConnection();           

            // Only the first company row is read.
            String companynameQry = "select top 1 mc_name from med_company";
            rs = DatabaseUtil.getResultSet(con, companynameQry);
            TrueMobileServerConnectModel cmpname = new TrueMobileServerConnectModel();
            // The status is set before the query result is read, so a reachable server with no
            // company row still yields a "Connected" entry, just without a company name.
            cmpname.setServer("Connected");      

            while (rs.next()) {                
              cmpname.setCompanyName(rs.getString("mc_name"));
            }    

            // Always keyed by "Connected", so repeated calls replace the same entry.
            store.put(cmpname.getServer(), cmpname);

        } catch (Exception e) {
        	// Errors are logged, not rethrown. On failure the store comes back without a
        	// "Connected" entry.
        	logger.log(Level.INFO, "Exception while processing my", e);
        } finally {
            DatabaseUtil.closeConnection(con);            
        }
        return store;
    }

}
