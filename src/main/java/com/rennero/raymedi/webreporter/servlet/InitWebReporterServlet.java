package com.rennero.raymedi.webreporter.servlet;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.webreporter.util.AddOnLicenseUtil;
import com.rennero.raymedi.webreporter.util.WebReporterUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * The start of WebReporter (load-on-startup): reads the settings the application keeps in statics
 */
public class InitWebReporterServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger("InitWebReporterServlet.class");

	public static String base_product = null;
	public static List<String> shortReports = new CopyOnWriteArrayList<>();

	@Override
	public void init() throws ServletException {
		base_product = ConnectionUtil.getDBConfigProperty("BaseProduct");
		if ("DE".equalsIgnoreCase(base_product)) {
			WebReporterUtil.de5or6 = String.valueOf((int) WebReporterUtil.getCurrentBaseProductVersion());
		}
		loadShortReports();
		AddOnLicenseUtil.initLicense();
		LOGGER.log(Level.INFO, "WebReporter started for base product " + base_product);
	}

	private static void loadShortReports() {
		Connection con = null;
		try {
			con = ConnectionUtil.getConnection();
			ResultSet rs = DatabaseUtil.getResultSet(con, "select report_id from sr_report_base where is_short_report=1");
			while (rs.next()) {
				shortReports.add(rs.getString("report_id"));
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Short reports not loaded", e);
		} finally {
			DatabaseUtil.closeConnection(con);
		}
	}
}
