/*
 * Instant-message endpoints under /smartcol/imsg list filtered messages, post a message, return a
 * message count and mark a message read. The list, count and mark-read calls go straight to the
 * shared DAO. Posting opens a connection from DatabaseUtil, hands it to InsertMessages and closes
 * it in finally. Only posting reports failure as HTTP 500; the count and mark-read calls swallow
 * exceptions and return their defaults.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.InstantMessageList;
import com.rennero.raymedi.truemobile.util.smartcol.model.InstantMessageListWrapper;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/imsg")
public class InstantMessageResource {

    @GET
    @Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
    public InstantMessageListWrapper getInstantMessageList(
            @QueryParam("repid") int repId,
            @QueryParam("msgstatus") int msgstatus,
            @QueryParam("from") long from,
            @QueryParam("to") long to,
            @QueryParam("repmobno") String repmobno,
            @QueryParam("parentId") int parentId,
            @QueryParam("msgfilter") String msgfilter
    ) {
        List<InstantMessageList> messages = new ArrayList<InstantMessageList>();
        LinkedHashMap<String, InstantMessageList> messageList = new LinkedHashMap<String, InstantMessageList>();
        // from and to are longs, and repid, msgstatus and parentId are ints, so any that are
        // missing reach LoadMessages as 0. The map's values become the list in insertion order.
        TruemobileDaoFactory.getTruemobileDao().LoadMessages(messageList, repId, msgstatus, from, to, repmobno, parentId, msgfilter);
        messages.addAll(messageList.values());
        InstantMessageListWrapper instantMessageListWrapper = new InstantMessageListWrapper(messages);
        return instantMessageListWrapper;
    }

    @POST
    @Path("/SendMesg")
    @Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @Produces ({ MediaType.TEXT_PLAIN})
    public String insertMessage(InstantMessageList mymessage){
        Connection con = null;
        String messageReturnString="";
        try{
            con = DatabaseUtil.getConnection();
            // Prints the received message to standard output through its toString before inserting
            // it.
            System.out.println(mymessage);
            messageReturnString =
                    TruemobileDaoFactory.getTruemobileDao().InsertMessages(con,mymessage);
        }catch (Exception e) {
            e.printStackTrace();
            // Any failure, including failure to obtain the connection, becomes HTTP 500, and the
            // connection is closed either way.
            throw new InternalServerErrorException(e);
        }finally {
            DatabaseUtil.closeConnection(con);
        } return messageReturnString;
    }
    @GET
    @Path("/GetMsgCount")
    @Produces ({ MediaType.TEXT_PLAIN})
    public int getMessageCount(@QueryParam("repid") int repId,  @QueryParam("repmobno") String repmobno){
        int totalMessageCount=0;
        try{
            totalMessageCount =
                    TruemobileDaoFactory.getTruemobileDao().getMessageCount(repId, repmobno);
        }catch (Exception e){
            // Exceptions are only printed, so a failed count returns 0, the same as having no
            // messages.
            e.printStackTrace();
        }

        return totalMessageCount;
    }
    @GET
    @Path("/markasread")
    @Produces ({ MediaType.TEXT_PLAIN})
    public String setMessageRead(@QueryParam("msgid") long msgid){
        // Starts as "0", so "0" is returned when changeMessageStatus throws. Otherwise the DAO's
        // string is returned unchanged.
        String isMessageRead ="0";
        try{
            isMessageRead =
                    TruemobileDaoFactory.getTruemobileDao().changeMessageStatus(msgid);
        }catch (Exception e){
            e.printStackTrace();
        }

        return isMessageRead;
    }
}
