// Stand-in for the Smart API framework (the maker's REST framework): the auto key definition of an attribute.
package com.rennero.smart.api.metamodel;

import java.util.LinkedHashMap;
import java.util.Map;

public class AutoKeyGenerator {

    private final String generatorClass;
    private final String table;
    private final String keyField;
    private final Map<String, Object> conditions;

    public AutoKeyGenerator(String generatorClass, String table, String keyField, Map<String, Object> conditions) {
        this.generatorClass = generatorClass;
        this.table = table;
        this.keyField = keyField;
        this.conditions = conditions;
    }

    public String getGeneratorClass() {
        return generatorClass;
    }

    public String getTable() {
        return table;
    }

    public String getKeyField() {
        return keyField;
    }

    /** The defined conditions, each value taken from the record's data where it holds one */
    public Map<String, Object> getConditions(Map<String, Object> data) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> condition : conditions.entrySet()) {
            Object value = data == null ? null : data.get(condition.getKey());
            values.put(condition.getKey(), value != null ? value : condition.getValue());
        }
        return values;
    }
}
