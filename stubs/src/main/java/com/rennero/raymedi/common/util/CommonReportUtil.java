// Stand-in for the maker's shared library class com.rennero.raymedi.common.util.CommonReportUtil (report helpers).
package com.rennero.raymedi.common.util;

import java.util.Arrays;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class CommonReportUtil {

    private static CustomReportInterface customReportInterface;

    /** The product's plug-in that keeps the custom reports' menus, registered at its start */
    public static void setCustomReportInterfaceObject(CustomReportInterface plugIn) {
        customReportInterface = plugIn;
    }

    /** What the report designer calls to add, list and delete a custom report's menu */
    public static CustomReportInterface getCustomReportInterfaceObject() {
        return customReportInterface;
    }

    /** null for a null or blank value, else the value trimmed */
    public static String getNullCheckedValue(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** null also for one of the excluded values */
    public static String getNullCheckedValue(String value, String[] excluded) {
        String checked = getNullCheckedValue(value);
        return checked == null || Arrays.asList(excluded).contains(checked) ? null : checked;
    }

    /** What was done with a report and with which request parameters, as XML */
    public static String getReportSnapShotXML(HttpServletRequest request, String version, String action, String reportId,
            int destinationType) {
        StringBuilder xml = new StringBuilder("<reportSnapShot version=\"").append(version).append("\" action=\"")
                .append(action).append("\" reportId=\"").append(reportId).append("\" destination=\"").append(destinationType)
                .append("\" user=\"").append(request.getSession().getAttribute("LOGIN_ID")).append("\">");
        for (Map.Entry<String, String[]> parameter : request.getParameterMap().entrySet()) {
            xml.append("<param name=\"").append(escape(parameter.getKey())).append("\">")
                    .append(escape(String.join(",", parameter.getValue()))).append("</param>");
        }
        return xml.append("</reportSnapShot>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
