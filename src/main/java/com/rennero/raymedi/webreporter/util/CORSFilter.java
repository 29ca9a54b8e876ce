/*
 * For every request passing through it, the filter reads a customer id from the database and two
 * project properties, builds one allowed origin from them, and adds CORS headers for that origin.
 * It then always hands the request on down the chain. If any lookup throws, the error is logged
 * and the request goes on without these headers. init and destroy do nothing.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.ConnectionUtil;
import com.rennero.raymedi.common.util.DatabaseUtil;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * Adds Access-Control headers allowing the customer's origin.
 *
 */
public class CORSFilter implements Filter {

	private static final Logger logger= Logger.getLogger("CORSFilter.class");
	
	/* (non-Javadoc)
	 * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
	}

	/* (non-Javadoc)
	 * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
	 */
	public void doFilter(ServletRequest servletRequest,
			ServletResponse servletResponse, FilterChain filterChain)
			throws IOException, ServletException {
		HttpServletResponse response = (HttpServletResponse) servletResponse;
		// When the base product is DE, the shop table is read through the Raymedi prefix;
		// otherwise the bare table name is used.
		String prefix = "";
		if("DE".equalsIgnoreCase(ConnectionUtil.baseProduct))
			prefix = "Raymedi..";
		 try{
			 String customerId = DatabaseUtil.getString("Select msm_customerid from " +prefix+ "med_shop_mast");
			 String subDomain = DatabaseUtil.getProjectProperty("ACCESS_ALLOW_ORIGINS");
			 String protocol  = DatabaseUtil.getProjectProperty("CORS_FILTER_SERVER_PROTOCOL");
			 
			 response.addHeader("Access-Control-Allow-Origin", protocol+"://" + customerId + "." + subDomain);
			 response.addHeader("Access-Control-Allow-Headers",
			 "origin, content-type, accept, authorization"+",request-type,requested-with,reference-key");
			 response.addHeader("Access-Control-Allow-Credentials", "true");
			 response.addHeader("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE, OPTIONS, HEAD");
			 
		 } catch( Exception e) {
			 logger.log(Level.SEVERE,"Exception while setting CORS header : "+e);
		 }
		  // This call sits outside the try, so a failed header setup never blocks the request.
		  filterChain.doFilter(servletRequest, response);
	}

	/* (non-Javadoc)
	 * @see javax.servlet.Filter#destroy()
	 */
	public void destroy() {
	}

}
