/*
 * Gives clients three print-server checks and actions. One endpoint reports whether the print
 * server process is running on this host. One tries to connect to the print server and wraps the
 * result in a model. One reprints a KOT by id. Each endpoint answers with a fixed status string or
 * the DAO's reply, and none of them lets an exception reach the client.
 */
package com.rennero.raymedi.truemobile.util.kot.resource;

import com.rennero.raymedi.truemobile.util.common.GetProcess;
import com.rennero.raymedi.truemobile.util.common.SystemUtil;
import com.rennero.raymedi.truemobile.util.kot.dao.PrintServerDao;
import com.rennero.raymedi.truemobile.util.kot.model.TrueMobilePrintServerConnectModel;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/Kot/Print")
public class TrueMobilePrintServerConnect {
    @GET
    @Path("/Runprintserverexe")
    @Produces(MediaType.TEXT_PLAIN)
    public String checkPrintServerExeRunning() {
        // Stays "No" unless both checks below succeed, and also when either check throws.
        String printServerExeRunning = "No";
        try {
            SystemUtil sysUtil = new SystemUtil();
            // The OS name must equal "windows" exactly; because && short-circuits, the process is
            // looked up only on Windows.
            if ("windows".equals(sysUtil.getOSName()) && GetProcess.CheckProcessFile("printserver.exe") == true) {
                printServerExeRunning = "Yes";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return printServerExeRunning;
    }

    @GET
    @Path("/Serverconnect")
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public TrueMobilePrintServerConnectModel getTrackInJSON() {
        TrueMobilePrintServerConnectModel track = new TrueMobilePrintServerConnectModel();
        PrintServerDao chkpsdb = new PrintServerDao();
        // The boolean becomes the text "Connected" or "Failed" in the returned model.
        if (chkpsdb.ConnectPrintServer() == true) {
            track.setPrintServer("Connected");
        } else {
            track.setPrintServer("Failed");
        }
        return track;
    }

    @GET
    @Produces(MediaType.TEXT_PLAIN)
    public String kotRePrint(@QueryParam("kotid") String kotid) {
        String kotPrinted = "Failed";
        try {
            // A null or non-numeric kotid makes Long.valueOf throw; the exception is caught and
            // the reply stays "Failed". A value of 0 or below gives "KOT Number Zero".
            if (Long.valueOf(kotid) > 0) {
                PrintServerDao psd = new PrintServerDao();
                // The reply is whatever text kotPrint returns.
                kotPrinted = psd.kotPrint(kotid);
            } else {
                kotPrinted = "KOT Number Zero";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kotPrinted;
    }
}
