/*
 * Standalone program that writes gft_gateway.ini with a CONFIG section of values drawn mostly from
 * the database. main turns on standalone connection mode, then writePropertyFile gathers the order
 * number, customer id, product, local server path and peer group URL and writes each as a key
 * line. The process exits with status 0 on success and 1 on any exception.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;
import com.rennero.raymedi.common.util.SetupConfig;

import java.io.File;
import java.io.FileWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TunnelingProperties {

	private static final Logger logger = Logger.getLogger("TunnelingProperties.class");
	/**
	 * Read once when the class loads; getBaseProduct and getDbPrefix both use this value.
	 */
	private static final String baseProduct = ConnectionUtil.getDBConfigProperty("BaseProduct");

	private String getPosOrderNo() throws Exception {
		logger.info("Getting the pos order no");
		String orderNoQuery = "select MSM_RAD_LIC_NO as orderNo from " + getDbPrefix() + "med_shop_mast";
		// Appends "-WR" to the stored value, so "X100" becomes "X100-WR".
		return String.format("%s-WR", DatabaseUtil.getString(orderNoQuery));
	}

	private String getCustomerId() throws Exception {
		logger.info("Getting the customer id");
		String customerIdQuery = "select MSM_CUSTOMERID as customerId from " + getDbPrefix() + "med_shop_mast";
		return DatabaseUtil.getString(customerIdQuery);
	}

	private String getBaseProduct() {
		logger.info("Getting the base product");
		return baseProduct;
	}

	public static String getDbPrefix() {
		logger.info("Getting the dbprefix");
		String dbPrefix = "";
		// For DE, queries are qualified with "RAYMEDI.." to reach that database's tables. For
		// every other product the prefix is empty and the tables stay unqualified.
		if ("DE".equalsIgnoreCase(baseProduct)) {
			dbPrefix = "RAYMEDI..";
		}
		return dbPrefix;
	}

	private String getPortValue() throws Exception {
		logger.info("Getting the port value");
		String query = "select prop_value as portValue from " + getDbPrefix() + "project_properties where prop_name = 'WR_PEER_GROUP_PORT'";
		return DatabaseUtil.getString(query);
	}

	private String getServerPath() throws Exception {
		logger.info("Getting the server path");
		return "http://localhost:" + getPortValue();
	}

	private String getPeerGroupUrl() throws Exception {
		String peerGroupUrl = "http://" + DatabaseUtil.getProjectProperty("PEER_GROUP_SITE");
		return peerGroupUrl;
	}

	private void writePropertyFile() throws Exception {
		File directory = new File("gft_gateway");

		// Resolved two levels above the working directory. mkdir creates only this last folder, so
		// its parent must already exist.
		File directoryFile = new File("../../" + directory);

		if (!directoryFile.exists()) {
			directoryFile.mkdir();
		}

		File propertyFile = new File("../../" + directory + "/gft_gateway.ini");
		logger.info("Created the new file");

		// The file is opened before the queries run, so a query that throws leaves a partly
		// written file. Lines end with CRLF.
		try (FileWriter fw = new FileWriter(propertyFile.getAbsoluteFile());) {
			fw.write("[CONFIG]\r\n");
			fw.write("ORDERNO=" + getPosOrderNo() + "\r\n");
			fw.write("CUSTOMERID=" + getCustomerId() + "\r\n");
			fw.write("PRODUCT=" + getBaseProduct() + "\r\n");
			fw.write("SERVERPATH=" + getServerPath() + "\r\n");
			fw.write("PEERGROUPSERVERPATH=" + getPeerGroupUrl() + "\r\n");
		}
		logger.info("Completed the file writing");

	}

	public static void main(String[] args) {
		TunnelingProperties tunnelingProperties = new TunnelingProperties();
		try {
			// Set before writePropertyFile, whose order number, customer id, port and peer group
			// values all come from database queries.
			SetupConfig.connection_standalone = true;
			tunnelingProperties.writePropertyFile();
		} catch (Exception e) {
			logger.log(Level.SEVERE, " Exception in main function of Tunneling properties ", e);
			System.exit(1);
		}
		System.exit(0);
	}

}
