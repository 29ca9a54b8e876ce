/*
 * Lists doctors at /smartcol/DoctorsList and counts them at /smartcol/DoctorsList/count, both
 * driven by the same allrec, timestamp and page parameters. The list goes through loadDoctorMap
 * into an ordered map. The count asks the DAO for query text via getDoctorQry and counts that
 * query's result rows itself on a JDBC connection.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.DoctorsList;
import com.rennero.raymedi.truemobile.util.smartcol.model.DoctorsListWrapper;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/DoctorsList")
public class DoctorListResource {

    @GET
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public DoctorsListWrapper getDoctorList(@QueryParam("allrec") int allrecords, @QueryParam("timestamp") String timestamp,
                                            @QueryParam("page") int page) {
        ArrayList<DoctorsList> doctorsList = new ArrayList<>();
        LinkedHashMap<String, DoctorsList> doctorsListMap = new LinkedHashMap<>();
        // If allrec or page is missing, it binds as 0. The returned list keeps the map's insertion
        // order.
        TruemobileDaoFactory.getTruemobileDao().loadDoctorMap(doctorsListMap, allrecords, timestamp, page);
        doctorsList.addAll(doctorsListMap.values());
        return new DoctorsListWrapper(doctorsList);

    }

    @GET
    @Path("count")
    @Produces({ MediaType.TEXT_PLAIN })
    public int getCount(@QueryParam("allrec") int allrecords, @QueryParam("timestamp") String timestamp,
                               @QueryParam("page") int page) {

        Connection con = null;
        int count=0;
        String doctorQry="";
        try {
            // A connection is opened here only when the DAO's class name contains ".rpos.". For
            // any other DAO, con is still null when it is passed to getResultCount and
            // closeConnection.
            if (TruemobileDaoFactory.getTruemobileDao().getClass().getName().contains(".rpos.")){
                con= ConnectionUtil.getConnection();
            }
            doctorQry = TruemobileDaoFactory.getTruemobileDao().
                    getDoctorQry(allrecords, timestamp,page);

            LOGGER.log(Level.INFO, "query :===={res============}:" + doctorQry);

            count = DatabaseUtil.getResultCount(con, doctorQry);

            LOGGER.log(Level.INFO, "query :===={count============}:" + count);

            return count;
        }catch (Exception e) {
            LOGGER.log(Level.INFO, "Exception while processing my",e);
            // Exceptions are logged and rethrown as InternalServerErrorException, giving HTTP 500.
            // The finally block closes the connection after either outcome.
            throw new InternalServerErrorException(e);
        }finally {
            DatabaseUtil.closeConnection(con);
        }
    }
    /**
     * LOGGER is static, so it is set when the class initializes, and declaring it after the
     * methods that use it changes nothing at runtime.
     */
    private static final Logger LOGGER = Logger.getLogger("DoctorListResource.class");
}
