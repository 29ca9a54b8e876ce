/*
 * Sends one HTTP request with optional headers and body, then returns the status code and body
 * text in a map under the keys `responseCode` and `response`. Each caught exception is logged, and
 * the map is then returned empty. Callers should check for the `responseCode` key before reading
 * it.
 */
package com.rennero.raymedi.webreporter.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HttpUtils {

	private static final Logger LOG = Logger.getLogger("HttpUtils.class");
    private static final String RESPONSE_CODE = "responseCode";
	private static final String RESPONSE = "response";
	private static final String ENCODING_UTF = "UTF-8";
	
	public static Map<String, Object> getResponse(String url, Map<String, String> headers, String requestData, String method) {
		StringBuilder response = new StringBuilder();
		Map<String, Object> responseMap = new HashMap<String, Object>();
		OutputStreamWriter wr = null;
		HttpURLConnection httpURLConnection = null;
		int responseCode = 0;
		try {
			URL obj = new URL(url);
			LOG.log(Level.INFO, "URL::::::::" + obj+":::::headers:::::::"+headers);
			httpURLConnection = (HttpURLConnection) obj.openConnection();
			if(headers != null && !headers.isEmpty()) {
				for(String headerName : headers.keySet()) {
					httpURLConnection.setRequestProperty(headerName, headers.get(headerName));
				}
			}
			httpURLConnection.setRequestMethod(method);
			// Only a 20-second (20000 ms) connect timeout is set. Reading has no timeout here.
			httpURLConnection.setConnectTimeout(20000);
			if (requestData != null) {
				LOG.log(Level.INFO, requestData);
				httpURLConnection.setDoOutput(true);
				// The body is sent as UTF-8 bytes. Writing it switches the connection to output
				// mode before the response is requested.
				httpURLConnection.getOutputStream().write(requestData.getBytes(ENCODING_UTF));
			}
			
			//Handle success and redirect response codes from the input stream, and error codes from the error stream when the error has a body
			responseCode = httpURLConnection.getResponseCode();
			BufferedReader bufferedReader;
			// A status below 400, such as 200 or 302, reads the input stream. A status of 400 or
			// more reads the error stream when one exists. Otherwise it falls back to the input
			// stream, which throws `IOException` for such codes and so leaves the map empty.
			if(responseCode < HttpURLConnection.HTTP_BAD_REQUEST || httpURLConnection.getErrorStream() == null) {
				bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
			}
			else {
				bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getErrorStream()));
			}
			String inputLine;
			// `readLine` strips line breaks, so a multi-line body comes back joined into a single
			// line.
			while ((inputLine = bufferedReader.readLine()) != null) {
				response.append(inputLine);
			}
			responseMap.put(RESPONSE_CODE, responseCode);
			responseMap.put(RESPONSE, response.toString());
			LOG.log(Level.INFO, "response::::" + responseMap);
		} catch (MalformedURLException mue) {
			LOG.log(Level.SEVERE, "###Exception while getting HTTP response ### URL: "+ url +" ### Method: "+method+" ### Exception: ", mue);
		} catch (ProtocolException pe) {
			LOG.log(Level.SEVERE, "ProtocolException : ", pe);
		} catch (UnsupportedEncodingException uee) {
			LOG.log(Level.SEVERE, "UnsupportedEncodingException  :", uee);
		} catch (IOException ioe) {
			LOG.log(Level.SEVERE, "IOException  :", ioe);
		} finally {
			try {
				if (wr != null) {
					wr.flush();
					wr.close();
				}
				// The connection is disconnected whether or not the request succeeded.
				if (httpURLConnection != null)
					httpURLConnection.disconnect();
			} catch (IOException ioe) {
				LOG.log(Level.SEVERE, "IOException  :", ioe);
			}
		}
		return responseMap;
	}
}
