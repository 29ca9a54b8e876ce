/*
 * Builds the two JSON strings an app reads at sign-in. getUserData finds the employee whose detail
 * row holds the API key sent in the request header, and getVersions reports the product name, the
 * base product version and the WebReporter version. Both return the JSON as text, and a database
 * failure reaches the caller as an IOException.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.webreporter.servlet.InitWebReporterServlet;
import com.rennero.smart.api.security.SmartAPISecurity;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONObject;

/**
 * What an app learns at sign-in: the API user and the versions
 */
public class LoginDefaults {

	/**
	 * The key is bound as a parameter, and the detail row's USERID is matched to the master's
	 * employee id.
	 */
	private static final String USER_QUERY = "select m.rem_emp_id, m.rem_emp_userid, d.skew_code from rsm_employee_dtl d"
			+ " inner join rsm_employee_master m on m.rem_emp_id = d.USERID where d.API_KEY = ?";

	/** The signed-in API user: {userId, userName, skewCode} */
	public static String getUserData(HttpServletRequest request) throws IOException {
		JSONObject user = new JSONObject();
		try (Connection con = ConnectionUtil.getConnection(); PreparedStatement ps = con.prepareStatement(USER_QUERY)) {
			// A missing header binds null, which matches no row under "=", so the result is the
			// empty object "{}".
			ps.setString(1, request.getHeader(SmartAPISecurity.API_KEY_HEADER));
			try (ResultSet rs = ps.executeQuery()) {
				// Only the first matching row is read, so if one key is stored for several
				// employees, the others are ignored.
				if (rs.next()) {
					user.put("userId", rs.getInt("rem_emp_id"));
					user.put("userName", rs.getString("rem_emp_userid"));
					user.put("skewCode", rs.getString("skew_code"));
				}
			}
		} catch (SQLException e) {
			throw new IOException("User data not read", e);
		}
		return user.toString();
	}

	/** The versions: {baseProductName, baseProductVersion, webReporterVersion} */
	public static String getVersions(HttpServletRequest request) throws IOException {
		JSONObject versions = new JSONObject();
		String displayName = ConnectionUtil.getDBConfigProperty("DISPLAYNAME");
		// DISPLAYNAME wins when it is set; otherwise the base product is used, which is null
		// before the init servlet runs, and org.json then leaves the key out.
		versions.put("baseProductName", displayName != null ? displayName : InitWebReporterServlet.base_product);
		versions.put("baseProductVersion", WebReporterUtil.getCurrentBaseProductVersion());
		versions.put("webReporterVersion", WebReporterUtil.getWebReporterVersionNumber());
		return versions.toString();
	}
}
