// Stand-in for the Smart API framework (the maker's REST framework): a request to a resource.
package com.rennero.smart.api.core;

import com.rennero.smart.api.metamodel.Resource;

import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

public class APIRequest {

    private final HttpServletRequest request;
    private final Resource resource;
    private final String id;
    private final String body;

    public APIRequest(HttpServletRequest request, Resource resource, String id, String body) {
        this.request = request;
        this.resource = resource;
        this.id = id;
        this.body = body;
    }

    public String getParameter(String name) {
        return request.getParameter(name);
    }

    public String getMethod() {
        return request.getMethod();
    }

    public String getPathInfo() {
        return request.getPathInfo();
    }

    /** The body holds an array of records */
    public boolean isBulkOperation() {
        return body != null && body.trim().startsWith("[");
    }

    /** The attributes asked for (parameter fields, comma separated), or null for all */
    public String[] getFields() {
        String fields = request.getParameter("fields");
        return fields == null || fields.isEmpty() ? null : fields.split(",");
    }

    /** The attribute to order by (parameter orderBy; a leading - orders descending) */
    public String getOrderBy() {
        return request.getParameter("orderBy");
    }

    public String getTenantTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /** Parameter page, from 1 */
    public int getPage() {
        return intParameter("page", 1);
    }

    /** Parameter limit: records a page */
    public int getLimit() {
        return intParameter("limit", 25);
    }

    private int intParameter(String name, int defaultValue) {
        String value = request.getParameter(name);
        return value == null || !value.matches("\\d+") || Integer.parseInt(value) < 1 ? defaultValue : Integer.parseInt(value);
    }

    /** The path names one record: /resource/{id} */
    public boolean isSearchById() {
        return id != null;
    }

    public String getId() {
        return id;
    }

    public Resource getResource() {
        return resource;
    }

    public String getBody() {
        return body;
    }

    public HttpServletRequest getHttpServletRequest() {
        return request;
    }
}
