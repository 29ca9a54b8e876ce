// Stand-in for the Smart API framework (the maker's REST framework): request data that fails validation.
package com.rennero.smart.api.metamodel;

import com.rennero.smart.api.util.APIErrorCodes;

import org.json.JSONObject;

public class InvalidRequestDataException extends Exception {

    private static final long serialVersionUID = 1L;
    private final APIErrorCodes.Errors error;
    private final String field;

    public InvalidRequestDataException(APIErrorCodes.Errors error, String field, String message) {
        super(message);
        this.error = error;
        this.field = field;
    }

    public String toJSONString() {
        JSONObject detail = new JSONObject();
        detail.put("code", error.name());
        detail.put("field", field);
        detail.put("message", getMessage());
        return new JSONObject().put("error", detail).toString();
    }
}
