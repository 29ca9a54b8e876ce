/*
 * Keeps one process-wide TruemobileDao in a static field, set either directly or by loading a
 * product-specific class through reflection. getTruemobileDao returns null until an initDao call
 * has run, and each later call replaces the DAO.
 */
package com.rennero.raymedi.truemobile.util.common;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TruemobileDaoFactory {
	private static final Logger LOGGER = Logger.getLogger("TruemobileDaoFactory.class");
	private static TruemobileDao truemobileDao = null;

	public static void initDao(String product) throws Exception{
		String classPath = "com.rennero.raymedi.truemobile."+product.toLowerCase()+".smartcol.dao.EarnSmartDao";
		try {
			Class<?> handlerClass = Class.forName(classPath);
			LOGGER.log(Level.INFO, "DAO for "+ handlerClass.getName() +" is loaded");
			// The class needs a no-argument constructor and must implement TruemobileDao. Any
			// failure is logged and rethrown, leaving the previous DAO in place.
			TruemobileDao handlerDao  = (TruemobileDao) handlerClass.newInstance();
			initDao(handlerDao);
		} catch(Exception ex) {
			LOGGER.log(Level.SEVERE, "Error while initialize initDao:: "+classPath, ex);
			throw ex;
		}
	}

	public static void initDao(TruemobileDao handlerDao) {
		TruemobileDaoFactory.truemobileDao = handlerDao;
	}

	public static TruemobileDao getTruemobileDao() {
		return truemobileDao;
	}

}
