// Stand-in for the Smart API framework (the maker's REST framework): an attribute of a resource and its column.
package com.rennero.smart.api.metamodel;

public class Attribute {

    private final String name;
    private final String column;
    private final AutoKeyGenerator autoKeyGenerator;

    public Attribute(String name, String column, AutoKeyGenerator autoKeyGenerator) {
        this.name = name;
        this.column = column;
        this.autoKeyGenerator = autoKeyGenerator;
    }

    public String getName() {
        return name;
    }

    public String getColumn() {
        return column;
    }

    public AutoKeyGenerator getAutoKeyGenerator() {
        return autoKeyGenerator;
    }
}
