// Stand-in for the maker's shared library class com.rennero.raymedi.common.util.DebugUtil (logs a failed request).
package com.rennero.raymedi.common.util;

import com.rennero.smart.api.core.APIRequest;

import java.util.logging.Logger;

public class DebugUtil {

    private static final Logger LOGGER = Logger.getLogger("DebugUtil");

    public static void printRequestDetails(APIRequest request) {
        LOGGER.info("Request " + request.getMethod() + " " + request.getPathInfo() + " query "
                + request.getHttpServletRequest().getQueryString() + " body " + request.getBody());
    }
}
