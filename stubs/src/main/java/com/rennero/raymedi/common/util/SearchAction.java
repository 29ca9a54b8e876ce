// Stand-in for the maker's shared library: adds a list page's extra condition to its query.
package com.rennero.raymedi.common.util;

import javax.servlet.http.HttpServletRequest;

public class SearchAction {

    /** The query with the additional condition (ANDed before its ORDER BY); the query alone when there is none */
    public static String searchAction(String sql, String additionalCondition, HttpServletRequest request, String orderBy) {
        if (additionalCondition == null || additionalCondition.trim().isEmpty()) {
            return sql;
        }
        int order = sql.toUpperCase().lastIndexOf("ORDER BY");
        String query = order < 0 ? sql : sql.substring(0, order);
        return query + " AND " + additionalCondition + " ORDER BY " + orderBy;
    }
}
