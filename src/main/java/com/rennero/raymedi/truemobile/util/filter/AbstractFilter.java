/*
 * Base servlet filter that gates each request on an authentication check supplied by subclasses
 * and logs how long the request took. Subclasses provide init, destroy and isAuthenticatedUser.
 * doFilter is the shared flow: it checks, then either rejects the request or passes it down the
 * chain, then logs the elapsed time with the request's path info.
 */
package com.rennero.raymedi.truemobile.util.filter;

import java.io.IOException;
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

public abstract class AbstractFilter implements Filter {
	 private static final Logger LOGGER = Logger.getLogger("AbstractFilter.class");
	 public abstract void init(FilterConfig filterConfig) throws ServletException;

	    @Override
	    public void doFilter(ServletRequest request, ServletResponse response,
	                         FilterChain chain)
	            throws IOException, ServletException {

	        // Timing starts before authentication and is logged after the chain returns, so it
	        // covers downstream processing. If the chain throws, no time is logged.
	        long t1 = System.currentTimeMillis();

	        HttpServletRequest req = (HttpServletRequest) request;
	        HttpServletResponse resp = (HttpServletResponse) response;
	        try {
	            // A false answer ends the request with 401 and an exception from the check ends it
	            // with 500. In both cases the chain is never called.
	            if (!this.isAuthenticatedUser(req)) {
	                resp.sendError(HttpServletResponse.SC_UNAUTHORIZED); //todo message need to customized.
	                return;
	            }
	        } catch (Exception ex) {
	            LOGGER.log(Level.SEVERE,"TRUE MOBILE " +"Exception in Authenticated check", ex);
	            resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
	            return;
	        }

	        //Success
	        chain.doFilter(request, response);

	        long t2 = System.currentTimeMillis();
	        LOGGER.log(Level.INFO,String.format("TRUE MOBILE " +"Request filter time [%d ms] for [%s]",
	                (t2 - t1),
	                req.getPathInfo()));
	    }

	    @Override
	    public abstract void destroy() ;

	    protected abstract boolean isAuthenticatedUser(HttpServletRequest request) throws Exception;



}
