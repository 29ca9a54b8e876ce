// Stand-in for the maker's shared web-service library: a call that needs a signed-in user (401).
package com.rennero.common.webservice.exception;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

public class UnauthorizedException extends WebApplicationException {

    private static final long serialVersionUID = 1L;

    public UnauthorizedException() {
        super(Response.status(Response.Status.UNAUTHORIZED).entity("{\"status\":\"error\",\"message\":\"Not signed in\"}")
                .type("application/json").build());
    }
}
