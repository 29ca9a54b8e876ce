/*
 * Serves rep data under the smartcol RepList path: a JSON listing, a verification lookup and a
 * backup-status update. The listing leaves all filtering to the DAO. The other two endpoints first
 * pick a JDBC connection from the company name, pass it to the DAO and close it afterwards.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.RepList;
import com.rennero.raymedi.truemobile.util.smartcol.model.RepListWrapper;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/RepList") 
public class RepListResource {

    /**
     * Under JAX-RS defaults, a missing repcode or lic_check query parameter arrives as 0.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public RepListWrapper getRepList(
    		@QueryParam("repcode") int repcode,
            @QueryParam("repname") String repname,
            @QueryParam("cmpname") String cmpname,
            @QueryParam("lic_check") int lic_check
            ){
        List<RepList>  reps = new ArrayList<RepList>();
        // The DAO fills this empty map; as a LinkedHashMap it keeps insertion order, so the JSON
        // list follows the order the DAO added entries.
        LinkedHashMap<String, RepList> RepList = new LinkedHashMap<String, RepList>();
        TruemobileDaoFactory.getTruemobileDao().loadRepMap(RepList,repcode, repname, cmpname, lic_check); 

        reps.addAll(RepList.values());
        RepListWrapper repListWrapper= new RepListWrapper(reps);
        return repListWrapper;
    	
    }
    
    @GET
	@Path("Verify")
    @Produces({"application/json","application/xml" })
    public RepList verifyRepDtl(
            @QueryParam("mobileNo") String mobileNo,
            @QueryParam("outletId") String outletId,
            @QueryParam("repname") String repname,
            @QueryParam("passWd") String passWd,
            @QueryParam("cmpname") String cmpname) {
    	
        Connection con = null;
        RepList c = null;
        try{
			// A non-null, non-empty company name selects its own datasource, e.g. "abc" gives
			// "jdbc/abcdb"; null or "" uses the default connection.
			if(!"".equals(cmpname) && (cmpname != null))
				con = ConnectionUtil.getConnection("jdbc/" + cmpname + "db");
			else
        		con = ConnectionUtil.getConnection(); 
			 
        	c= TruemobileDaoFactory.getTruemobileDao().verifyRep(con,mobileNo, outletId,repname,passWd);
        }catch(Exception e){
            e.printStackTrace();
            // Any failure, including getting the connection, becomes an HTTP 500 response, and the
            // finally block still closes the connection.
            throw new InternalServerErrorException(e);
        }finally{
            DatabaseUtil.closeConnection(con);
        } 
        return c;         
    }
    
    
    
    @GET
	@Path("UpdateBackupStatus")
    public String UpdateBckStatus(
            @QueryParam("repcode") int repcode,
            @QueryParam("cmpname") String cmpname,
            @QueryParam("Syncdt") String Syncdt) {
    	
        Connection con = null;
        String bckstatus = "";
        try{
			if(!"".equals(cmpname) && (cmpname != null))
				con = ConnectionUtil.getConnection("jdbc/" + cmpname + "db");
			else
        		con = ConnectionUtil.getConnection(); 
			bckstatus = TruemobileDaoFactory.getTruemobileDao().UpdateBackupStatus(con, repcode,Syncdt);
        }catch(Exception e){
            // Here errors are only printed, so the caller receives the initial empty string
            // instead of an error status.
            e.printStackTrace();
        }finally{
            DatabaseUtil.closeConnection(con);
        } 
        return bckstatus;         
    }
}
