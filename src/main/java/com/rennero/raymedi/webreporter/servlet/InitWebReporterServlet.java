package com.rennero.raymedi.webreporter.servlet;

import com.rennero.raymedi.common.util.ConnectionUtil;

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

	@Override
	public void init() throws ServletException {
		base_product = ConnectionUtil.getDBConfigProperty("BaseProduct");
		LOGGER.log(Level.INFO, "WebReporter started for base product " + base_product);
	}
}
