// Stand-in for the Smart API framework (the maker's REST framework): one record of a request body.
package com.rennero.smart.api.metamodel;

import java.util.Map;

public class RequestData {

    private final Map<String, Object> data;

    public RequestData(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
