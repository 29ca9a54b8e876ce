// Stand-in for the maker's report designer: the plug-in that keeps the custom reports' menus.
package com.rennero.raymedi.common.util;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

public interface CustomReportInterface {

    void initialize();

    void addMenuConfig(HttpServletRequest request, Hashtable paramList) throws Exception;

    void deleteMenuConfig(HttpServletRequest request, Hashtable paramList) throws Exception;

    String getReportListQuery(HttpServletRequest request, Hashtable paramList) throws Exception;
}
