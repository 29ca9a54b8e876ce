// Stand-in for the maker's shared library class com.rennero.raymedi.common.util.CurrentThreadUtil (the request of the current thread).
package com.rennero.raymedi.common.util;

import javax.servlet.http.HttpServletRequest;

public class CurrentThreadUtil {

    private static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<>();

    public static void setHttpServletRequest(HttpServletRequest request) {
        REQUEST.set(request);
    }
}
