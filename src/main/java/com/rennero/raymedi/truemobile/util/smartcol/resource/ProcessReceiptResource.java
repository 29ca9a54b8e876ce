/*
 * Handles two POSTs that take a ProcessReceipt body. insertReceipt records a transaction and
 * VerifyAutoDN returns text from the DAO's VerifyDN. Both pick a JNDI data source the same way,
 * pass the open Connection and an isde flag to the DAO, and close the connection in finally.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.ProcessReceipt;
import com.rennero.raymedi.truemobile.util.smartcol.model.ReturnResult;

import java.sql.Connection;

import javax.ws.rs.Consumes;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/ProcessReceipt")
public class ProcessReceiptResource {

    @POST
    @Consumes({
        MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML
    })
    @Produces({
        MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON
    })
    public ReturnResult insertReceipt(ProcessReceipt Rec) {
        System.out.println("==========  I st  BEF CONNECTION =======");
        Connection con = null;
        String cmpname = "";
        int isde;
        // With isde 1 the company id is used as is; otherwise "trac" is appended. For compid "abc"
        // and isde 0, the lookup below becomes "jdbc/abctracdb".
        if (Rec.getisde() == 1){
            cmpname=Rec.getcompid();
            isde=1;
        }else{
            cmpname=Rec.getcompid()+"trac";
            isde=0;
        }
        ReturnResult res = new ReturnResult();
        try {
            // When the DAO implementation's class name contains ".rpos.", the company id is
            // ignored and the fixed "jdbc/rpostracdb" source is used, with isde forced to 0
            // whatever the body said.
            if(TruemobileDaoFactory.getTruemobileDao().getClass().getName().contains(".rpos.")){
             con = ConnectionUtil.getConnection("jdbc/rpostracdb");
             isde=0;
            }else{
             con = ConnectionUtil.getConnection("jdbc/" + cmpname+"db");
            }
            System.out.println("\n CON:====" + con);
            res = TruemobileDaoFactory.getTruemobileDao().insertTransaction(con, isde, Rec);
            
            
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a failed connection lookup, surfaces as HTTP 500 carrying the
            // cause. The finally block still runs first.
            throw new InternalServerErrorException(e);
        } finally {
            DatabaseUtil.closeConnection(con);
        }
        return res;
    }

    /**
     * Served at /smartcol/ProcessReceipt/VerifyAutoDN as plain text. It chooses the connection
     * exactly as insertReceipt does.
     */
    @POST
    @Path("VerifyAutoDN")
    @Produces(MediaType.TEXT_PLAIN)
    public String VerifyAutoDN(ProcessReceipt RecDN) {
        Connection con = null;
        String cmpname = "";
        int isde;
        if (RecDN.getisde() == 1){
            cmpname=RecDN.getcompid();
            isde=1;
        }else{
            cmpname=RecDN.getcompid()+"trac";
            isde=0;
        }
        String DnDetails = "";
        try {
            if(TruemobileDaoFactory.getTruemobileDao().getClass().getName().contains(".rpos.")){
             con = ConnectionUtil.getConnection("jdbc/rpostracdb");
             isde=0;
            }else{
            con = ConnectionUtil.getConnection("jdbc/" + cmpname+"db");
            }
            System.out.println("\n CON:====" + con);            
            DnDetails = TruemobileDaoFactory.getTruemobileDao().VerifyDN(con, isde, RecDN);
        } catch (Exception e) {
            // Unlike insertReceipt, errors are only printed here. The response is then the empty
            // string DnDetails started with, not an error status.
            e.printStackTrace();
        } finally {
            DatabaseUtil.closeConnection(con);
        }
        System.out.println("\n dnd:====" + DnDetails);
        return DnDetails;
    }
}
