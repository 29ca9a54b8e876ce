// Stand-in for the maker's report designer: the plug-in for the product's own report filters.
package com.rennero.raymedi.common.util;

import javax.servlet.http.HttpServletRequest;

public interface FilterCodeInterface {

    void initialize();

    String getWebFilterHtml(HttpServletRequest request, String filtername, String filterArg);

    String getSearchQueryFilter(HttpServletRequest request, String filtername, String filterArg, String columnName);

    String[] getExportedParamList(String filtername);
}
