/*
 * Works with the print server database. One method checks whether its status table can be queried.
 * The other queues a KOT print dated today through CommonFunction.insertPrintServer, using the
 * KOTPC profile code.
 */
package com.rennero.raymedi.truemobile.util.kot.dao;

import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.common.CommonFunction;
import com.rennero.raymedi.truemobile.util.common.SystemUtil;

import java.sql.Connection;
import java.sql.ResultSet;

public class PrintServerDao {

	public boolean ConnectPrintServer() {
	   	Connection con=null;
		ResultSet rsPS=null;
		boolean returnvalue;
		try{
			con=DatabaseUtil.getConnection();
			String psQry="select top 1 *  from printserver.dbo.pptstatus";
			rsPS=DatabaseUtil.getResultSet(con, psQry);
			// Any non-null result set counts as reachable, even with no rows; only an exception
			// gives false.
			if(rsPS!=null)
				returnvalue=true;
			else
				returnvalue=false;
		}catch (Exception e){
       		e.printStackTrace();
       		returnvalue=false;
       		return returnvalue;
       	}finally{
       		DatabaseUtil.closeConnection(con);
       	}
		return returnvalue;
	}
    public String kotPrint(String kotId){
       	Connection con=null;
		ResultSet rsPS=null;
		try{
			CommonFunction comfun = new CommonFunction();
			SystemUtil sysUtil = new SystemUtil();
			con=DatabaseUtil.getConnection();
			long profilecode=0;
			rsPS=DatabaseUtil.getResultSet(con,"select mp_mpn_profile_code from med_profile_list where mp_fname='KOTPC'");
			// If several profiles match, the last row read wins; if none match, the code stays 0.
			while(rsPS.next()){
				profilecode = rsPS.getLong("mp_mpn_profile_code");
			}
			
			String date = sysUtil.getDateTime("yyyy-MM-dd");
			
			// Codes 0 and 1 count as not configured, so a message is returned instead of printing.
			if(profilecode <= 1)
			{
				return ("KOT Profile not configure in RPOS6"); 
			}
			
			// The argument is the id followed by the quoted date, e.g. kotId 15 gives
			// 15,'yyyy-MM-dd' with today's date filled in. The result string is returned
			// unchanged.
			return (comfun.insertPrintServer(kotId+","+"'"+date+"'", profilecode));
		
		}catch (Exception e){
       		e.printStackTrace();
       		return ("Failed");
       	}finally{
       		DatabaseUtil.closeConnection(con);
       	}
	}
}
