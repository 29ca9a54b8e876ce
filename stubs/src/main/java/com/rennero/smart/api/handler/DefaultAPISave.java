// Stand-in for the Smart API framework (the maker's REST framework): the base of save (POST) handlers.
package com.rennero.smart.api.handler;

import com.rennero.smart.api.core.APIRequest;
import com.rennero.smart.api.core.APIRequestData;
import com.rennero.smart.api.core.APIResponse;
import com.rennero.smart.api.db.DataAccessException;
import com.rennero.smart.api.db.ResourceDataAccessor;
import com.rennero.smart.api.metamodel.InvalidRequestDataException;
import com.rennero.smart.api.metamodel.RequestData;
import com.rennero.smart.api.util.APIErrorCodes;

import java.io.IOException;
import java.util.logging.Logger;

public abstract class DefaultAPISave extends APIHandler {

    private static final Logger LOGGER = Logger.getLogger("DefaultAPISave");
    private APIRequestData requestData;

    /** Reads the request data and validates it (beforeValidate); false when the body cannot be read */
    public boolean init(APIRequest apiRequest, APIResponse apiResponse) throws InvalidRequestDataException {
        setRequest(apiRequest);
        try {
            requestData = new APIRequestData(apiRequest.getBody());
        } catch (IOException | ClassCastException e) {
            apiResponse.sendErrorResponse(400, APIErrorCodes.Errors.UNABLE_TO_PROCESS_REQUEST);
            return false;
        }
        beforeValidate();
        return true;
    }

    public APIRequestData getRequestData() {
        return requestData;
    }

    protected void beforeValidate() throws InvalidRequestDataException {
    }

    protected void beforeBulkCreate(APIRequestData data) throws DataAccessException, InvalidRequestDataException {
    }

    protected void beforeCreate(RequestData data) throws DataAccessException, InvalidRequestDataException {
    }

    protected String create(ResourceDataAccessor accessor, RequestData data) throws DataAccessException {
        return accessor.create(data.getData());
    }

    protected String update(ResourceDataAccessor accessor, RequestData data) throws DataAccessException {
        return accessor.update(data.getData());
    }

    /** Records who saved what */
    protected void audit(APIRequest apiRequest) {
        LOGGER.info("API audit: " + apiRequest.getMethod() + " " + apiRequest.getPathInfo() + " saved "
                + requestData.size() + " record(s)");
    }
}
