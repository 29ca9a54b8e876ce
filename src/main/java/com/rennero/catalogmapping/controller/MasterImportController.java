/*
 * Exposes /masterImport, where a GET runs the catalog master import through MasterImportService.
 * The returned message is wrapped in a success status, or the failure is logged and a generic
 * error status is returned.
 */
package com.rennero.catalogmapping.controller;

import com.rennero.catalogmapping.service.MasterImportService;
import com.rennero.common.webservice.model.WebServiceStatus;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;

@Path("/masterImport")
public class MasterImportController {

    private static Logger logger = Logger.getLogger(MasterImportController.class.getName());

    /**
     * With no HTTP method annotation this is not a resource method; GET on /masterImport reaches
     * updateItems below.
     */
    public String get(@Context HttpServletRequest request) {
        return "Get masterImportAPI working successfully....!";
    }

    @GET
    public WebServiceStatus updateItems(@Context HttpServletRequest request) throws Exception {
        try {
            // Whatever message the service returns, including its procedure-error text, is wrapped
            // as success; only a thrown exception leads to the error status.
            return WebServiceStatus.success(MasterImportService.INSTANCE.callImportApiService());
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Master Import Controller Failed : " + ex);
            return WebServiceStatus.error("Internal Server Error while updating Master, Please try again.");
        }
    }

}
