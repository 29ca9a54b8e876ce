// Stand-in for the Smart API framework (the maker's REST framework): the base of read (GET) handlers.
package com.rennero.smart.api.handler;

import com.rennero.smart.api.core.APIRequest;
import com.rennero.smart.api.core.APIResponse;
import com.rennero.smart.api.db.DataAccessException;
import com.rennero.smart.api.metamodel.ModelDefinitionException;
import com.rennero.smart.api.metamodel.Search;
import com.rennero.smart.api.metamodel.Segment;
import com.rennero.smart.api.util.APIErrorCodes;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class DefaultAPIRead extends APIHandler {

    private static final Logger LOGGER = Logger.getLogger("DefaultAPIRead");

    protected abstract void processRead(APIRequest apiRequest, APIResponse apiResponse)
            throws IOException, SQLException, DataAccessException, ModelDefinitionException;

    @Override
    public void processRequest(APIRequest apiRequest, APIResponse apiResponse) {
        setRequest(apiRequest);
        try {
            processRead(apiRequest, apiResponse);
        } catch (DataAccessException e) {
            LOGGER.log(Level.SEVERE, "Read failed", e);
            apiResponse.sendErrorResponse(500, e.getError());
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Read failed", e);
            apiResponse.sendErrorResponse(500, APIErrorCodes.Errors.INTERNAL_PROCESSING_ERROR);
        }
    }

    /** A search for each request parameter named after an attribute, and for the id of /resource/{id} */
    public List<Search> getSearchCriteriaList() {
        Segment root = getFilteredResource().getRootSegment();
        List<Search> searches = new ArrayList<>();
        Enumeration<String> names = getRequest().getHttpServletRequest().getParameterNames();
        while (names.hasMoreElements()) {
            String name = names.nextElement();
            if (root.getAttributes().containsKey(name)) {
                searches.add(new Search(name, getRequest().getParameter(name)));
            }
        }
        if (getRequest().isSearchById()) {
            searches.add(new Search(root.getIdAttributeName(), getRequest().getId()));
        }
        return searches;
    }
}
