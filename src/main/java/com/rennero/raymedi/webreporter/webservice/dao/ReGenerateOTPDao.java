/*
 * Asks a remote licensing service to send a new OTP for an add-on product and reports the outcome
 * as a JSON string with the keys generated and reason. processReGeneration looks up the add-on
 * product for the given code and calls the service only when the product exists and is active;
 * otherwise it fills in the refusal reason itself. validateAndRegenerateOtp posts the product's
 * order number to a URL read from the ECOMMERCE_SAM_URL property and translates the reply into the
 * same two keys.
 */
package com.rennero.raymedi.webreporter.webservice.dao;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.webreporter.util.AddOnLicenseUtil;
import com.rennero.raymedi.webreporter.util.EcommerceUtil;
import com.rennero.raymedi.webreporter.util.pojo.AddOnProductInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ReGenerateOTPDao {
	private static final Logger LOGGER = Logger.getLogger("EcommerceLicServlet.class");
	/**
	 * These are keys of the result JSON and the request body; processReGeneration also writes
	 * generated and reason as literals with the same values.
	 */
	private static final String GENERATED = "generated";
	private static final String REASON = "reason";
	private static final String PURPOSE = "purpose";
	private static final String REGENERATE_OTP = "regenerate_otp";
	private static final String POST = "POST";
	private static final String SAM_URL_PROP = "ECOMMERCE_SAM_URL";
	private static final String ORDER_NO = "order_no";

  /**
   * Checks run in order: missing code, no add-on info, inactive licence, then the remote call. A
   * JSONException is only logged, and the JSON built so far, possibly empty, is still returned.
   */
  public static String processReGeneration(String skewCode) {
    AddOnProductInfo addOnProductInfo = AddOnLicenseUtil.getAddOnProductInfo(skewCode);
    JSONObject otpGenerated = new JSONObject();
    try {
      if (skewCode == null) {
        otpGenerated.put(GENERATED, Boolean.FALSE);
        otpGenerated.put(REASON,"Invalid request");
      } else if (addOnProductInfo == null) {
        otpGenerated.put("generated", Boolean.FALSE);
        otpGenerated.put("reason","you don't have the license");
      } else if (!addOnProductInfo.getIsActive()) {
        otpGenerated.put("generated", Boolean.FALSE);
        otpGenerated.put("reason", addOnProductInfo.getLicenseStatusDesc());
      }else {
        validateAndRegenerateOtp(otpGenerated, addOnProductInfo);
      }
      LOGGER.log(Level.INFO, otpGenerated.toString());
    } catch (JSONException je) {
      LOGGER.log(Level.SEVERE, "JSON Exception", je);
    }
    return otpGenerated.toString();
  }

  /**
   * Writes into the passed JSON object instead of returning a result. Any exception is logged and
   * leaves reason unset, and generated too if the failure comes before the reply is parsed; the
   * caller still returns that object.
   */
  private static void validateAndRegenerateOtp(JSONObject otpGenerated, AddOnProductInfo addOnProductInfo) {
    StringBuilder response = new StringBuilder();
    Connection connection = null;
    try {
      connection = ConnectionUtil.getConnection();
      String samUrl = EcommerceUtil.getGetSamUrl(SAM_URL_PROP, ConnectionUtil.getConnection());
      URL url = new URL(samUrl);
      HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
      httpURLConnection.setRequestMethod(POST);
      JSONObject requestData = new JSONObject();
      requestData.put(PURPOSE, REGENERATE_OTP);
      requestData.put(ORDER_NO, addOnProductInfo.getAddOnProductOrderNo());
      httpURLConnection.setDoOutput(true);
      OutputStreamWriter wr = new OutputStreamWriter(httpURLConnection.getOutputStream());
      wr.write(requestData.toString());
      wr.flush();

      // HttpURLConnection throws from getInputStream for HTTP status 400 or above, so an error
      // reply lands in the IOException branch and is never parsed.
      BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
      String inputLine;
      while ((inputLine = bufferedReader.readLine()) != null) {
        response.append(inputLine);
      }
      ObjectMapper objectMapper = new ObjectMapper();
      // The body must be one JSON object with status and message keys, plus error_code when status
      // is not success; a missing key throws a NullPointerException, which the generic catch logs.
      Map<String, Object> responseMap = objectMapper.readValue(response.toString(), HashMap.class);
      otpGenerated.put(GENERATED, responseMap.get("status").toString().equalsIgnoreCase("success") ?
              Boolean.TRUE : Boolean.FALSE);
      // Blanking error_code on success stops the M001/M003 mapping from applying, so a successful
      // reply always takes its reason from message.
      if(responseMap.get("status").toString().equalsIgnoreCase("success")){
        responseMap.put("error_code","");
      }
      // For example, status failure with error_code M003 gives generated false and the fixed
      // not-bought-or-not-synced text instead of the service's own message.
      String licenseMessage = responseMap.get("error_code").toString().equalsIgnoreCase("M001") ||
              responseMap.get("error_code").toString().equalsIgnoreCase("M003") ? "either you did not buy the license yet or your license details are not synced yet in your POS software" :
              responseMap.get("message").toString();
      otpGenerated.put(REASON, licenseMessage);
    } catch (MalformedURLException mue) {
      LOGGER.log(Level.SEVERE, "Malformed URL Exception", mue);
    } catch (ProtocolException pe) {
      LOGGER.log(Level.SEVERE, "Protocol Exception", pe);
    } catch (JSONException je) {
      LOGGER.log(Level.SEVERE, "JSON Exception", je);
    } catch (IOException ioe) {
      LOGGER.log(Level.SEVERE, "IO Exception", ioe);
    } catch (Exception e) {
      LOGGER.log(Level.SEVERE, "Exception", e);
    } finally {
      if (connection != null) {
        try {
          connection.close();
        } catch (SQLException se) {
          LOGGER.log(Level.SEVERE, "IO Exception", se);
        }
      }
    }
  }
}
