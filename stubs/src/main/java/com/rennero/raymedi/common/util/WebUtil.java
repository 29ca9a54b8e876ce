// Stand-in for the maker's shared library class com.rennero.raymedi.common.util.WebUtil (session and action path helpers).
package com.rennero.raymedi.common.util;

import com.rennero.raymedi.webreporter.util.WebReporterUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class WebUtil {

    /** The request parameters that are part of an action's path, by action ("/commonReport.do" -> reportid) */
    public static Map<String, String[]> actionParamConfig = new HashMap<>();

    /** The company set-up of a new session: the product's own (WebReporterUtil) */
    public static void defaultCompanyProcess(HttpServletRequest request) {
        WebReporterUtil.defaultCompanyProcess(request);
    }

    public static String getLoginId(HttpServletRequest request) {
        return (String) request.getSession().getAttribute("LOGIN_ID");
    }

    /** The action of the request with its configured parameters: /commonReport.do?reportid=12 */
    public static String getSpecialActionPath(HttpServletRequest request) {
        return withParameters(request.getServletPath(), request.getParameterMap());
    }

    /** The action of a link (the last path part) with its configured parameters */
    public static String getSpecialActionPath(String href) {
        int query = href.indexOf('?');
        String path = query < 0 ? href : href.substring(0, query);
        Map<String, String[]> parameters = new HashMap<>();
        for (String pair : query < 0 ? new String[0] : href.substring(query + 1).split("&")) {
            String[] nameValue = pair.split("=", 2);
            parameters.put(nameValue[0], new String[]{nameValue.length > 1 ? nameValue[1] : ""});
        }
        return withParameters(path.substring(path.lastIndexOf('/')), parameters);
    }

    private static String withParameters(String path, Map<String, String[]> parameters) {
        StringBuilder action = new StringBuilder(path);
        for (String name : actionParamConfig.getOrDefault(path, new String[0])) {
            String[] value = parameters.get(name);
            if (value != null && value.length > 0) {
                action.append(action.indexOf("?") < 0 ? '?' : '&').append(name).append('=').append(value[0]);
            }
        }
        return action.toString();
    }
}
