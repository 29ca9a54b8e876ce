/*
 * Starts WebReporter once, when the servlet initialises: it reads the base product from the
 * database settings, prepares the version for DE and the DAO for RPOS products, and loads the
 * smart report flags into public statics that other classes read. It then calls a fixed series of
 * initialisers and schedules three jobs. A DAO failure, a report load failure and a scheduling
 * failure are each logged, and startup carries on past them.
 */
package com.rennero.raymedi.webreporter.servlet;

import com.rennero.ecommerce.model.EcomOutlet;
import com.rennero.raymedi.common.util.CommonSchedulerUtil;
import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.webreporter.action.ReportSettingAction;
import com.rennero.raymedi.webreporter.util.AddOnLicenseUtil;
import com.rennero.raymedi.webreporter.util.CustomerDbDetail;
import com.rennero.raymedi.webreporter.util.LazyInitJob;
import com.rennero.raymedi.webreporter.util.StockLookUp;
import com.rennero.raymedi.webreporter.util.WebReporterCustomReportInterface;
import com.rennero.raymedi.webreporter.util.WebReporterUtil;
import com.rennero.raymedi.webreporter.util.WebReporterWebFilterCodeGenerator;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.quartz.Job;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.TriggerBuilder;

/**
 * The start of WebReporter (load-on-startup): reads the settings the application keeps in statics
 */
public class InitWebReporterServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	/**
	 * The logger is named by this literal text, including ".class", so the logging settings must
	 * use the name exactly as written.
	 */
	private static final Logger LOGGER = Logger.getLogger("InitWebReporterServlet.class");

	/**
	 * Null until init runs, and also null when the setting is absent; LoginDefaults falls back to
	 * it when no display name is set.
	 */
	public static String base_product = null;
	/**
	 * loadReports only appends to this list, and the copy-on-write list lets requests read it
	 * while it is being filled.
	 */
	public static List<String> shortReports = new CopyOnWriteArrayList<>();
	public static boolean smartReportsEnabled = false;
	/** The outlets whose stock can be looked up (NetTrade), by row */
	public static Map<String, EcomOutlet> slaOutlets = new ConcurrentHashMap<>();

	@Override
	public void init() throws ServletException {
		base_product = ConnectionUtil.getDBConfigProperty("BaseProduct");
		if ("DE".equalsIgnoreCase(base_product)) {
			// The int cast drops any fraction, so a version such as 6.3 is stored as "6".
			WebReporterUtil.de5or6 = String.valueOf((int) WebReporterUtil.getCurrentBaseProductVersion());
		}
		// The prefix is tested after upper-casing, so "rpos" or "Rpos2" also match, and a null
		// product skips this branch just as it fails the DE test above.
		if (base_product != null && base_product.toUpperCase().startsWith("RPOS")) {
			try {
				TruemobileDaoFactory.initDao("RPOS");
			} catch (Exception e) {
				// A failed DAO start is only logged, so the rest of startup still runs without it.
				LOGGER.log(Level.SEVERE, "SmartCol data not available", e);
			}
		}
		loadReports();
		AddOnLicenseUtil.initLicense();
		ReportSettingAction.updateDefaultStartDateForDemo();
		new WebReporterCustomReportInterface().initialize();
		new WebReporterWebFilterCodeGenerator().initialize();
		StockLookUp.initService();
		try {
			// The three scheduling calls share one try, so if the lazy job cannot be scheduled,
			// the two daily jobs are skipped as well.
			LazyInitJob.doScheduleJob();
			scheduleDaily(CustomerDbDetail.class);
			scheduleDaily(SamAnalyticsServlet.class);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Jobs not scheduled", e);
		}
		LOGGER.log(Level.INFO, "WebReporter started for base product " + base_product);
	}

	// a job that runs a minute after the start, then once a day
	private static void scheduleDaily(Class<? extends Job> job) throws Exception {
		String name = job.getSimpleName();
		// The start is now plus 60000 ms, which is one minute, and repeatHourlyForever(24) then
		// fires it every 24 hours with no end.
		CommonSchedulerUtil.scheduleJob(CommonSchedulerUtil.createJobDetail(name, "DEFAULT", job),
				TriggerBuilder.newTrigger().withIdentity(name + "Trigger", "DEFAULT").startAt(new Date(System.currentTimeMillis() + 60000))
						.withSchedule(SimpleScheduleBuilder.repeatHourlyForever(24)).build());
	}

	// smart reports are enabled when there are smart reports; the short ones are flagged
	private static void loadReports() {
		Connection con = null;
		try {
			con = ConnectionUtil.getConnection();
			ResultSet rs = DatabaseUtil.getResultSet(con, "select report_id, is_short_report from sr_report_base");
			while (rs.next()) {
				// Any row at all turns smart reports on, so an empty table leaves the flag false
				// and the list empty.
				smartReportsEnabled = true;
				// getInt gives 0 for a NULL column, so a report with no flag counts as not short;
				// only the value 1 marks it short.
				if (rs.getInt("is_short_report") == 1) {
					shortReports.add(rs.getString("report_id"));
				}
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Short reports not loaded", e);
		} finally {
			// The connection is closed in finally, so it is released whether the query succeeds or
			// fails.
			DatabaseUtil.closeConnection(con);
		}
	}
}
