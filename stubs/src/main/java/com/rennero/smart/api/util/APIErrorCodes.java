// Stand-in for the Smart API framework (the maker's REST framework): its error codes.
package com.rennero.smart.api.util;

public class APIErrorCodes {

    public enum Errors {
        GENERIC_DATABASE_ERROR("Database error"),
        INTERNAL_PROCESSING_ERROR("Internal problem, failed to process the request"),
        UNABLE_TO_PROCESS_REQUEST("Unable to process the request"),
        NO_RECORDS("No records found"),
        NOT_FOUND("No such resource"),
        UNAUTHORIZED("You are not an authorized user");

        private final String message;

        Errors(String message) {
            this.message = message;
        }

        /** The error as the JSON body of a response */
        @Override
        public String toString() {
            return "{\"error\":{\"code\":\"" + name() + "\",\"message\":\"" + message + "\"}}";
        }
    }
}
