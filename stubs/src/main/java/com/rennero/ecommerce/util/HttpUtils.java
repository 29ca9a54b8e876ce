// Stand-in for the ecommerce module: HTTP calls to SAM (a GET may carry a JSON body), through WebReporter's own HttpUtils.
package com.rennero.ecommerce.util;

import java.util.Map;

public class HttpUtils {

    public static HttpResponse doGetRequest(String url, Map<String, String> headers, String data) {
        return new HttpResponse(String.valueOf(com.rennero.raymedi.webreporter.util.HttpUtils.getResponse(url, headers, data, "GET")
                .get("response")));
    }
}
