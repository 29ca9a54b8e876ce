// Stand-in for the ecommerce module: the body of an HTTP reply.
package com.rennero.ecommerce.util;

public class HttpResponse {

    private final String response;

    HttpResponse(String response) {
        this.response = response;
    }

    public String getResponse() {
        return response;
    }
}
