// Stand-in for the maker's shared library class com.rennero.raymedi.common.util.CommonReportUtil (report helpers).
package com.rennero.raymedi.common.util;

public class CommonReportUtil {

    /** null for a null or blank value, else the value trimmed */
    public static String getNullCheckedValue(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }
}
