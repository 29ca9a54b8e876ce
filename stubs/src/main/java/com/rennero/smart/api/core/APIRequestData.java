// Stand-in for the Smart API framework (the maker's REST framework): the records of a request body.
package com.rennero.smart.api.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.rennero.smart.api.metamodel.RequestData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class APIRequestData implements Iterable<RequestData> {

    private final List<RequestData> records = new ArrayList<>();

    /** A JSON object or array of objects; an empty body holds no record */
    @SuppressWarnings("unchecked")
    public APIRequestData(String body) throws IOException {
        if (body == null || body.trim().isEmpty()) {
            return;
        }
        Object parsed = new ObjectMapper().readValue(body, Object.class);
        for (Object record : parsed instanceof List ? (List<Object>) parsed : java.util.Collections.singletonList(parsed)) {
            records.add(new RequestData((Map<String, Object>) record));
        }
    }

    public int size() {
        return records.size();
    }

    @Override
    public Iterator<RequestData> iterator() {
        return records.iterator();
    }
}
