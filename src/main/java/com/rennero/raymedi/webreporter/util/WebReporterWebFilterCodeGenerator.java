/*
 * Registers web filter support by delegating initialize to CommonWebFilterCodeGenerator. The HTML,
 * search-condition and exported-parameter lookups each return null for any filter name or
 * argument.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.util.FilterCodeInterface;
import com.rennero.raymedi.commonweb.util.CommonWebFilterCodeGenerator;

import javax.servlet.http.HttpServletRequest;

public class WebReporterWebFilterCodeGenerator implements FilterCodeInterface {

	public void initialize() {
		CommonWebFilterCodeGenerator.initialize();
	}

	public String getWebFilterHtml(HttpServletRequest request, String filtername,
			String filterArg) {
		return null;
	}

	public String getSearchQueryFilter(HttpServletRequest request, String filtername,
			String filterArg, String columnName) {
		return null;
	}

	public String[] getExportedParamList(String filtername) {
		return null;
	}
}
