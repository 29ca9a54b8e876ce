/*
 * Per-session and per-installation helpers. The session attributes "dsname" and "companyTRcode"
 * carry the state: defaultCompanyProcess sets them once per session, and setCompanyNameAndAddress
 * reads them to fill COMPANY_NAME and COMPANY_ADDRESS, so it has to run after them. The other
 * methods look up the admin and customer logins, register the shop with the peer-group DNS, and
 * read version numbers. Database errors in the session and customer helpers are logged and
 * swallowed, not thrown.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The company of a session, the users and the versions of WebReporter
 */
public class WebReporterUtil {

	private static final Logger LOGGER = Logger.getLogger("WebReporterUtil.class");
	/**
	 * The JNDI data source used whenever no company database has been chosen or dsname is missing.
	 */
	private static final String DEFAULT_DS = "jdbc/mydb";

	/** The major version of a DE base product ("5" or "6"), set at start-up */
	public static String de5or6 = "";

	/** A new session works on the default company (DEFAULT_COMPANY_TRAN_CODE, when db_config lists its database) */
	public static void defaultCompanyProcess(HttpServletRequest request) {
		HttpSession session = request.getSession();
		// A dsname already in the session means a company was chosen earlier, so it is left as it
		// is.
		if (session.getAttribute("dsname") != null) {
			return;
		}
		try {
			String code = DatabaseUtil.getProjectProperty("DEFAULT_COMPANY_TRAN_CODE");
			String databases = ConnectionUtil.getDBConfigProperty("additional_db_list");
			// Commas are wrapped around both the list and the code so that only whole entries
			// match. Code "ab1" with list "AB1db,xyzdb" tests ",ab1db,xyzdb," for ",ab1db," and
			// matches, while code "b1" would not.
			if (code != null && !code.trim().isEmpty() && databases != null
					&& ("," + databases.toLowerCase() + ",").contains("," + code.trim().toLowerCase() + "db,")) {
				setDsNameToSession(session, code.trim());
			} else {
				// No companyTRcode is set on this path, so setCompanyNameAndAddress reads the
				// first Companymast row without a filter.
				session.setAttribute("dsname", DEFAULT_DS);
			}
			setCompanyNameAndAddress(session);
		} catch (Exception e) {
			// If the failure comes before dsname is set, the session stays without one, and the
			// next call tries again.
			LOGGER.log(Level.INFO, "Exception while setting the default company", e);
		}
	}

	/** The session works on the company's database: dsname jdbc/<code>db */
	public static void setDsNameToSession(HttpSession session, String companyTRcode) {
		session.setAttribute("companyTRcode", companyTRcode);
		// Code "SHOP1" gives dsname "jdbc/shop1db".
		session.setAttribute("dsname", "jdbc/" + companyTRcode.toLowerCase() + "db");
	}

	/** COMPANY_NAME and COMPANY_ADDRESS from the company master of the session's database */
	public static void setCompanyNameAndAddress(HttpSession session) {
		String dsname = (String) session.getAttribute("dsname");
		String code = (String) session.getAttribute("companyTRcode");
		String query = "select top 1 CNAME, STREET, ADDRESS, PLACE from Companymast"
				+ (code != null ? " where UPPER(CMPCODE) = ?" : "");
		try (Connection con = ConnectionUtil.getConnection(dsname == null ? DEFAULT_DS : dsname);
				PreparedStatement ps = con.prepareStatement(query)) {
			if (code != null) {
				// A trailing "dddd-dddd" is cut before comparing, and the rest is uppercased:
				// "ab1234-5678" becomes "AB".
				ps.setString(1, code.replaceAll("\\d{4}-\\d{4}$", "").toUpperCase());
			}
			try (ResultSet rs = ps.executeQuery()) {
				// When no row matches, both attributes keep whatever they held before.
				if (rs.next()) {
					session.setAttribute("COMPANY_NAME", rs.getString("CNAME"));
					session.setAttribute("COMPANY_ADDRESS", join(rs.getString("STREET"), rs.getString("ADDRESS"), rs.getString("PLACE")));
				}
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while reading the company", e);
		}
	}

	/**
	 * Trims the parts, skips null or blank ones, and joins the rest with ", ". " 1 Main St ", null
	 * and "Town" give "1 Main St, Town".
	 */
	private static String join(String... parts) {
		StringBuilder text = new StringBuilder();
		for (String part : parts) {
			if (part != null && !part.trim().isEmpty()) {
				text.append(text.length() > 0 ? ", " : "").append(part.trim());
			}
		}
		return text.toString();
	}

	/** The login of the administrator (user admin or SUPERUSER) */
	public static String getAdminUserLoginId() throws Exception {
		// Matches ADMIN or SUPERUSER in any case and takes the one with the lowest employee id.
		return DatabaseUtil.getString("select top 1 rem_emp_userid from rsm_employee_master"
				+ " where upper(rem_emp_userid) in ('ADMIN','SUPERUSER') order by rem_emp_id");
	}

	/** The login is a customer with web access (CUSTOMERTYPE) */
	public static boolean isCustomerLogin(String loginId, String dsname) {
		try (Connection con = ConnectionUtil.getConnection(dsname == null ? DEFAULT_DS : dsname);
				PreparedStatement ps = con.prepareStatement("select count(*) from CUSTOMERTYPE where web_access = 1"
						+ " and Rep_JobTitle = 'CUSTOMER' and rep_userid = ?")) {
			ps.setString(1, loginId);
			try (ResultSet rs = ps.executeQuery()) {
				// True only for a count above zero. Any exception returns false, so a database
				// failure reads as "not a customer".
				return rs.next() && rs.getInt(1) > 0;
			}
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while checking the customer login", e);
			return false;
		}
	}

	/** Registers the shop (customer id, order, port) with the peer-group DNS; answers the DNS's reply */
	public static String doRegisterIP() throws Exception {
		// For base product DE, med_shop_mast is read through the "Raymedi.." database prefix;
		// otherwise it is read from the current database.
		String prefix = "DE".equalsIgnoreCase(ConnectionUtil.baseProduct) ? "Raymedi.." : "";
		// The customer id and order number are URL-encoded. The site and port properties are
		// inserted as they are.
		String url = "http://" + DatabaseUtil.getProjectProperty("PEER_GROUP_SITE") + "/PeerGroupDNS/PortForward?purpose=register"
				+ "&customerId=" + URLEncoder.encode(DatabaseUtil.getString("select top 1 msm_customerid from " + prefix + "med_shop_mast"), "UTF-8")
				+ "&orderNo=" + URLEncoder.encode(DatabaseUtil.getString("select top 1 msm_rad_lic_no from " + prefix + "med_shop_mast"), "UTF-8")
				+ "&port=" + DatabaseUtil.getProjectProperty("WR_PEER_GROUP_PORT");
		Map<String, Object> response = HttpUtils.getResponse(url, new HashMap<String, String>(), null, "GET");
		// An empty reply map yields null; otherwise the "response" entry is returned as text.
		return response.isEmpty() ? null : response.get("response").toString();
	}

	/** build.version of ApplicationResources.properties */
	public static float getWebReporterVersionNumber() throws IOException {
		Properties resources = new Properties();
		try (InputStream in = WebReporterUtil.class.getResourceAsStream("/com/rennero/raymedi/webreporter/resources/ApplicationResources.properties")) {
			resources.load(in);
		}
		// build.version must parse as a float ("3.25" gives 3.25f). A missing or non-numeric value
		// throws.
		return Float.parseFloat(resources.getProperty("build.version"));
	}

	/** major.minor of the base product's database version (gft_product_config), 0 when unknown */
	public static double getCurrentBaseProductVersion() {
		try {
			String version = DatabaseUtil.getString("select gpc_crnt_verid from gft_product_config");
			String[] parts = version.split("\\.");
			// Keeps only the first two dot-separated parts: "6.2.15" gives 6.2, and "7" gives 7.0.
			return Double.parseDouble(parts[0] + (parts.length > 1 ? "." + parts[1] : ""));
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Exception while reading the base product version", e);
			// Any failure, including a null or non-numeric version, returns 0.
			return 0;
		}
	}
}
