/*
 * Customer endpoints under /smartcol/CustomerList cover a filtered, paged customer list and a
 * count for the same filters. They also verify a customer's details, update credentials and
 * voucher locks, and fetch a one-time password. Each endpoint delegates to the shared DAO.
 * verifyCustDtl and getCount open their own JDBC connection, picking a company-specific data
 * source when cmpname is given, and close it in a finally block.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.CustomerList;
import com.rennero.raymedi.truemobile.util.smartcol.model.CustomerListWrapper;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/CustomerList")
public class CustomerListResource {

    private static final Logger logger = Logger.getLogger("CustomerListResource.class");

    @GET
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	public CustomerListWrapper getCustomerList(@QueryParam("repcode") String repcode,
			@QueryParam("custcode") String custcode, @QueryParam("custfilter") String custfilter,
					@QueryParam("cmpname") String cmpname, @QueryParam("areacode") String areacode,
					@QueryParam("isde") int isde, @QueryParam("allrec") int allrecords,
					@QueryParam("timestamp") String timestamp, @QueryParam("page") int page, @QueryParam("isOutstand") int isOutstand ) {
		List<CustomerList> customers = new ArrayList<CustomerList>();
		// The DAO fills this ordered map, and its values become the response list in insertion
		// order. If isde, allrec, page or isOutstand is missing, it arrives as 0.
		LinkedHashMap<String, CustomerList> CustList = new LinkedHashMap<String, CustomerList>();
		TruemobileDaoFactory.getTruemobileDao().loadCustomerMap(CustList,repcode,
				custcode, custfilter, cmpname, areacode, isde, allrecords,timestamp,page,isOutstand);
		customers.addAll(CustList.values());
		CustomerListWrapper customerListWrapper = new CustomerListWrapper(customers);
		return customerListWrapper;
	}

	@GET
    @Path("Verify")
    @Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    public CustomerList verifyCustDtl(@QueryParam("mobileNo") String mobileNo,@QueryParam("outletId") String outletId,
									  @QueryParam("custcode") String custcode,@QueryParam("passWd") String passWd,
									  @QueryParam("cmpname") String cmpname) {
		Connection con = null;
		CustomerList c= null;
        try {
			// Empty and null cmpname both fall through to the default connection. Otherwise every
			// "trac" is removed and the rest is framed as a data source name, so "tracabc" becomes
			// "abc" and the lookup is "jdbc/abcdb".
			if(!"".equals(cmpname) && cmpname !=null) {
				cmpname=cmpname.replace("trac", "");
				con = ConnectionUtil.getConnection("jdbc/"+cmpname+"db");
			}else{
				con= ConnectionUtil.getConnection();
			} System.out.println("Cn:===="+con);
			c = TruemobileDaoFactory.getTruemobileDao().verifyCust(con, mobileNo, outletId, custcode, passWd);
        	
        }catch (Exception e) {
            // verifyCust is the last statement in the try, so after any exception c is still null
            // and null is returned. The finally block closes the connection on both paths.
            logger.log(Level.INFO, "Exception while processing my",e);
            return c;
        }finally {
            DatabaseUtil.closeConnection(con);
        }

        return c;
    }
    @POST
    @Path("UpdateAuthenticate")
    @Produces(MediaType.TEXT_PLAIN)
    public String updateCredentials(CustomerList myCredentials){
        String credentialsUpdate ="";
        try{
            // Exceptions are logged and swallowed, so the caller gets an empty string instead of
            // an error status.
            credentialsUpdate = TruemobileDaoFactory.getTruemobileDao().UpdateCredentialDetails(myCredentials);
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception while processing my",e);
        }


        return credentialsUpdate;
    }
    @GET
    @Path("GetOTP")
    @Produces(MediaType.TEXT_PLAIN)
    public String OneTimePassword(@QueryParam("cmpname") String cmpname){
        String MyOneTimePassword ="";
        try{
            // On failure the empty initial value is returned, which looks the same as an empty
            // result from the DAO.
            MyOneTimePassword = TruemobileDaoFactory.getTruemobileDao().GetOneTimePassword(cmpname);
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception while processing my",e);
        }


        return MyOneTimePassword;
    }

    @GET
	@Path("count")
	@Produces({ MediaType.TEXT_PLAIN })
	public int getCount(@QueryParam("repcode") String repcode,
						@QueryParam("custcode") String custcode, @QueryParam("custfilter") String custfilter,
						@QueryParam("cmpname") String cmpname, @QueryParam("areacode") String areacode,
						@QueryParam("isde") int isde, @QueryParam("allrec") int allrecords,
						@QueryParam("timestamp") String timestamp, @QueryParam("page") int page, @QueryParam("isOutstand") int isOutstand) {

        Connection con = null;
        int count=0;
        String custQry="";
        try {
            // The connection choice has three branches. A DAO whose class name contains ".rpos."
            // always uses the default connection and leaves cmpname untouched. Otherwise a
            // non-empty cmpname has "trac" stripped and selects its own data source, and
            // getCustQry also receives that stripped name.
            if (TruemobileDaoFactory.getTruemobileDao().getClass().getName().contains(".rpos.")){
                con= ConnectionUtil.getConnection();
            }else if(!"".equals(cmpname) && cmpname !=null) {
				cmpname=cmpname.replace("trac", "");
				con = ConnectionUtil.getConnection("jdbc/"+cmpname+"db");
			}else {
                con= ConnectionUtil.getConnection();
            }
            custQry = TruemobileDaoFactory.getTruemobileDao().
            		getCustQry(repcode, custcode, custfilter, cmpname, areacode, isde, allrecords, timestamp, page, isOutstand);

            logger.log(Level.INFO, "query :===={res============}:" + custQry);

            // getResultCount runs the generated query on the chosen connection and returns the
            // number of rows it yields.
            count = DatabaseUtil.getResultCount(con, custQry);

            logger.log(Level.INFO, "query :===={count============}:" + count);

            return count;
        }catch (Exception e) {
            logger.log(Level.INFO, "Exception while processing my",e);
            // Failures become an InternalServerErrorException, so the client gets HTTP 500. The
            // finally block still closes the connection, also after a successful return.
            throw new InternalServerErrorException(e);
        }finally {
            DatabaseUtil.closeConnection(con);
        }
    }
    @POST
    @Path("UpdateVouchLock")
    @Produces(MediaType.TEXT_PLAIN)
    public String updateVoucherLock(CustomerList mydetails){
        String vouchUpdate ="";
        try{
            // As in updateCredentials, exceptions are logged and the empty string is returned.
            vouchUpdate = TruemobileDaoFactory.getTruemobileDao().UpdateVoucherLock(mydetails);
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception while processing my",e);
        }

        return vouchUpdate;
    }
}
