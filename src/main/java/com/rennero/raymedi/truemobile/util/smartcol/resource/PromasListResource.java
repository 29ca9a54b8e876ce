/*
 * Serves product lists under /smartcol/PromasList. The GET without a subpath has the DAO fill a
 * map and returns its values in a PromasListWrapper. The count subpath instead asks the DAO for
 * query text, runs it on a connection opened here, and returns the resulting number as plain text.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.PromasList;
import com.rennero.raymedi.truemobile.util.smartcol.model.PromasListWrapper;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/PromasList")
public class PromasListResource {

    /**
     * The logger is named by the literal string "PromasListResource.class", not by the class
     * object, so logging settings must use that exact name.
     */
    private static final Logger logger = Logger
            .getLogger("PromasListResource.class");

    /**
     * The allrec query parameter is bound to allrecords. chkstock, allrec and page default to 0
     * when absent. type is passed only here; the count endpoint takes deviceid in its place.
     */
    @GET
    @Produces({
        MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON
    })
    public PromasListWrapper getPromasList(@QueryParam("mfrcode") String mfrcode, @QueryParam("supcode") String supcode,
            @QueryParam("pcode") String pcode, @QueryParam("prodfilter") String prodfilter, @QueryParam("cmpname") String cmpname, @QueryParam("chkstock") int chkstock, @QueryParam("allrec") int allrecords, @QueryParam("timestamp") String timestamp, @QueryParam("prodcollcode") String prodcollcode, @QueryParam("page") int page, @QueryParam("type") String type) {
        List<PromasList> promas = new ArrayList<PromasList>();
        LinkedHashMap<String, PromasList> ProdList = new LinkedHashMap<String, PromasList>();
        // The DAO opens its own data access for this call, and this method holds no connection.
        TruemobileDaoFactory.getTruemobileDao().loadProductMap(ProdList, mfrcode, supcode, pcode, prodfilter, cmpname, chkstock, allrecords, timestamp, prodcollcode, page, type);
        promas.addAll(ProdList.values());
        PromasListWrapper promasListWrapper = new PromasListWrapper(promas);
        return promasListWrapper;
    }

    /**
     * The same filter parameters as the list, so a client can size its paging before fetching
     * pages.
     */
    @GET
    @Path("count")
    @Produces(MediaType.TEXT_PLAIN)
    public int getCount(@QueryParam("mfrcode") String mfrcode, @QueryParam("supcode") String supcode,
            @QueryParam("pcode") String pcode, @QueryParam("prodfilter") String prodfilter, @QueryParam("cmpname") String cmpname, @QueryParam("chkstock") int chkstock, @QueryParam("allrec") int allrecords, @QueryParam("timestamp") String timestamp, @QueryParam("prodcollcode") String prodcollcode, @QueryParam("page") int page, @QueryParam("deviceid") String deviceid) {
        Connection con = null;
        int count = 0;
        String prodQry = "";
        // This marker is passed to getProductQry, which returns count query text in place of the
        // list query.
        String flag = "count";
        try {
            // An implementation whose class name contains ".rpos." always uses the default
            // connection, whatever cmpname holds.
            if(TruemobileDaoFactory.getTruemobileDao().getClass().getName().contains(".rpos.")){
             con = ConnectionUtil.getConnection();
            }else{
                // "".equals(null) is false, so a null cmpname passes the first test and then fails
                // the null check, falling to the default connection. For cmpname "abc" the lookup
                // is "jdbc/abcdb".
                if(!"".equals(cmpname) && cmpname != null){
                    con = ConnectionUtil.getConnection("jdbc/" + cmpname+"db");
                }else{
                    con = ConnectionUtil.getConnection();
                }
            }
            prodQry = TruemobileDaoFactory.getTruemobileDao().getProductQry(mfrcode, supcode, pcode, prodfilter, cmpname, chkstock, allrecords, timestamp, prodcollcode, page, flag, deviceid);
            logger.log(Level.INFO, "query :===={res============}:" + prodQry);
            // The query text built by the DAO runs on the connection chosen above, which must be
            // the database that query targets.
            count = DatabaseUtil.getResultCount(con, prodQry);
            logger.log(Level.INFO, "query :===={count============}:" + count);
        } catch (Exception e) {
            // The failure is logged at INFO with its stack trace, then returned to the client as
            // HTTP 500 after finally closes the connection.
            logger.log(Level.INFO, "Exception while processing my", e);
            throw new InternalServerErrorException(e);
        } finally {
            DatabaseUtil.closeConnection(con);
        }
        return count;
    }
}
