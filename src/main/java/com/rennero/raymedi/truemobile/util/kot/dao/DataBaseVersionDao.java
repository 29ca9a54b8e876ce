/*
 * Reads the current and extension version ids from product config into the caller's map, keyed by
 * current version id. When any row was read, it passes the map and an empty DataBaseVersionList to
 * CommonFunction.setDummy.
 */
package com.rennero.raymedi.truemobile.util.kot.dao;

import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.common.CommonFunction;
import com.rennero.raymedi.truemobile.util.kot.model.DataBaseVersionList;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.LinkedHashMap;

public class DataBaseVersionDao {

	public static LinkedHashMap<String, DataBaseVersionList> loadDataBaseVersionMap(LinkedHashMap<String, DataBaseVersionList> store) {
	   	Connection con=null;
		ResultSet rs=null;
		try{
			con=DatabaseUtil.getConnection();
			String versionQry="select gpc_crnt_verid,gpc_ext_verid from gft_product_config";
			rs=DatabaseUtil.getResultSet(con, versionQry);
			while(rs.next()){
				DataBaseVersionList dbverlist = new DataBaseVersionList();
				dbverlist.setDBVersion(rs.getString("gpc_crnt_verid"));
				dbverlist.setDBExtVersion(rs.getString("gpc_ext_verid"));
				// Rows that share a current version id overwrite each other, so the last one read
				// wins.
				store.put(dbverlist.getDBVersion(), dbverlist);
			}
			if(store.size()>0){
				CommonFunction comfun=new CommonFunction();
				DataBaseVersionList dum = new DataBaseVersionList();
				comfun.setDummy(store, dum);
			}
		}catch (Exception e){
       		e.printStackTrace();
       		// Unlike the category loader, this one rethrows failures as unchecked exceptions, and
       		// the finally block still closes the connection.
       		throw new RuntimeException(e);
       	}finally{
       		DatabaseUtil.closeConnection(con);
       	}
		return store;
	}
}
