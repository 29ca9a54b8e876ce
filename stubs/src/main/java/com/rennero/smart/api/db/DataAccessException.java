// Stand-in for the Smart API framework (the maker's REST framework): a data access failure.
package com.rennero.smart.api.db;

import com.rennero.smart.api.util.APIErrorCodes;

public class DataAccessException extends Exception {

    private static final long serialVersionUID = 1L;

    public DataAccessException(String message) {
        super(message);
    }

    public DataAccessException(String message, Throwable cause) {
        super(message, cause);
    }

    public APIErrorCodes.Errors getError() {
        return APIErrorCodes.Errors.GENERIC_DATABASE_ERROR;
    }
}
