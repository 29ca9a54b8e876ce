/*
 * Servlet filter that lets a short-report request through only when it comes from the local
 * premises and its reportId is listed in InitWebReporterServlet.shortReports. Either failed check
 * answers 403, and an exception during the checks answers 500. A request that passes is stored for
 * the current thread through CurrentThreadUtil before the chain continues. Requests that are not
 * HTTP go straight down the chain unchecked.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.CurrentThreadUtil;
import com.rennero.raymedi.webreporter.servlet.InitWebReporterServlet;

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

public class ShortReportFilter implements Filter {

	private final static Logger LOGGER = Logger.getLogger("ShortReportFilter.class");

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		try {
		if (request instanceof HttpServletRequest) {
			HttpServletRequest hreq = (HttpServletRequest) request;
			HttpServletResponse hres = (HttpServletResponse) response;

			String reportId = hreq.getParameter("reportId");

			try {
				// The locality check runs first, so a remote caller gets the locality 403 even for
				// a report id that is not listed.
				if (!AddOnLicenseUtil.isRequestedFromLocal(hreq)) {
					LOGGER.log(Level.INFO, "Short report is accisible only with the local premises");
					hres.sendError(403, "Short report is accisible only with the local premises");
					return;
				}

				if (!InitWebReporterServlet.shortReports.contains(reportId)) {
					LOGGER.log(Level.INFO, "The requested report is not a short report");
					hres.sendError(403, "The requested report is not a short report");
					return;
				}
			} catch (Exception e) {
				LOGGER.log(Level.INFO, "Exception while retriving short reports data ", e);
				hres.sendError(500, "Internal server error");
				return;
			}

			// The request is bound to the thread only after both checks pass.
			CurrentThreadUtil.setHttpServletRequest(hreq);
		}

		chain.doFilter(request, response);
		}catch (Exception e) {
			LOGGER.log(Level.INFO, "error in generic filter",e);
			throw e;
		}	

	}

}
