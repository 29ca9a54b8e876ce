/*
 * Serves travelled-place records under the smartcol TravelledPlace path: a GET listing filtered by
 * rep, transaction type, date range, company and itype, and a POST that stores one posted record.
 * The listing leaves all work to the DAO. The POST picks a JDBC connection, passes it with the
 * record to the DAO's insert and returns the DAO's string as plain text. Each failure in the POST
 * is logged at INFO level and returned as HTTP 500.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.TravelledPlaceList;
import com.rennero.raymedi.truemobile.util.smartcol.model.TravelledPlaceListWrapper;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/TravelledPlace") 
public class TravelledPlaceResource {
	
	private static final Logger logger= Logger.getLogger("TravelledPlaceDao.class");


	@GET
    @Produces({ "application/xml", "application/json" })
    public TravelledPlaceListWrapper getTravelledPlacesList(
            @QueryParam("repid") int repId,
            @QueryParam("transType") String transType,
            @QueryParam("fromdate") String fromdate,
            @QueryParam("todate") String todate,
    		@QueryParam("cmpname") String cmpname,
    		@QueryParam("itype") String itype){
        List<TravelledPlaceList>  places = new ArrayList<TravelledPlaceList>();
        LinkedHashMap<String, TravelledPlaceList> TravelList = new LinkedHashMap<String, TravelledPlaceList>();
        // The DAO fills the empty LinkedHashMap, and the response list keeps its insertion order;
        // no connection is opened here.
        TruemobileDaoFactory.getTruemobileDao().loadTravelledPlaces(TravelList,repId,transType,fromdate, todate,cmpname,itype); 

        places.addAll(TravelList.values()); 
        TravelledPlaceListWrapper travelledPlaceListWrapper= new TravelledPlaceListWrapper(places);
        return travelledPlaceListWrapper; 
    	
    }
    
	@POST
	@Path("/StoreTravel")
	@Consumes({ MediaType.APPLICATION_JSON,MediaType.APPLICATION_XML })
	@Produces(MediaType.TEXT_PLAIN)
	public String insertMap(TravelledPlaceList myTravel) {
		Connection con = null;
		String travelReturnString="";
		String cmpname = myTravel.getcmpname();
		// strip the "trac" marker to get the company's datasource name
		if (cmpname != null)
			cmpname = cmpname.replace("trac", ""); 
		
		// rpos DAO implementations always use the default connection
		if (TruemobileDaoFactory.getTruemobileDao().getClass().getName()
				.contains(".rpos.")) {
			try {
				con = ConnectionUtil.getConnection();
			} catch (Exception e) {
				logger.log(Level.INFO, "Exception while processing my", e);
				throw new InternalServerErrorException(e);
			}
		} else if(!"".equals(cmpname) && (cmpname != null)){
			try {
				con = ConnectionUtil.getConnection("jdbc/" + cmpname + "db");
			} catch (Exception e) {
				logger.log(Level.INFO, "Exception while processing my", e);
				throw new InternalServerErrorException(e);
			}
		}
		else{
			try {
				con = ConnectionUtil.getConnection();
			} catch (Exception e) {
				logger.log(Level.INFO, "Exception while processing my", e);
				throw new InternalServerErrorException(e);
			}
		}
		try {
			travelReturnString = TruemobileDaoFactory.getTruemobileDao().insertTravelledPlaces(con, myTravel);
			} catch (Exception e) {
				logger.log(Level.INFO, "Exception while processing my", e);
				throw new InternalServerErrorException(e);
			} finally {
				// The connection is closed here whether the insert succeeds or throws.
				DatabaseUtil.closeConnection(con);
			}
		return travelReturnString;
	}


}
