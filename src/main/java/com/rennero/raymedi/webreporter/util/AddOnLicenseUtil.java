/*
 * Fetches the shop's add-on licences from the licence server and caches them in a static map keyed
 * by add-on code. initLicense must run first: it clears the cache, posts the shop's order number,
 * and either fills the cache and sets isLicenseInitialized or records why it could not. The cache
 * then drives the rest: updateAddonConfig writes YES or NO per add-on into med_addon_lic_mast, and
 * applyLicenseFilter refuses requests for add-ons that are not active. initLicense and
 * updateAddonConfig synchronize on the class, so they do not interleave with each other.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.webreporter.util.pojo.AddOnProductInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The add-on licences of this shop, as the licence server (project property ECOMMERCE_SAM_URL) gives them
 */
public class AddOnLicenseUtil {

	private static final Logger LOGGER = Logger.getLogger("AddOnLicenseUtil.class");
	private static final String SAM_URL_PROP = "ECOMMERCE_SAM_URL";
	/**
	 * ConcurrentHashMap lets getAddOnProductInfo and applyLicenseFilter read without the class
	 * lock. A read made while initLicense is refilling the map can find it empty or partly filled.
	 */
	private static final Map<String, AddOnProductInfo> addOnProducts = new ConcurrentHashMap<>();

	/**
	 * Both fields are written only by initLicense. The flag turns true only after a success reply
	 * has been read in full, and the message keeps the text of the last failure, because a later
	 * success does not reset it.
	 */
	public static boolean isLicenseInitialized = false;
	public static String licenseErrormessage = "License not initialized";

	/** Asks the licence server for the add-on licences of the shop's order number */
	public static synchronized void initLicense() {
		// Clearing first means a refusal or an exception leaves no licences from an earlier run:
		// the map stays empty and the flag false.
		addOnProducts.clear();
		isLicenseInitialized = false;
		Connection con = null;
		try {
			con = ConnectionUtil.getConnection();
			String orderNo = DatabaseUtil.getString(con, "select top 1 MSM_RAD_LIC_NO from med_shop_mast");
			JSONObject request = new JSONObject();
			request.put("purpose", "license_info");
			request.put("order_no", orderNo);
			JSONObject reply = post(EcommerceUtil.getGetSamUrl(SAM_URL_PROP, con), request);
			// Any status other than "success" (in any case), including a missing one, counts as a
			// refusal. With no "message" but error_code "E12", the text becomes "License server
			// refused: E12".
			if (!"success".equalsIgnoreCase(reply.optString("status"))) {
				licenseErrormessage = reply.optString("message", "License server refused: " + reply.optString("error_code"));
				LOGGER.log(Level.INFO, "License not initialized: " + licenseErrormessage);
				return;
			}
			JSONArray addOns = reply.optJSONArray("addons");
			// A reply without "addons" skips the loop but still counts as initialized, with an
			// empty map, so applyLicenseFilter then refuses every add-on request.
			for (int i = 0; addOns != null && i < addOns.length(); i++) {
				JSONObject addOn = addOns.getJSONObject(i);
				AddOnProductInfo info = new AddOnProductInfo();
				info.setAddOnCode(addOn.optString("skew_code"));
				info.setAddOnName(addOn.optString("name"));
				info.setExpiryDate(addOn.optString("expiry_date"));
				info.setLicenseType(addOn.optString("license_type"));
				info.setNoOfUsers(addOn.optString("no_of_users", "0"));
				info.setAuthType(addOn.optString("auth_type"));
				info.setAuthMethod(addOn.optString("auth_method"));
				info.setAddOnProductOrderNo(addOn.optString("order_no"));
				info.setBaseProductOrderNo(orderNo);
				info.setLicenseStatusDesc(addOn.optString("status_desc"));
				// Only license_status "active" (in any case) makes the add-on active. Any other
				// value, or none, leaves it inactive.
				info.setIsActive("active".equalsIgnoreCase(addOn.optString("license_status")));
				// Keyed by skew_code, so when two entries share a code, the later one wins.
				addOnProducts.put(info.getAddOnCode(), info);
			}
			isLicenseInitialized = true;
		} catch (Exception e) {
			licenseErrormessage = "License server not reachable: " + e.getMessage();
			LOGGER.log(Level.INFO, "Exception while initializing the license", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	/**
	 * Sends the body as UTF-8 JSON and parses the reply as a JSON object. For a status of 400 or
	 * above it reads the error stream, so the server's JSON error body still reaches initLicense.
	 * An empty or non-JSON body makes the JSONObject constructor throw, which initLicense reports
	 * as "not reachable".
	 */
	private static JSONObject post(String url, JSONObject body) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		http.setRequestMethod("POST");
		http.setRequestProperty("Content-Type", "application/json");
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
			byte[] chunk = new byte[4096];
			for (int n; in != null && (n = in.read(chunk)) > 0; ) {
				buf.write(chunk, 0, n);
			}
		}
		return new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
	}

	/** Records the licence state of each add-on in med_addon_lic_mast: YES only for an active licence */
	public static synchronized void updateAddonConfig() throws Exception {
		Connection con = null;
		try {
			con = ConnectionUtil.getConnection();
			// Every row is first set to NO, so an add-on that is missing from the cache or
			// inactive ends as NO. After a failed initLicense, the map is empty and every row
			// becomes NO.
			DatabaseUtil.executeQuery(con, "update med_addon_lic_mast set ADDON_STATUS='NO'");
			for (AddOnProductInfo info : addOnProducts.values()) {
				if (info.getIsActive()) {
					// Uses the DatabaseUtil overload that takes no connection, with the add-on
					// code bound as a parameter.
					DatabaseUtil.executeQuery("update med_addon_lic_mast set ADDON_STATUS='YES' where ADDON_PROD_CODE=?",
							new String[]{info.getAddOnCode()});
				}
			}
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}

	public static AddOnProductInfo getAddOnProductInfo(String skewCode) {
		// The null check is needed because ConcurrentHashMap.get(null) throws
		// NullPointerException.
		return skewCode == null ? null : addOnProducts.get(skewCode);
	}

	/** A request naming an add-on (header Requested-With) passes only while that add-on is active */
	public static boolean applyLicenseFilter(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String skewCode = request.getHeader("Requested-With");
		// A request with no Requested-With header does not name an add-on, so it passes.
		if (skewCode == null) {
			return true;
		}
		AddOnProductInfo info = getAddOnProductInfo(skewCode);
		if (info != null && info.getIsActive()) {
			return true;
		}
		// Sends 403. An unknown code gets "License Info not found for <code>", and a known but
		// inactive one gets the server's status_desc. The response is already sent, so a caller
		// must stop handling the request when this returns false.
		response.sendError(HttpServletResponse.SC_FORBIDDEN,
				info == null ? "License Info not found for " + skewCode : info.getLicenseStatusDesc());
		return false;
	}

	/** From the shop's own network: the client (the X-Forwarded-For address that a proxy on this machine added last, else the remote address) is a local address */
	public static boolean isRequestedFromLocal(HttpServletRequest request) throws Exception {
		String forwarded = request.getHeader("X-Forwarded-For");
		String client = forwarded != null && InetAddress.getByName(request.getRemoteAddr()).isLoopbackAddress()
				? forwarded.substring(forwarded.lastIndexOf(',') + 1).trim() : request.getRemoteAddr();
		InetAddress address = InetAddress.getByName(client);
		return address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress();
	}
}
