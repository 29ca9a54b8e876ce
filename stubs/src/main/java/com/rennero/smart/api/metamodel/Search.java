// Stand-in for the Smart API framework (the maker's REST framework): one search criterion (attribute = value, or LIKE with *).
package com.rennero.smart.api.metamodel;

public class Search {

    private final String name;
    private final String value;

    public Search(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    /** "LIKE" when the value holds a * wildcard, else "=" */
    public String getOperator() {
        return value.contains("*") ? "LIKE" : "=";
    }

    public String getValue() {
        return value.replace('*', '%');
    }
}
