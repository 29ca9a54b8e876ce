/*
 * Concrete filter that hands its authentication check entirely to the security object from
 * APIDefaults. It needs no setup or teardown, so init and destroy are empty.
 */
package com.rennero.raymedi.truemobile.util.filter;

import com.rennero.smart.api.util.APIDefaults;

import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

public class TrueMobileFilter extends AbstractFilter {

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
    }

    @Override
    public void destroy() {
    }

    @Override
    protected boolean isAuthenticatedUser(HttpServletRequest request) throws Exception {
        return APIDefaults.getAPISecurity().isAuthenticatedUser(request);
    }
}
