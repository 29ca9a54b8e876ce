/*
 * Serves over HTTP GET the project property named by the request's propName header, wrapped in a
 * PropValueModel and returned as JSON.
 */
package com.rennero.raymedi.webreporter.webservice.resource;

import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.webreporter.webservice.model.PropValueModel;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

@Path("/propValue")
public class PropValueResource {

    private static final Logger LOGGER = Logger.getLogger("PropValueResource.class");

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public PropValueModel getVersionList(@Context HttpServletRequest req) {

        PropValueModel pv = new PropValueModel();
        try {
            String propName = req.getHeader("propName");
            pv.setPropValue(DatabaseUtil.getProjectProperty(propName));
        } catch (Exception e) {
            // Lookup failures are logged at INFO and the model is still returned, with its value
            // left unset.
            LOGGER.log(Level.INFO, "Exception while getting property value", e);
        }
        return pv;
    }

}
