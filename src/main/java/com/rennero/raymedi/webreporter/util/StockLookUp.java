/*
 * Fills InitWebReporterServlet.slaOutlets with outlets for stock lookup. initService first checks
 * through isNetTradeExist that NetTrade tables are present, then reads outlet rows from
 * nettrade..ftp_settings. Each outlet's WebReporter URL is built either from the stored host and a
 * product-specific port or from a customer lookup on the SAM license service. Errors are logged,
 * not thrown, and the finally block closes the connection, result set and statement.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.ecommerce.model.EcomOutlet;
import com.rennero.ecommerce.util.HttpResponse;
import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.webreporter.servlet.InitWebReporterServlet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;

public class StockLookUp {

	private final static Logger LOGGER = Logger.getLogger("StockLookUp.class");

	public static void initService() {

		Connection con = null;
		PreparedStatement pStat = null;
		ResultSet rs = null;
		try {
			LOGGER.log(Level.INFO, "Stock Look up initiated ::::::: ");
			String query = "select nt_lic,url,name,trans_type from nettrade..ftp_settings where ptype <> 'H' and ptype IS NOT NULL";
			con = ConnectionUtil.getConnection();
			String baseProduct = ConnectionUtil.getDBConfigProperty("BaseProduct") + "";
			// RPOS7 gives port 8482 and DE gives 8282. Anything else gives 8382, including a
			// missing property, which concatenates to "null".
			String port = baseProduct.equalsIgnoreCase("RPOS7") ? "8482" : (baseProduct.equalsIgnoreCase("DE") ? "8282" : "8382");

			if (isNetTradeExist(con, pStat, rs, baseProduct)) {
				rs = DatabaseUtil.getResultSet(query);
				String samUrl = DatabaseUtil.getProjectProperty("SAM_URL");
				while (rs.next()) {
					EcomOutlet outlet = new EcomOutlet();
					String outletName = rs.getString("name");
					String orderNo = rs.getString("nt_lic");
					String type = rs.getString("trans_type");
					String samId = null;
					String storeUrl = null;
					if (type.equalsIgnoreCase("W")) {
						storeUrl = "http://" + rs.getString("url") + ":"+ port;
					} else {
						String url = samUrl + "/license_module/get_root_order.php?type=getCustomerId&skip_hq=true";
						// Hyphens are stripped before the lookup, so "AB-12-34" is sent as
						// "AB1234". The first array element supplies the customer id and the store
						// URL.
						String data = "{\"order_nos\":[\"" + orderNo.replaceAll("-", "") + "\"]}";
						HttpResponse response = com.rennero.ecommerce.util.HttpUtils.doGetRequest(url, null, data);
						if (!response.getResponse().contains("failure")) {
							JSONArray responseArray = new JSONArray(response.getResponse());
							samId = responseArray.getJSONObject(0).getString("customer_id");
							storeUrl = responseArray.getJSONObject(0).getString("store_url");
						} else {
							LOGGER.log(Level.SEVERE, "Error in updaing the Customer ID for oultet :: " + outletName
									+ "  ::: " + response.getResponse());
						}
						outlet.setCustomerId(samId);
					}
					outlet.setDomainUrl(storeUrl + "/WebReporter");
					outlet.setOutletName(outletName);
					// Entries are keyed by the result set row number as a string: "1", "2" and so
					// on.
					InitWebReporterServlet.slaOutlets.put(String.valueOf(rs.getRow()), outlet);
				}
			}

			LOGGER.log(Level.INFO, "Stock Look up updated :::::::" + InitWebReporterServlet.slaOutlets.toString());
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Exception while initializing Stock Look Up service", e);
		} finally {
			try {
				if (con != null) {
					con.close();
					con = null;
				}
				if (rs != null) {
					DatabaseUtil.closeResultSet(rs);
					rs = null;
				}
				if (pStat != null) {
					pStat.close();
					pStat = null;
				}
			} catch (SQLException e) {
				LOGGER.log(Level.SEVERE, "Exception while closing DB Objects", e);
			}
		}
	}

	private static boolean isNetTradeExist(Connection con, PreparedStatement pStat, ResultSet rs, String baseProduct)
			throws Exception {
		// For DE, the default company transaction code selects a connection name in dsname_info,
		// and the check then runs against nt_path on that connection. No default company throws,
		// which initService logs. If no connection matches, the original connection and the
		// sys.objects check are used.
		String isNettradeExist = "select [name] from sys.objects  where [name] like '%nt_ver_update%'";
		String isNTExist = "select * from nt_ver_update";
		if ("DE".equalsIgnoreCase(baseProduct)) {
			String companyTRCodeQuery = "select PROP_VALUE from project_properties where PROP_NAME = 'DEFAULT_COMPANY_TRAN_CODE'";
			String connectionStringQuery = "select CONN_NAME from dsname_info where CONN_TYPE = ?";
			rs = DatabaseUtil.getResultSet(con, companyTRCodeQuery);
			if (!rs.next()) {
				throw new Exception("No Default Company selected for DE");
			}
			String companyTRCode = rs.getString("PROP_VALUE");
			pStat = con.prepareStatement(connectionStringQuery);
			pStat.setString(1, companyTRCode);
			rs = pStat.executeQuery();
			if (rs.next()) {
				String connectionString = rs.getString("CONN_NAME");
				con = ConnectionUtil.getConnection(connectionString);
				isNettradeExist = "select * from nt_path";
			}
		}
		rs = DatabaseUtil.getResultSet(con, isNettradeExist);
		// When the first query finds a row, the result is whether nt_ver_update has any row.
		return rs.next() ? DatabaseUtil.getResultSet(con, isNTExist).next() : rs.next();
	}
}
