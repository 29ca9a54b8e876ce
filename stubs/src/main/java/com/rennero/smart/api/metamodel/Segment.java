// Stand-in for the Smart API framework (the maker's REST framework): a segment of a resource (a table, its attributes
// and its child segments), read from the resource definition.
package com.rennero.smart.api.metamodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Segment {

    private final String name;
    private final String table;
    private final String idAttributeName;
    private final String parentKey;
    private final Map<String, Attribute> attributes = new LinkedHashMap<>();
    private final Map<String, Segment> segments = new LinkedHashMap<>();

    /** attributes: a list of names (the columns of the same names) or a map of name to column or {column, autoKey} */
    @SuppressWarnings("unchecked")
    public Segment(String name, Map<String, Object> definition) {
        this.name = name;
        this.table = (String) definition.get("table");
        this.idAttributeName = (String) definition.get("idAttribute");
        this.parentKey = (String) definition.get("parentKey");
        Object attrs = definition.get("attributes");
        if (attrs instanceof List) {
            for (Object attr : (List<Object>) attrs) {
                attributes.put(attr.toString(), new Attribute(attr.toString(), attr.toString(), null));
            }
        } else if (attrs instanceof Map) {
            for (Map.Entry<String, Object> attr : ((Map<String, Object>) attrs).entrySet()) {
                if (attr.getValue() instanceof Map) {
                    Map<String, Object> def = (Map<String, Object>) attr.getValue();
                    Map<String, Object> key = (Map<String, Object>) def.get("autoKey");
                    AutoKeyGenerator generator = key == null ? null : new AutoKeyGenerator((String) key.get("generator"),
                            (String) key.get("table"), (String) key.get("keyField"),
                            key.get("conditions") == null ? Collections.<String, Object>emptyMap() : (Map<String, Object>) key.get("conditions"));
                    attributes.put(attr.getKey(), new Attribute(attr.getKey(), (String) def.get("column"), generator));
                } else {
                    attributes.put(attr.getKey(), new Attribute(attr.getKey(), String.valueOf(attr.getValue()), null));
                }
            }
        }
        Map<String, Object> children = (Map<String, Object>) definition.get("segments");
        if (children != null) {
            for (Map.Entry<String, Object> child : children.entrySet()) {
                segments.put(child.getKey(), new Segment(child.getKey(), (Map<String, Object>) child.getValue()));
            }
        }
    }

    /** The requested fields that are attributes of this segment; all attributes when none are requested */
    public String[] getAttributeNamesToShow(String[] fields) {
        if (fields == null) {
            return attributes.keySet().toArray(new String[0]);
        }
        List<String> names = new ArrayList<>();
        for (String field : fields) {
            if (attributes.containsKey(field)) {
                names.add(field);
            }
        }
        return names.toArray(new String[0]);
    }

    public String getIdAttributeName() {
        return idAttributeName;
    }

    public String getName() {
        return name;
    }

    public String getTable() {
        return table;
    }

    public String getParentKey() {
        return parentKey;
    }

    public Map<String, Attribute> getAttributes() {
        return attributes;
    }

    public Map<String, Segment> getSegments() {
        return segments;
    }
}
