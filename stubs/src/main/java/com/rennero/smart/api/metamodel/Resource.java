// Stand-in for the Smart API framework (the maker's REST framework): a resource definition (api/v1/resources/<id>.yml).
package com.rennero.smart.api.metamodel;

import java.util.Map;

public class Resource {

    private final String id;
    private final Segment rootSegment;

    public Resource(String id, Map<String, Object> definition) {
        this.id = id;
        this.rootSegment = new Segment(id, definition);
    }

    public String getId() {
        return id;
    }

    public Segment getRootSegment() {
        return rootSegment;
    }
}
