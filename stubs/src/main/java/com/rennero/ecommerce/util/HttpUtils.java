// Stand-in for the ecommerce module: HTTP calls to SAM (a GET may carry a JSON body).
package com.rennero.ecommerce.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpUtils {

    public static HttpResponse doGetRequest(String url, Map<String, String> headers, String data) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setConnectTimeout(20000);
        if (headers != null) {
            headers.forEach(con::setRequestProperty);
        }
        if (data != null) {
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = con.getOutputStream()) {
                out.write(data.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = con.getResponseCode();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream()) {
            byte[] chunk = new byte[4096];
            for (int n; in != null && (n = in.read(chunk)) > 0; ) {
                body.write(chunk, 0, n);
            }
        }
        return new HttpResponse(new String(body.toByteArray(), StandardCharsets.UTF_8));
    }
}
