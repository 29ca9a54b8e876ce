// Stand-in for the maker's shared library class com.rennero.raymedi.common.util.CurrentThreadUtil (the request of the
// current thread; a signed-in session is registered with ApplicationConfig).
package com.rennero.raymedi.common.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CurrentThreadUtil {

    private static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<>();

    public static void setHttpServletRequest(HttpServletRequest request) {
        REQUEST.set(request);
        HttpSession session = request.getSession(false);
        String loginId = session == null ? null : (String) session.getAttribute("LOGIN_ID");
        if (loginId != null) {
            ApplicationConfig.getApplicationConfigInstance().addUsersInfo(session.getId(), new LoginSessionInfo(loginId));
        }
    }
}
