/*
 * Servlet filter that adds caching headers to HTTP responses before passing each request down the
 * chain, with the lifetime set once from an init parameter.
 */
package com.rennero.raymedi.webreporter.util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExpiresFilter implements Filter {
	private static final Logger LOGGER = Logger.getLogger("ExpiresFilter.class");
	int duration = 1440; // Max Age in minuts
	
	@Override
	public void init(FilterConfig config) throws ServletException {
		String initDuration = config.getInitParameter("expire-time");
		try{
			if(initDuration !=null) {
				// An expire-time of 7 becomes 10080 minutes; a non-numeric value is logged and the
				// 1440-minute default is kept.
				int days = Integer.parseInt(initDuration); //in days
				duration = (days*24*60); //Converting into minutes
			}
		}catch (NumberFormatException e) {
			LOGGER.log(Level.SEVERE, " Invalid expire value, Expire time should be integer");
		}
		
	}
	@Override
	public void destroy() {
	}
	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		String expDate;
		try{
			// Only HTTP requests get headers; with the default 1440 minutes, Cache-Control carries
			// max-age=86400, and the 60L factor keeps that product in long.
			if (request instanceof HttpServletRequest) {
				HttpServletResponse httpResponse = (HttpServletResponse) response;
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.MINUTE, duration);
				// Expires is now plus duration minutes; the US locale gives English day and month
				// names, and GMT gives the standard HTTP date form.
				SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
				sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
				expDate = sdf.format(calendar.getTime());
				// max-age is given in seconds
				httpResponse.setHeader("Cache-Control", "PUBLIC" + ", max-age=" + (duration * 60L) + ", must-revalidate");
				httpResponse.setHeader("Expires", expDate);
			} 
			// The headers are set before the chain runs, so they are in place before downstream
			// code can commit the response; non-HTTP requests pass through unchanged.
			chain.doFilter(request, response);
		}catch (Exception e) {
			// Failures, including those from later filters or the servlet, are logged and rethrown
			// unchanged.
			LOGGER.log(Level.INFO, "error in Expires filter",e);
			throw e;
		}
	}

}
