// Stand-in for the Smart API framework (the maker's REST framework): a faulty resource definition.
package com.rennero.smart.api.metamodel;

public class ModelDefinitionException extends Exception {

    private static final long serialVersionUID = 1L;

    public ModelDefinitionException(String message) {
        super(message);
    }
}
